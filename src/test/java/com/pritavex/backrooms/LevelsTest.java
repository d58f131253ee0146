/*
 * Loads each Backrooms level through TestHost and asserts blocks, block properties and container
 * loot tables at fixed coordinates, so every expectation is tied to the fixed seeds. Several
 * checks also call the chunk generators' static queries and compare their answers with what the
 * level actually holds. The helpers at, is, count and loot are the only readers of world state.
 * Level 5 chunks loaded before the class runs are recorded first, so teardown removes bar spawners
 * only from chunks these tests caused to load.
 */
package com.pritavex.backrooms;

import static com.pritavex.backrooms.block.ModBlocks.*;
import static com.pritavex.backrooms.world.dimension.ModDimensions.*;
import static org.junit.jupiter.api.Assertions.*;

import com.pritavex.backrooms.block.Level0WallDrawingBlock;
import com.pritavex.backrooms.block.LevelMinus1HotelDoorBlock;
import com.pritavex.backrooms.block.entity.Level5BarSpawnerBlockEntity;
import com.pritavex.backrooms.entity.TheBeastEntity;
import com.pritavex.backrooms.world.dimension.*;
import java.lang.reflect.Field;
import java.util.*;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Section B: each level generated through the level itself (chunks made on first read), checked at known places of the fixed seeds. */
class LevelsTest {
	/**
	 * Chunk positions of Level 5 loaded before any test here; filled once in noteLevel5Chunks and
	 * consulted only in clearLevel5Spawners.
	 */
	private static final Set<ChunkPos> LEVEL5_BEFORE = new HashSet<>();

	/**
	 * Runs before every test of the class, so any chunk missing from the set afterwards was loaded
	 * by reads made here.
	 */
	@BeforeAll
	static void noteLevel5Chunks() {
		for (LevelChunk chunk : level(BACKROOMS_LEVEL_5_KEY).loadedChunks()) LEVEL5_BEFORE.add(chunk.m_7697_());
	}

	/** The bar spawners of the Level 5 chunks made here would keep adding Beasts: they and their Beasts go. */
	@AfterAll
	static void clearLevel5Spawners() {
		ServerLevel l = level(BACKROOMS_LEVEL_5_KEY);
		// Only chunks absent from the snapshot are touched, so spawners in chunks another test or
		// the host loaded earlier are left alone; each spawner's position gets the default state
		// of Blocks.f_50016_ with flag 3.
		for (LevelChunk chunk : l.loadedChunks()) if (!LEVEL5_BEFORE.contains(chunk.m_7697_()))
			for (BlockEntity be : chunk.blockEntities()) if (be instanceof Level5BarSpawnerBlockEntity) l.m_7731_(be.m_58899_(), Blocks.f_50016_.m_49966_(), 3);
		// The box covers x -2000 to -800, z 800 to 1400 and heights -64 to 320, which includes
		// every Level 5 spot used below, e.g. the hall centre -1024, 1024, the hive near -921, 888
		// and the boiler room near -1849, 1250.
		for (TheBeastEntity beast : l.m_45976_(TheBeastEntity.class, new AABB(-2000, -64, 800, -800, 320, 1400))) beast.m_146870_();
	}

	@Test
	void level0CarpetWallpaperMazeWithLightsDrawingsAndBarrelPiles() throws Exception {
		ServerLevel l = level(BACKROOMS_LEVEL_KEY);
		int lights = 0;
		// Scans a 25 by 25 square of columns (x -4000 to -3976, z 3920 to 3944); each needs carpet
		// at y 0, and the block at y 5 picks the case: wall column, light, or else a ceiling tile.
		for (int x = -4000; x < -3975; x++) for (int z = 3920; z < 3945; z++) {
			is(l, DAMP_CARPET, x, 0, z);
			boolean wall = at(l, x, 5, z).m_60713_(UNBREAKABLE_YELLOW_WALLPAPER.get());
			// Cell corners, where floorMod of both x and z by 5 is 4, must be walls; e.g. -3996
			// and 3924 both give 4, so that column must hold wallpaper at y 5.
			assertTrue(wall || Math.floorMod(x, 5) != 4 || Math.floorMod(z, 5) != 4, "cell corner " + x + "," + z);
			// A wall column is checked over its full height, with YELLOW_WALLPAPER in each of y 1
			// to 4.
			if (wall) for (int y = 1; y < 5; y++) is(l, YELLOW_WALLPAPER, x, y, z);
			else if (at(l, x, 5, z).m_60713_(FLUORESCENT_LIGHT.get())) lights++;
			else is(l, LEVEL0_CEILING_TILE, x, 5, z);
		}
		// At least one light among the 625 columns is required, so a layout that drops every light
		// from this square fails.
		assertTrue(lights > 0);
		// A wall drawing at y 1 faces EAST, with wallpaper in the column one block west (-3991) at
		// y 1 and 2.
		assertEquals(Direction.EAST, at(l, -3990, 1, 3931).m_61143_(Level0WallDrawingBlock.f_54117_));
		is(l, YELLOW_WALLPAPER, -3991, 1, 3931);
		is(l, YELLOW_WALLPAPER, -3991, 2, 3931);
		// Barrel pile: two containers stacked at -3995 and one beside them at -3994, each expected
		// to carry a different pile loot table.
		assertEquals("uniksbackrooms:chests/backrooms_pile_almond", loot(l, -3995, 1, 4095));
		assertEquals("uniksbackrooms:chests/backrooms_pile_general", loot(l, -3995, 2, 4095));
		assertEquals("uniksbackrooms:chests/backrooms_pile_materials", loot(l, -3994, 1, 4095));
	}

	@Test
	void level0EscapeVoidPitAndManilaRooms() throws Exception {
		ServerLevel l = level(BACKROOMS_LEVEL_KEY);
		// A 5 by 5 patch around -4488, 3822: the inner 3 by 3 (|dx| and |dz| at most 1) must be
		// NOCLIP_FLOOR and the outer ring of 16 DAMP_CARPET, e.g. dx 2, dz 0 is carpet.
		for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++)
			is(l, Math.abs(dx) <= 1 && Math.abs(dz) <= 1 ? NOCLIP_FLOOR : DAMP_CARPET, -4488 + dx, 0, 3822 + dz);
		// Over the patch centre, y 5 must pass m_60795_, and the ceiling tile is expected far
		// higher, at y 255.
		assertTrue(at(l, -4488, 5, 3822).m_60795_());
		is(l, LEVEL0_CEILING_TILE, -4488, 255, 3822);
		int holes = 0, exits = 0;
		// Counts death holes at y 1 and NOCLIP_FLOOR at y -60 over a 31 by 31 square (x -4418 to
		// -4388, z 3512 to 3542).
		for (int x = -4418; x <= -4388; x++) for (int z = 3512; z <= 3542; z++) {
			if (at(l, x, 1, z).m_60713_(DEATH_HOLE_BLOCK.get())) holes++;
			if (at(l, x, -60, z).m_60713_(NOCLIP_FLOOR.get())) exits++;
		}
		// Exits must exist but number fewer than half the holes: with 10 holes, only 1 to 4 exits
		// pass.
		assertTrue(exits > 0 && exits * 2 < holes, exits + " noclip floors under " + holes + " death holes");
		// An 11 by 11 area centred on -4483, 4327 must pass m_60795_ at y 0 and have the
		// unbreakable wallpaper at y 61; carpet is then expected at -4476, two blocks past the
		// area's east edge at -4478.
		for (int dx = -5; dx <= 5; dx++) for (int dz = -5; dz <= 5; dz++) {
			assertTrue(at(l, -4483 + dx, 0, 4327 + dz).m_60795_());
			is(l, UNBREAKABLE_YELLOW_WALLPAPER, -4483 + dx, 61, 4327 + dz);
		}
		is(l, DAMP_CARPET, -4476, 0, 4327);
		// Manila room: table at z 4067 with chairs on both z sides, computer on top, and a cabinet
		// two wide and two high at z 4064 whose block at -4460, 1 carries the treasure table.
		is(l, MANILA_TABLE, -4458, 1, 4067);
		is(l, MANILA_CHAIR, -4458, 1, 4066);
		is(l, MANILA_CHAIR, -4458, 1, 4068);
		is(l, MANILA_COMPUTER, -4458, 2, 4067);
		for (int y = 1; y <= 2; y++) for (int x = -4461; x <= -4460; x++) is(l, MANILA_CABINET, x, y, 4064);
		assertEquals("uniksbackrooms:chests/manila_cabinet_treasure", loot(l, -4460, 1, 4064));
	}

	@Test
	void level1TenFloorsStairwellRampAndExitPaintingOnTheTopFloor() throws Exception {
		ServerLevel l = level(BACKROOMS_LEVEL_1_KEY);
		// Any of four floor blocks or two ceiling blocks is accepted, because one column at -3966,
		// 3000 is sampled on every floor.
		Set<Block> floors = Set.of(LEVEL1_CONCRETE.get(), LEVEL1_CRACKED_CONCRETE.get(), LEVEL1_ROUGH_CONCRETE.get(), LEVEL1_YELLOW_LINE.get());
		Set<Block> ceilings = Set.of(LEVEL1_STAINED_CONCRETE.get(), LEVEL1_DARK_CONCRETE.get());
		// Floors repeat every 7 blocks: floor f at y 7f, ceiling at 7f+5 and 7f+6; floor 9
		// therefore lies at y 63 with its ceiling at 68 and 69.
		for (int f = 0; f < 10; f++) {
			assertTrue(floors.contains(at(l, -3966, 7 * f, 3000).m_60734_()), "floor " + f);
			for (int y = 5; y <= 6; y++) assertTrue(ceilings.contains(at(l, -3966, 7 * f + y, 3000).m_60734_()), "ceiling " + f);
			int y = 7 * f + 1;
			// Counts exit paintings in a 3 by 3 square from -4241, 2945 on the single layer y
			// 7f+1; floor 9 (y 64) must have exactly four and every other floor none.
			assertEquals(f == 9 ? 4 : 0, count(l, s -> s.m_60713_(LEVEL1_EXIT_PAINTING.get()), -4241, 2945, 3, y, y), "painting " + f);
		}
		// Fourteen steps along x from -4182 alternate LEVEL1_STAIRS (even i) and
		// LEVEL1_STAIR_COLLIDER (odd i) and rise one block every two steps: i 0 and 1 at y 22, i
		// 13 at x -4169, y 28.
		for (int i = 0; i < 14; i++) is(l, i % 2 == 0 ? LEVEL1_STAIRS : LEVEL1_STAIR_COLLIDER, -4182 + i, 22 + i / 2, 3022);
		// Two blocks before the first step, at -4184, heights 26 and 27 must pass m_60795_.
		assertTrue(at(l, -4184, 26, 3022).m_60795_() && at(l, -4184, 27, 3022).m_60795_());
		assertEquals("uniksbackrooms:chests/level1_crate", loot(l, -3996, 8, 3013));
	}

	@Test
	void level2TunnelFloorAndExitGatesOnlyPastOneThousand() throws Exception {
		ServerLevel l = level(BACKROOMS_LEVEL_2_KEY);
		// Walks x -2976 to -2901 along z 48 using the generator's own getFloorY, so the formula
		// and the placed blocks must agree: the floor fails m_60795_ and the three blocks above
		// pass.
		for (int x = -2976; x < -2900; x++) {
			int y = BackroomsLevel2ChunkGenerator.getFloorY(x, 48);
			assertFalse(at(l, x, y, 48).m_60795_(), "floor at " + x);
			for (int dy = 1; dy <= 3; dy++) assertTrue(at(l, x, y + dy, 48).m_60795_(), "tunnel at " + x);
		}
		for (int segment : new int[] {-11, -10, 9, 10}) {
			// Segments are 96 wide, sampled at offset 48: segment -11 gives x -1008, -10 gives
			// -912, 9 gives 912, 10 gives 1008; only |x| of 1000 or more expects two gates.
			int x = segment * 96 + 48;
			// The eight-argument count scans 5 wide (x-2 to x+2) and 200 deep (z -90 to 109) over
			// heights 0 to 28.
			assertEquals(Math.abs(x) >= 1000 ? 2 : 0, count(l, s -> s.m_60713_(LEVEL2_EXIT_GATE.get()), x - 2, -90, 5, 0, 28, 200), "segment " + segment);
		}
		// The gate at 1008, 63 is checked as a door with its lower half at y 8 and upper half at y
		// 9.
		assertEquals(DoubleBlockHalf.LOWER, at(l, 1008, 8, 63).m_61143_(DoorBlock.f_52730_));
		assertEquals(DoubleBlockHalf.UPPER, at(l, 1008, 9, 63).m_61143_(DoorBlock.f_52730_));
		assertEquals("uniksbackrooms:chests/level2_supply_crate", loot(l, -2954, 7, 44));
	}

	@Test
	void level3EscapeLeverLockersBarsWiresAndGenerators() throws Exception {
		ServerLevel l = level(BACKROOMS_LEVEL_3_KEY);
		// The generator predicate must accept exactly this position, rejecting the neighbours
		// given by m_7494_ and m_122029_.
		BlockPos lever = new BlockPos(-3199, 6, 3139);
		assertTrue(BackroomsLevel3ChunkGenerator.isEscapeLeverPosition(lever));
		assertFalse(BackroomsLevel3ChunkGenerator.isEscapeLeverPosition(lever.m_7494_()));
		assertFalse(BackroomsLevel3ChunkGenerator.isEscapeLeverPosition(lever.m_122029_()));
		// The placed state must be Blocks.f_50164_ on a WALL face looking EAST, and the block one
		// step west (-3200) must be LEVEL3_BRICK.
		BlockState state = l.m_8055_(lever);
		assertTrue(state.m_60713_(Blocks.f_50164_));
		assertEquals(AttachFace.WALL, state.m_61143_(LeverBlock.f_53179_));
		assertEquals(Direction.EAST, state.m_61143_(LeverBlock.f_54117_));
		is(l, LEVEL3_BRICK, -3200, 6, 3139);
		is(l, LEVEL3_LOCKER, -3195, 6, 3079);
		// Next to the locker at z 3079, the blocks at z 3078, y 6 and 7 must pass m_60795_ to form
		// the hiding cavity.
		assertTrue(at(l, -3195, 6, 3078).m_60795_() && at(l, -3195, 7, 3078).m_60795_(), "hiding cavity");
		// Each of the four suppliers must match at least once among the 9216 states of a 96 by 96
		// square from -3216, 3072 at y 6; the supplier is called inside the predicate for every
		// state.
		for (Supplier<Block> b : List.<Supplier<Block>>of(LEVEL3_BARS_X, LEVEL3_BARS_Z, LEVEL3_BAR_GATE, LEVEL3_LIVE_WIRE))
			assertTrue(count(l, s -> s.m_60713_(b.get()), -3216, 3072, 96, 6, 6) > 0);
		assertEquals("uniksbackrooms:chests/level3_maintenance_cache", loot(l, -3214, 6, 3083));
		// The diesel generator fills two heights, y 6 and 7, in the same column.
		is(l, LEVEL3_DIESEL_GENERATOR, -3397, 6, 3163);
		is(l, LEVEL3_DIESEL_GENERATOR, -3397, 7, 3163);
	}

	@Test
	void levelMinus1HotelAndOnlyItsGrayscaleVariantHasVoidPianosAndQuest() throws Exception {
		// The same checks run in both hotel levels; grayscale is decided by key identity and flips
		// the expected result of the last three assertions.
		for (ResourceKey<Level> key : List.of(BACKROOMS_LEVEL_MINUS_1_KEY, BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY)) {
			ServerLevel l = level(key);
			boolean grayscale = key == BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY;
			// Samples every 24 blocks: x -2388, -2364, -2340, -2316 by z 2316, 2340, 2364, 2388,
			// sixteen columns with carpet at y 0 and ceiling at y 4.
			for (int x = -2388; x < -2304; x += 24) for (int z = 2316; z < 2400; z += 24) {
				is(l, LEVEL_MINUS_1_CARPET, x, 0, z);
				is(l, LEVEL_MINUS_1_CEILING, x, 4, z);
			}
			// In both variants some hotel door at y 1 in the 96 by 96 square must have UNLOCKED
			// false.
			assertTrue(count(l, s -> s.m_60713_(LEVEL_MINUS_1_HOTEL_DOOR.get()) && !s.m_61143_(LevelMinus1HotelDoorBlock.UNLOCKED), -2400, 2304, 96, 1, 1) > 0);
			assertTrue(count(l, s -> s.m_60713_(LEVEL_MINUS_1_CEILING_LAMP.get()), -2400, 2304, 96, 3, 3) > 0);
			assertTrue(count(l, s -> s.m_60713_(LEVEL_MINUS_1_PAINTING.get()), -2400, 2304, 96, 2, 2) > 0);
			assertEquals("uniksbackrooms:chests/level_minus_1_cabinet", loot(l, -2396, 1, 2336));
			// Void darkness is searched from y -6 to 10; the result must equal grayscale, so the
			// normal level must have none and the grayscale one at least one.
			assertEquals(grayscale, count(l, s -> s.m_60713_(LEVEL_MINUS_1_VOID_DARKNESS.get()), -2400, 2304, 96, -6, 10) > 0, key + " void");
			assertEquals(grayscale, count(l, s -> s.m_60713_(LEVEL_MINUS_1_PIANO.get()) || s.m_60713_(LEVEL_MINUS_1_GRAMOPHONE.get()), -2400, 2304, 96, 1, 1) > 0);
			// The quest's starter chest position holds Blocks.f_50087_ only in the grayscale
			// level.
			assertEquals(grayscale, l.m_8055_(LevelMinus1Quest.STARTER_CHEST).m_60713_(Blocks.f_50087_), key + " starter chest");
		}
	}

	@Test
	void level5MainHallBarSpawnerTicksABeastUntilTheDealIsResolved() {
		ServerLevel l = level(BACKROOMS_LEVEL_5_KEY);
		// The spawner must have its block entity as well as its block; the chandelier fills y 11
		// to 14 above the hall centre -1024, 1024, under the coffered ceiling at 15.
		is(l, LEVEL5_BAR_SPAWNER, -1042, 6, 1024);
		assertInstanceOf(Level5BarSpawnerBlockEntity.class, l.m_7702_(new BlockPos(-1042, 6, 1024)));
		for (int y = 11; y <= 14; y++) is(l, LEVEL5_GRAND_CHANDELIER, -1024, y, 1024);
		is(l, LEVEL5_COFFERED_CEILING, -1024, 15, 1024);
		// The deal state is read before ticking because it decides the expected count: resolved
		// means no Beast, otherwise exactly one after 25 ticks in the box around the spawner (x
		// -1048 to -1036, z 1018 to 1030, y 0 to 12).
		boolean resolved = Level5DealManager.isResolved(l);
		TestHost.tick(25);
		assertEquals(resolved ? 0 : 1, l.m_45976_(TheBeastEntity.class, new AABB(-1048, 0, 1018, -1036, 12, 1030)).size());
	}

	@Test
	void level5GuestRoomsHiveBoilerRoomAndRoutes() throws Exception {
		ServerLevel l = level(BACKROOMS_LEVEL_5_KEY);
		// Guest room: plaque at y 8 above a door whose halves are at y 6 and 7, bed head at -970,
		// 999, and a wardrobe two blocks high at -972, 1062.
		is(l, LEVEL5_ROOM_PLAQUE, -968, 8, 995);
		assertEquals(DoubleBlockHalf.LOWER, at(l, -968, 6, 995).m_61143_(DoorBlock.f_52730_));
		assertEquals(DoubleBlockHalf.UPPER, at(l, -968, 7, 995).m_61143_(DoorBlock.f_52730_));
		is(l, LEVEL5_BED_HEAD, -970, 6, 999);
		is(l, LEVEL5_WARDROBE, -972, 6, 1062);
		is(l, LEVEL5_WARDROBE, -972, 7, 1062);
		// The hive is confirmed both by the predicate at -921, 888 and by flesh or eggs in a 16 by
		// 16 square from -930, 880, heights 5 to 8.
		assertTrue(BackroomsLevel5ChunkGenerator.isInsideHive(new BlockPos(-921, 6, 888)));
		assertTrue(count(l, s -> s.m_60713_(LEVEL5_HIVE_FLESH.get()) || s.m_60713_(LEVEL5_HIVE_EGGS.get()), -930, 880, 16, 5, 8) > 0);
		// Boiler room bounds along z: 1250 is inside and 1230 outside at the same x and y.
		assertTrue(BackroomsLevel5ChunkGenerator.isInsideBoilerRoom(new BlockPos(-1849, 18, 1250)));
		assertFalse(BackroomsLevel5ChunkGenerator.isInsideBoilerRoom(new BlockPos(-1849, 18, 1230)));
		assertEquals("uniksbackrooms:chests/level5_boiler_supply", loot(l, -1855, 18, 1291));
		// The exit door predicate holds at y 18 and 19 but not at 20, and the level must have
		// LEVEL3_SERVICE_DOOR at both accepted heights.
		for (int y = 18; y <= 19; y++) {
			assertTrue(BackroomsLevel5ChunkGenerator.isBoilerExitDoor(new BlockPos(-1821, y, 1232)));
			is(l, LEVEL3_SERVICE_DOOR, -1821, y, 1232);
		}
		assertFalse(BackroomsLevel5ChunkGenerator.isBoilerExitDoor(new BlockPos(-1821, 20, 1232)));
		// The drop predicate is true at y 16 and false at 17; the shaft has LEVEL3_CONCRETE_FLOOR
		// at 15 and four blocks from 16 to 19 passing m_60795_.
		assertTrue(BackroomsLevel5ChunkGenerator.isBoilerExitDrop(new BlockPos(-1821, 16, 1193)));
		assertFalse(BackroomsLevel5ChunkGenerator.isBoilerExitDrop(new BlockPos(-1821, 17, 1193)));
		is(l, LEVEL3_CONCRETE_FLOOR, -1821, 15, 1193);
		for (int y = 16; y <= 19; y++) assertTrue(at(l, -1821, y, 1193).m_60795_(), "drop shaft");
		BlockPos from = new BlockPos(-1030, 6, 1016), to = new BlockPos(-1010, 6, 1030);
		// With a limit of 4000, the route must start at from, end at to, and keep every step
		// inside isGeneratedInterior by x and z.
		List<BlockPos> route = BackroomsLevel5ChunkGenerator.findInteriorRoute(from, to, 4000);
		assertEquals(from, route.get(0));
		assertEquals(to, route.get(route.size() - 1));
		for (BlockPos p : route) assertTrue(BackroomsLevel5ChunkGenerator.isGeneratedInterior(p.m_123341_(), p.m_123343_()), "route " + p);
		// An unreachable target gives an empty list rather than null or an exception.
		assertEquals(List.of(), BackroomsLevel5ChunkGenerator.findInteriorRoute(from, new BlockPos(-1044, 6, 1010), 4000));
	}

	@Test
	void everyLevelIsBuiltAndItsEntryPositionIsASafeStandingPlace() {
		// The server must hold exactly eight levels, one more than the seven keys checked below.
		assertEquals(8, TestHost.server().getAllLevels().size());
		// Levels 0 and 1 enter at a fixed 16, 1, 16; the others take their position from generator
		// or teleporter helpers, and Level 2's y is one above its getFloorY at 0, 16.
		Map<ResourceKey<Level>, BlockPos> entries = Map.of(
				BACKROOMS_LEVEL_KEY, new BlockPos(16, 1, 16),
				BACKROOMS_LEVEL_1_KEY, new BlockPos(16, 1, 16),
				BACKROOMS_LEVEL_2_KEY, new BlockPos(0, BackroomsLevel2ChunkGenerator.getFloorY(0, 16) + 1, 16),
				BACKROOMS_LEVEL_3_KEY, BackroomsLevel3ChunkGenerator.findSafeEntryPosition(0, 0),
				BACKROOMS_LEVEL_5_KEY, BackroomsTeleporter.level5EntryPosition(level(BACKROOMS_LEVEL_5_KEY)),
				BACKROOMS_LEVEL_MINUS_1_KEY, BackroomsLevelMinus1ChunkGenerator.findSafeEntryPosition(),
				BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY, BackroomsLevelMinus1ChunkGenerator.findSafeEntryPosition());
		// Each value is a feet position: it and the block from m_7494_ must pass m_46859_, and the
		// state at m_7495_ must pass m_60783_ for Direction.UP, with that state printed on
		// failure.
		entries.forEach((key, feet) -> {
			ServerLevel l = level(key);
			BlockPos floor = feet.m_7495_();
			assertTrue(l.m_46859_(feet) && l.m_46859_(feet.m_7494_()), key + " room to stand at " + feet);
			assertTrue(l.m_8055_(floor).m_60783_(l, floor, Direction.UP), key + " floor under " + feet + ": " + l.m_8055_(floor));
		});
	}

	private static ServerLevel level(ResourceKey<Level> key) {
		return TestHost.level(key);
	}

	private static BlockState at(ServerLevel l, int x, int y, int z) {
		return l.m_8055_(new BlockPos(x, y, z));
	}

	private static void is(ServerLevel l, Supplier<? extends Block> block, int x, int y, int z) {
		// The message is a supplier, so the position and state string are built only when the
		// assertion fails.
		assertTrue(at(l, x, y, z).m_60713_(block.get()), () -> x + "," + y + "," + z + " is " + at(l, x, y, z));
	}

	/** States matching in a square of side size from x0, z0 (or a size by depth rectangle), y0 to y1. */
	private static int count(ServerLevel l, Predicate<BlockState> match, int x0, int z0, int size, int y0, int y1) {
		// Square form: the depth along z equals size.
		return count(l, match, x0, z0, size, y0, y1, size);
	}

	/**
	 * x runs from x0 up to x0+size exclusive, z from z0 up to z0+depth exclusive, y from y0 to y1
	 * inclusive; e.g. size 3 with y0 equal to y1 tests 9 states.
	 */
	private static int count(ServerLevel l, Predicate<BlockState> match, int x0, int z0, int size, int y0, int y1, int depth) {
		int n = 0;
		for (int x = x0; x < x0 + size; x++) for (int z = z0; z < z0 + depth; z++) for (int y = y0; y <= y1; y++) if (match.test(at(l, x, y, z))) n++;
		return n;
	}

	/** The loot table the generator gave the container at x, y, z (read before anyone opens it). */
	private static String loot(ServerLevel l, int x, int y, int z) throws Exception {
		// Reads the private lootTable field of RandomizableContainerBlockEntity by reflection;
		// String.valueOf turns a null table into the text null, so an empty container fails the
		// string comparison with a readable message.
		Field table = RandomizableContainerBlockEntity.class.getDeclaredField("lootTable");
		table.setAccessible(true);
		return String.valueOf(table.get(l.m_7702_(new BlockPos(x, y, z))));
	}
}
