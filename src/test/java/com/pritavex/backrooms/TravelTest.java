/*
 * Checks each move between levels by driving it through the same entry points the host uses. These
 * are posted Forge events, block callbacks, useItemOn and useItem, and packets sent through
 * UniksBackrooms.INSTANCE. After each move the test asserts the player's level, position and
 * visited-levels mask. Every test works in its own strip of the region at X = Z = 20000, offset
 * along z by multiples of 100, so placed blocks and players do not meet. Tests make their players
 * leave and remove the blocks they placed. C9 borrows the client player and puts back its position
 * and visited mask afterwards.
 */
package com.pritavex.backrooms;

import static org.junit.jupiter.api.Assertions.*;

import com.pritavex.backrooms.block.LevelMinus1HotelDoorBlock;
import com.pritavex.backrooms.block.ModBlocks;
import com.pritavex.backrooms.effect.ModEffects;
import com.pritavex.backrooms.item.ModItems;
import com.pritavex.backrooms.menu.ManilaComputerMenu;
import com.pritavex.backrooms.network.ManilaComputerTeleportPacket;
import com.pritavex.backrooms.player.LevelDiscovery;
import com.pritavex.backrooms.world.dimension.BackroomsLevel3ChunkGenerator;
import com.pritavex.backrooms.world.dimension.BackroomsLevel5ChunkGenerator;
import com.pritavex.backrooms.world.dimension.BackroomsLevelMinus1ChunkGenerator;
import com.pritavex.backrooms.world.dimension.BackroomsTeleporter;
import com.pritavex.backrooms.world.dimension.Level3EscapeProgress;
import com.pritavex.backrooms.world.dimension.ModDimensions;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;

/** Section C: the way through the levels, each move made as the host makes it (events, block overrides, packets). */
class TravelTest {
	private static final int X = 20000, Z = 20000; // this class's region

	/**
	 * A fresh logged-in player at the given spot; its visited mask starts empty, which the
	 * assertVisited calls rely on.
	 */
	private static ServerPlayer at(String name, ResourceKey<Level> key, double x, double y, double z) {
		return TestHost.join(name, key, x, y, z);
	}

	/**
	 * Exact position check to 1e-6, for moves that land on a fixed point.
	 */
	private static void assertIn(ServerPlayer p, ResourceKey<Level> key, double x, double y, double z) {
		assertEquals(key, p.m_9236_().m_46472_(), p.getPlayerName() + " level");
		assertEquals(x, p.m_20185_(), 1e-6, "x");
		assertEquals(y, p.m_20186_(), 1e-6, "y");
		assertEquals(z, p.m_20189_(), 1e-6, "z");
	}

	/** In the level, standing on the target's floor level within the arrival search radius of it. */
	private static void assertNear(ServerPlayer p, ResourceKey<Level> key, BlockPos target, int radius) {
		assertEquals(key, p.m_9236_().m_46472_(), p.getPlayerName() + " level");
		assertEquals(target.m_123342_(), p.m_20186_(), 1e-6, "y");
		assertTrue(Math.abs(p.m_20185_() - target.m_123341_() - 0.5) <= radius && Math.abs(p.m_20189_() - target.m_123343_() - 0.5) <= radius,
				"near " + target + ": " + p);
	}

	private static void assertVisited(ServerPlayer p, int... levelIds) {
		int mask = 0;
		// The expected mask is the OR of each id's bit and is compared for equality, so any extra
		// visited level fails. For example, assertVisited(p, 3, 5) requires exactly bitFor(3) |
		// bitFor(5).
		for (int id : levelIds) mask |= LevelDiscovery.bitFor(id);
		assertEquals(mask, LevelDiscovery.getVisitedMask(p), "visited mask");
	}

	/**
	 * Captures everything printed while the action runs. The tests look for "[to name] key" lines,
	 * which is how this host prints messages sent to players. System.out is put back in finally
	 * even if the action throws.
	 */
	private static String said(Runnable action) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			action.run();
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	private static BlockState place(ServerLevel level, BlockPos pos, BlockState state) {
		// Flag 3 is passed to m_7731_. The state is read back so that callers get what the level
		// actually holds.
		level.m_7731_(pos, state, 3);
		return level.m_8055_(pos);
	}

	// C1
	@Test
	void overworldFallOf100BlocksLeadsToLevel0() {
		ServerPlayer p = at("tcFall", Level.f_46428_, X + 0.5, 300, Z + 0.5);
		// Forge's post returns true when the event was canceled. A 99.9 fall is left alone and the
		// player stays put.
		assertFalse(MinecraftForge.EVENT_BUS.post(new LivingFallEvent(p, 99.9F)), "short of 100");
		assertIn(p, Level.f_46428_, X + 0.5, 300, Z + 0.5);
		// The fall distance field is set to 100 first, and the test checks afterwards that it is
		// reset to 0. It also checks that x and z are kept and y becomes 2 in Level 0.
		p.f_19789_ = 100.0F;
		assertTrue(MinecraftForge.EVENT_BUS.post(new LivingFallEvent(p, 100.0F)), "fall damage canceled");
		assertIn(p, ModDimensions.BACKROOMS_LEVEL_KEY, X + 0.5, 2.0, Z + 0.5);
		assertEquals(0.0F, p.f_19789_);
		assertVisited(p, 0);
		// The same fall inside Level 0 is not canceled, so the rule applies only to falls in the
		// Overworld.
		assertFalse(MinecraftForge.EVENT_BUS.post(new LivingFallEvent(p, 150.0F)), "only from the Overworld");
		assertEquals(ModDimensions.BACKROOMS_LEVEL_KEY, p.m_9236_().m_46472_());
		TestHost.leave(p);
	}

	// C2
	@Test
	void noclipFloorAndAccessBlockLeadToLevel1() {
		ServerLevel level0 = TestHost.level(ModDimensions.BACKROOMS_LEVEL_KEY);
		ServerLevel level1 = TestHost.level(ModDimensions.BACKROOMS_LEVEL_1_KEY);
		BlockPos floor = new BlockPos(X, 0, Z + 100);
		BlockState noclip = place(level0, floor, ModBlocks.NOCLIP_FLOOR.get().m_49966_());
		ServerPlayer walker = at("tcStep", ModDimensions.BACKROOMS_LEVEL_KEY, X + 0.5, 1, Z + 100.5);
		ServerPlayer faller = at("tcLand", ModDimensions.BACKROOMS_LEVEL_KEY, X + 0.5, 1, Z + 100.5);
		// Two triggers on the same floor block: m_141947_ for the walker, and m_142072_ for the
		// faller landing with 30 fall distance. Both must end within 64 blocks of (16, 1, 16) in
		// Level 1.
		noclip.m_60734_().m_141947_(level0, floor, noclip, walker);
		faller.f_19789_ = 30.0F;
		noclip.m_60734_().m_142072_(level0, noclip, floor, faller, 30.0F);
		for (ServerPlayer p : List.of(walker, faller)) {
			assertNear(p, ModDimensions.BACKROOMS_LEVEL_1_KEY, new BlockPos(16, 1, 16), 64);
			assertEquals(0.0F, p.f_19789_);
			assertVisited(p, 1);
		}
		// the floor only works in Level 0
		BlockState inLevel1 = place(level1, floor, ModBlocks.NOCLIP_FLOOR.get().m_49966_());
		walker.m_6021_(X + 0.5, 1, Z + 100.5);
		// The same block placed in Level 1 does nothing, so the walker's position is unchanged.
		inLevel1.m_60734_().m_141947_(level1, floor, inLevel1, walker);
		assertIn(walker, ModDimensions.BACKROOMS_LEVEL_1_KEY, X + 0.5, 1, Z + 100.5);
		// the access block, walked into
		BlockPos access = new BlockPos(X + 3, 1, Z + 100);
		BlockState accessState = place(level0, access, ModBlocks.LEVEL1_ACCESS.get().m_49966_());
		ServerPlayer p = at("tcAccess", ModDimensions.BACKROOMS_LEVEL_KEY, X + 3.5, 1, Z + 100.5);
		// The access block sends the player to the exact point (16.5, 2, 16.5), unlike the floor's
		// searched arrival.
		accessState.m_60682_(level0, access, p);
		assertIn(p, ModDimensions.BACKROOMS_LEVEL_1_KEY, 16.5, 2.0, 16.5);
		assertVisited(p, 1);
		for (ServerPlayer q : List.of(walker, faller, p)) TestHost.leave(q);
		level0.m_7471_(floor, false);
		level0.m_7471_(access, false);
		level1.m_7471_(floor, false);
	}

	// C3
	@Test
	void exitPaintingLeadsToLevel2AfterCooldown() {
		ServerLevel level1 = TestHost.level(ModDimensions.BACKROOMS_LEVEL_1_KEY);
		BlockPos pos = new BlockPos(X, 64, Z + 200);
		BlockState painting = place(level1, pos, ModBlocks.LEVEL1_EXIT_PAINTING.get().m_49966_());
		ServerPlayer p = at("tcPainting", ModDimensions.BACKROOMS_LEVEL_1_KEY, X + 0.5, 64, Z + 200.5);
		painting.m_60682_(level1, pos, p);
		// The painting's arrival in Level 2 is the fixed point (0.5, 7, 16.5).
		assertIn(p, ModDimensions.BACKROOMS_LEVEL_2_KEY, 0.5, 7.0, 16.5);
		assertVisited(p, 2);
		// back in Level 1 at once: the painting waits 80 ticks
		p.m_8999_(level1, X + 0.5, 64, Z + 200.5, 0, 0);
		// After 79 ticks the painting still refuses the player, and one more tick makes it work.
		// This pins the cooldown at 80 ticks, counted from the last use.
		TestHost.tick(79);
		painting.m_60682_(level1, pos, p);
		assertIn(p, ModDimensions.BACKROOMS_LEVEL_1_KEY, X + 0.5, 64, Z + 200.5);
		TestHost.tick(1);
		painting.m_60682_(level1, pos, p);
		assertIn(p, ModDimensions.BACKROOMS_LEVEL_2_KEY, 0.5, 7.0, 16.5);
		// The mask now holds 1 as well as 2, after the move back into Level 1.
		assertVisited(p, 1, 2);
		TestHost.leave(p);
		level1.m_7471_(pos, false);
	}

	// C4
	@Test
	void exitGateLeadsToLevel3() {
		ServerLevel level2 = TestHost.level(ModDimensions.BACKROOMS_LEVEL_2_KEY);
		BlockPos gate = new BlockPos(X, 64, Z + 300);
		BlockState lower = ModBlocks.LEVEL2_EXIT_GATE.get().m_49966_();
		place(level2, gate, lower);
		place(level2, gate.m_7494_(), lower.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER));
		ServerPlayer p = at("tcGate", ModDimensions.BACKROOMS_LEVEL_2_KEY, X + 0.5, 64, Z + 301.5);
		// The gate is used on its upper half. The arrival is searched from the player's block
		// column (X, Z + 301) and must be within 16 blocks of that entry.
		assertTrue(p.useItemOn(InteractionHand.MAIN_HAND, gate.m_7494_(), Direction.SOUTH).consumesAction());
		BlockPos entry = BackroomsLevel3ChunkGenerator.findSafeEntryPosition(X, Z + 301);
		assertNear(p, ModDimensions.BACKROOMS_LEVEL_3_KEY, entry, 16);
		assertVisited(p, 3);
		TestHost.leave(p);
		level2.m_7471_(gate.m_7494_(), false);
		level2.m_7471_(gate, false);
	}

	// C5
	@Test
	void twentyEscapeLeversSendEveryoneInLevel3ToLevel5() {
		ServerLevel level3 = TestHost.level(ModDimensions.BACKROOMS_LEVEL_3_KEY);
		List<BlockPos> levers = new ArrayList<>();
		// Takes the first 20 positions at y = 6, scanning x and then z, that are escape-lever
		// positions and already hold a Blocks.f_50164_ block. The test fails if the area has fewer
		// than 20.
		for (int x = X; x < X + 400 && levers.size() < 20; x++)
			for (int z = Z; z < Z + 200 && levers.size() < 20; z++) {
				BlockPos pos = new BlockPos(x, 6, z);
				if (BackroomsLevel3ChunkGenerator.isEscapeLeverPosition(pos) && level3.m_8055_(pos).m_60713_(Blocks.f_50164_)) levers.add(pos);
			}
		assertEquals(20, levers.size());
		BlockPos plain = new BlockPos(X - 50, 6, Z - 50);
		place(level3, plain, Blocks.f_50164_.m_49966_());
		ServerPlayer flipper = at("tcLevers", ModDimensions.BACKROOMS_LEVEL_3_KEY, X + 0.5, 6, Z + 0.5);
		ServerPlayer bystander = at("tcBystander", ModDimensions.BACKROOMS_LEVEL_3_KEY, X - 500.5, 6, Z - 500.5);
		Level3EscapeProgress progress = Level3EscapeProgress.get(level3);
		// A tick after each flip lets the progress count update before the next one.
		for (BlockPos lever : levers.subList(0, 19)) {
			flipper.useItemOn(InteractionHand.MAIN_HAND, lever, Direction.UP);
			TestHost.tick(1);
		}
		assertEquals(19, progress.count());
		// switched off and on again, and a lever that is not an escape lever: no progress
		BlockPos first = levers.get(0);
		// The first lever is switched off and on again, and a plain lever outside the escape set
		// is switched on. The count must stay at 19, so neither repeated nor foreign levers add
		// progress.
		flipper.useItemOn(InteractionHand.MAIN_HAND, first, Direction.UP);
		TestHost.tick(1);
		assertFalse(level3.m_8055_(first).m_61143_(LeverBlock.f_54622_));
		flipper.useItemOn(InteractionHand.MAIN_HAND, first, Direction.UP);
		flipper.useItemOn(InteractionHand.MAIN_HAND, plain, Direction.UP);
		TestHost.tick(1);
		assertTrue(level3.m_8055_(plain).m_61143_(LeverBlock.f_54622_));
		assertEquals(19, progress.count());
		assertEquals(ModDimensions.BACKROOMS_LEVEL_3_KEY, bystander.m_9236_().m_46472_());
		// the twentieth, checked on the next tick
		flipper.useItemOn(InteractionHand.MAIN_HAND, levers.get(19), Direction.UP);
		// The twentieth flip does not move anyone at once; the move happens on the following tick.
		assertEquals(ModDimensions.BACKROOMS_LEVEL_3_KEY, flipper.m_9236_().m_46472_());
		String said = said(() -> TestHost.tick(1));
		// The bystander, 500 blocks away, gets the 20/20 progress message. The flipper gets the
		// completion message, and both end at the Level 5 entry.
		assertTrue(said.contains("[to tcBystander] message.uniksbackrooms.level3_lever_progress 20 20"), said);
		assertTrue(said.contains("[to tcLevers] message.uniksbackrooms.level3_escape_complete"), said);
		ServerLevel level5 = TestHost.level(ModDimensions.BACKROOMS_LEVEL_5_KEY);
		BlockPos entry = BackroomsTeleporter.level5EntryPosition(level5);
		for (ServerPlayer p : List.of(flipper, bystander)) {
			assertIn(p, ModDimensions.BACKROOMS_LEVEL_5_KEY, entry.m_123341_() + 0.5, entry.m_123342_(), entry.m_123343_() + 0.5);
			assertVisited(p, 3, 5);
			TestHost.leave(p);
		}
		// Completion resets the count to 0 and turns every escape lever back off, so the puzzle
		// can be done again.
		assertEquals(0, progress.count());
		for (BlockPos lever : levers) assertFalse(level3.m_8055_(lever).m_61143_(LeverBlock.f_54622_), "reset " + lever);
		level3.m_7471_(plain, false);
	}

	// C6
	@Test
	void boilerExitDoorNeedsTheKeyAndTheDropLeadsToLevelMinus1() {
		ServerLevel level5 = TestHost.level(ModDimensions.BACKROOMS_LEVEL_5_KEY);
		BlockPos entrance = BackroomsLevel5ChunkGenerator.findNearestBoilerEntrance(X, Z);
		BlockPos door = null, drop = null;
		// Searches the 200 blocks north of the entrance along x + 27. A later match replaces an
		// earlier one, so the last door at y = 18 and the last drop at y = 16 are kept.
		for (int z = entrance.m_123343_() - 200; z < entrance.m_123343_(); z++) {
			BlockPos d = new BlockPos(entrance.m_123341_() + 27, 18, z), q = new BlockPos(d.m_123341_(), 16, z);
			if (BackroomsLevel5ChunkGenerator.isBoilerExitDoor(d)) door = d;
			if (BackroomsLevel5ChunkGenerator.isBoilerExitDrop(q)) drop = q;
		}
		assertNotNull(door);
		assertNotNull(drop);
		assertTrue(level5.m_8055_(door).m_60734_() instanceof DoorBlock);
		ServerPlayer p = at("tcBoiler", ModDimensions.BACKROOMS_LEVEL_5_KEY, door.m_123341_() + 0.5, 18, door.m_123343_() + 1.5);
		BlockPos lower = door;
		// Without the key, using the lower half prints the locked message and leaves the door
		// closed.
		String said = said(() -> p.useItemOn(InteractionHand.MAIN_HAND, lower, Direction.SOUTH));
		assertTrue(said.contains("[to tcBoiler] message.uniksbackrooms.boiler_exit_locked"), said);
		assertFalse(level5.m_8055_(door).m_61143_(DoorBlock.f_52727_));
		p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.BOILER_ROOM_KEY.get()));
		// With the key in hand, using the upper half opens both halves and empties the hand, so
		// the key is used up.
		p.useItemOn(InteractionHand.MAIN_HAND, door.m_7494_(), Direction.SOUTH);
		assertTrue(level5.m_8055_(door).m_61143_(DoorBlock.f_52727_), "opened");
		assertTrue(level5.m_8055_(door.m_7494_()).m_61143_(DoorBlock.f_52727_), "both halves");
		assertTrue(p.m_21120_(InteractionHand.MAIN_HAND).m_41619_(), "key used up");
		// down the shaft into the drop cell
		p.m_6021_(drop.m_123341_() + 0.5, drop.m_123342_(), drop.m_123343_() + 0.5);
		TestHost.tick(1);
		assertNear(p, ModDimensions.BACKROOMS_LEVEL_MINUS_1_KEY, BackroomsLevelMinus1ChunkGenerator.findSafeEntryPosition(), 64);
		assertVisited(p, 5, -1);
		TestHost.leave(p);
	}

	// C7
	@Test
	void fallingAfterTheCollapseLeadsToGrayscale() {
		ServerPlayer p = at("tcCollapse", ModDimensions.BACKROOMS_LEVEL_MINUS_1_KEY, X + 0.5, 1, Z + 500.5);
		// The player must still be alive after 2400 ticks in Level −1. Then a drop to y = −9 sends
		// it, still alive, near the grayscale level's entry.
		TestHost.tick(2400);
		assertTrue(p.m_6084_());
		p.m_6021_(X + 0.5, -9, Z + 500.5);
		TestHost.tick(1);
		assertTrue(p.m_6084_());
		assertNear(p, ModDimensions.BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY, BackroomsLevelMinus1ChunkGenerator.findSafeEntryPosition(), 16);
		// The grayscale arrival adds no new bit; the mask stays as −1 alone.
		assertVisited(p, -1);
		TestHost.leave(p);
	}

	// C8
	@Test
	void voidPhaseThroughALockedDoorLeadsToTheOverworld() {
		ServerLevel gray = TestHost.level(ModDimensions.BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY);
		ServerLevel overworld = TestHost.level(Level.f_46428_);
		BlockPos door = null;
		// Finds the first closed hotel door at y = 1 that is not UNLOCKED, scanning x and then z
		// over 100 × 100 blocks.
		for (int x = X; x < X + 100 && door == null; x++)
			for (int z = Z; z < Z + 100 && door == null; z++) {
				BlockState s = gray.m_8055_(new BlockPos(x, 1, z));
				if (s.m_60713_(ModBlocks.LEVEL_MINUS_1_HOTEL_DOOR.get()) && !s.m_61143_(DoorBlock.f_52727_)
						&& !s.m_61143_(LevelMinus1HotelDoorBlock.UNLOCKED)) door = new BlockPos(x, 1, z);
			}
		assertNotNull(door);
		ServerPlayer p = at("tcVoid", ModDimensions.BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY, door.m_123341_() + 0.5, 1, door.m_123343_() + 0.5);
		// A tick spent standing in the locked door's cell without the effect does not move the
		// player.
		TestHost.tick(1);
		assertIn(p, ModDimensions.BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY, door.m_123341_() + 0.5, 1, door.m_123343_() + 0.5);
		p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.BOTTLE_O_VOID.get()));
		p.useItem(InteractionHand.MAIN_HAND);
		assertTrue(p.m_21023_(ModEffects.VOID_PHASE.get()));
		assertTrue(p.m_21120_(InteractionHand.MAIN_HAND).m_41619_(), "bottle used up");
		// One tick with VOID_PHASE moves the player to (0.5, 64, 0.5) in the Overworld with ground
		// beneath it. The effect is removed, and the mask gains no bit.
		TestHost.tick(1);
		assertIn(p, Level.f_46428_, 0.5, 64, 0.5);
		assertFalse(overworld.m_8055_(new BlockPos(0, 63, 0)).m_60795_(), "standing on the Overworld's ground");
		assertFalse(p.m_21023_(ModEffects.VOID_PHASE.get()));
		assertVisited(p, -1);
		TestHost.leave(p);
	}

	// C9
	@Test
	void computerSendsToVisitedLevelsOnly() {
		ServerPlayer dev = TestHost.clientPlayer();
		ServerLevel home = dev.m_284548_();
		double hx = dev.m_20185_(), hy = dev.m_20186_(), hz = dev.m_20189_();
		// The client player's level, position and mask are saved, and the mask is cleared through
		// its persistent-data key. The last lines put all three back.
		int mask = LevelDiscovery.getVisitedMask(dev);
		dev.getPersistentData().m_128405_("uniksbackrooms_visited_levels", 0);
		ServerLevel level0 = TestHost.level(ModDimensions.BACKROOMS_LEVEL_KEY);
		dev.m_8999_(level0, X + 0.5, 1, Z + 600.5, 0, 0);
		BlockPos computer = new BlockPos(X + 1, 1, Z + 600);
		place(level0, computer, ModBlocks.MANILA_COMPUTER.get().m_49966_());
		dev.useItemOn(InteractionHand.MAIN_HAND, computer, Direction.WEST);
		assertTrue(dev.f_36096_ instanceof ManilaComputerMenu);
		// Level 5 is not in the mask, so the request is refused: the player stays put and the menu
		// stays open.
		UniksBackrooms.INSTANCE.sendToServer(new ManilaComputerTeleportPacket(5));
		assertIn(dev, ModDimensions.BACKROOMS_LEVEL_KEY, X + 0.5, 1, Z + 600.5);
		assertTrue(dev.f_36096_ instanceof ManilaComputerMenu, "unvisited: refused");
		// a visited level with no safe arrival: Level 3 without a floor around its entry
		LevelDiscovery.markVisited(dev, ModDimensions.BACKROOMS_LEVEL_3_KEY);
		ServerLevel level3 = TestHost.level(ModDimensions.BACKROOMS_LEVEL_3_KEY);
		BlockPos entry = BackroomsLevel3ChunkGenerator.findSafeEntryPosition(X, Z + 600);
		// Turns the whole 129 × 129 layer under the Level 3 entry into Blocks.f_50016_ (flag 2).
		// Level 3 is marked visited, so the refusal must come from the failed safe-arrival search
		// instead.
		for (int dx = -64; dx <= 64; dx++)
			for (int dz = -64; dz <= 64; dz++) level3.m_7731_(entry.m_7918_(dx, -1, dz), Blocks.f_50016_.m_49966_(), 2);
		String said = said(() -> UniksBackrooms.INSTANCE.sendToServer(new ManilaComputerTeleportPacket(3)));
		assertTrue(said.contains("[to Dev] message.uniksbackrooms.computer_no_safe_arrival"), said);
		assertIn(dev, ModDimensions.BACKROOMS_LEVEL_KEY, X + 0.5, 1, Z + 600.5);
		// a visited level
		UniksBackrooms.INSTANCE.sendToServer(new ManilaComputerTeleportPacket(0));
		assertNear(dev, ModDimensions.BACKROOMS_LEVEL_KEY, new BlockPos(16, 1, 16), 64);
		assertSame(dev.f_36095_, dev.f_36096_, "menu closed");
		assertNull(Minecraft.m_91087_().f_91080_, "and its screen");
		assertVisited(dev, 0, 3);
		level0.m_7471_(computer, false);
		dev.m_8999_(home, hx, hy, hz, 0, 0);
		dev.getPersistentData().m_128405_("uniksbackrooms_visited_levels", mask);
	}

	// C10
	@Test
	void anyArrivalInLevel5IsMovedToTheEntryAndTheMaskSurvivesTheClone() {
		ServerPlayer p = at("tcArrive", ModDimensions.BACKROOMS_LEVEL_2_KEY, X + 0.5, 10, Z + 700.5);
		ServerLevel level5 = TestHost.level(ModDimensions.BACKROOMS_LEVEL_5_KEY);
		// A move by m_8999_ to an arbitrary Level 5 spot still ends exactly at the entry and marks
		// 5.
		p.m_8999_(level5, X + 0.5, 6, Z + 700.5, 0, 0);
		BlockPos entry = BackroomsTeleporter.level5EntryPosition(level5);
		assertIn(p, ModDimensions.BACKROOMS_LEVEL_5_KEY, entry.m_123341_() + 0.5, entry.m_123342_(), entry.m_123343_() + 0.5);
		assertVisited(p, 5);
		TestHost.tick(1);
		assertVisited(p, 5);
		ServerPlayer clone = new ServerPlayer(TestHost.server(), level5, "tcArrive");
		// A Clone event copies the visited mask onto a new player object.
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(clone, p, false));
		assertVisited(clone, 5);
		TestHost.leave(p);
	}
}
