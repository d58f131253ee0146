/*
 * Generates a fixed ten-storey concrete maze in which every block is computed from world
 * coordinates and a floor index through a seeded hash. Because nothing is stored between calls,
 * any chunk can be built on its own and still line up with its neighbours. The async fill visits
 * each column and each floor and writes the floor, ceiling and service slab layers. It then picks
 * one feature per column, in the order garage hall, stairwell, corridor, maintenance room, with
 * solid filler where none applies, and dresses it with props, puddles, the top-floor exit painting
 * and ceiling pipes, cables and lights. A separate pass rebuilds maintenance rooms the same way to
 * add barrels with seeded loot. The height query returns a constant, and the column query reports
 * only the repeating slab layers.
 */
package com.pritavex.backrooms.world.dimension;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.pritavex.backrooms.block.ModBlocks;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.FixedBiomeSource;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.entity.BarrelBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoorHingeSide;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;

/**
 * Only the biome holder is serialized. The layout hashes from LEVEL_SEED and coordinates alone and
 * never reads the world seed or the RandomState passed in, so every world gets the same maze.
 */
public class BackroomsLevel1ChunkGenerator extends ChunkGenerator {

	/**
	 * Uses a single "biome" field, written from biomeHolder. Decoding calls the constructor, which
	 * wraps the holder in a single-biome source.
	 */
	public static final Codec<BackroomsLevel1ChunkGenerator> CODEC = RecordCodecBuilder.create(instance -> instance
			.group(Biome.f_47431_.fieldOf("biome").forGetter(g -> g.biomeHolder)).apply(instance, BackroomsLevel1ChunkGenerator::new));

	/**
	 * Loot table attached to every barrel placed at a maintenance-room loot spot.
	 */
	private static final ResourceLocation LEVEL1_LOOT_TABLE = ResourceLocation.fromNamespaceAndPath("uniksbackrooms",
			"chests/level1_crate");
	/**
	 * Floors are FLOOR_HEIGHT apart, so the ten base heights run 0, 7, 14 and so on up to 63.
	 */
	private static final int FLOOR_COUNT = 10;
	private static final int FLOOR_HEIGHT = 7;
	/**
	 * Each floor has its walkable layer at baseY, a ceiling at baseY + 5 and a service slab at
	 * baseY + 6. The next floor's base is at baseY + 7, so three solid layers separate storeys and
	 * offsets 1 to 4 are the open height.
	 */
	private static final int CEILING_OFFSET = 5;
	private static final int SERVICE_SLAB_OFFSET = 6;
	/**
	 * Equals 9 * 7 + 6, the service slab of the highest floor; the heightmap reports one above it.
	 */
	private static final int TOP_Y = 69;
	/**
	 * Fixed seed mixed into every hash, used in place of the world seed.
	 */
	private static final long LEVEL_SEED = 61_497_194_619_823L;

	private final Holder<Biome> biomeHolder;

	public BackroomsLevel1ChunkGenerator(Holder<Biome> biome) {
		super(new FixedBiomeSource(biome));
		this.biomeHolder = biome;
	}

	@Override
	protected Codec<? extends ChunkGenerator> m_6909_() {
		return CODEC;
	}

	// Deterministic per-cell hash mixed from the level seed, the cell coordinates, the floor and a salt.
	private static long cellHash(int x, int z, int floor, long salt) {
		// Each coordinate is multiplied by a long literal, so the products are long and large
		// coordinates do not wrap at int width. The LCG step and the two shift-xor/multiply rounds
		// spread the input across all 64 bits. That lets callers cut separate rolls from different
		// bit ranges with masks and shifts. Each feature passes its own salt, so rolls for
		// different features in the same cell differ.
		long h = LEVEL_SEED + salt;
		h ^= x * 341_873_128_712L;
		h ^= z * 132_897_987_541L;
		h ^= floor * 42_317_861L;
		h = h * 6364136223846793005L + 1442695040888963407L;
		h ^= h >>> 33;
		h *= -49064778989728563L;
		h ^= h >>> 33;
		return h;
	}

	private static boolean isDarkZone(int worldX, int worldZ, int floor) {
		// floorDiv keeps negative coordinates in the right cell, so worldX -1 falls in cell -1,
		// not 0. A whole 48 by 48 cell turns dark when the low three bits are zero, about one cell
		// in eight per floor.
		int cellX = Math.floorDiv(worldX, 48);
		int cellZ = Math.floorDiv(worldZ, 48);
		long hash = cellHash(cellX, cellZ, floor, 19L);
		return (hash & 7L) == 0L;
	}

	/**
	 * A 96-block cell holds a hall when the low two bits of its hash are zero, about one in four.
	 * The hall spans local 6 to 89 inclusive on both axes, leaving a six-block margin on every
	 * side for other features. Outside that span, or in a cell without a hall, the result is null.
	 * The record keeps the in-cell coordinates that GarageHall's tests read directly.
	 */
	private static GarageHall getGarageHall(int worldX, int worldZ, int floor) {
		int cellX = Math.floorDiv(worldX, 96);
		int cellZ = Math.floorDiv(worldZ, 96);
		long hash = cellHash(cellX, cellZ, floor, 401L);
		if ((hash & 3L) != 0L) {
			return null;
		}
		int localX = Math.floorMod(worldX, 96);
		int localZ = Math.floorMod(worldZ, 96);
		if (localX < 6 || localX > 89 || localZ < 6 || localZ > 89) {
			return null;
		}
		return new GarageHall(localX, localZ, hash);
	}

	private static boolean isCorridor(int worldX, int worldZ, int floor) {
		int cellX = Math.floorDiv(worldX, 32);
		int cellZ = Math.floorDiv(worldZ, 32);
		int localX = Math.floorMod(worldX, 32);
		int localZ = Math.floorMod(worldZ, 32);
		long hash = cellHash(cellX, cellZ, floor, 211L);
		int eastWestRadius = 1 + (int) ((hash >>> 4) & 3L);
		int northSouthRadius = 1 + (int) ((hash >>> 7) & 3L);
		int branchRadiusA = 1 + (int) ((hash >>> 10) & 1L);
		int branchRadiusB = 1 + (int) ((hash >>> 12) & 1L);
		boolean eastWest = Math.abs(localZ - 16) <= eastWestRadius;
		boolean northSouth = Math.abs(localX - 16) <= northSouthRadius;
		// When bit 0 is clear, two branches run along localZ 8 (x 16 to 24) and along localX 24 (z
		// 8 to 16). They meet at (24, 8) and close a loop with the main cross.
		boolean serviceLoop = (hash & 1L) == 0L;
		boolean serviceBranchA = serviceLoop && localX >= 16 && localX <= 24 && Math.abs(localZ - 8) <= branchRadiusA;
		boolean serviceBranchB = serviceLoop && localZ >= 8 && localZ <= 16 && Math.abs(localX - 24) <= branchRadiusB;
		return eastWest || northSouth || serviceBranchA || serviceBranchB;
	}

	/**
	 * Each 32-block cell has four room slots at fixed spots, tried in order; the first whose
	 * rectangle holds the column wins, so an earlier slot claims any overlap. A slot is dropped
	 * when its three-bit field reads 7, one chance in eight. The caller only asks after ruling out
	 * corridors, so corridor columns cut through rooms.
	 */
	private static MaintenanceRoom getMaintenanceRoom(int worldX, int worldZ, int floor) {
		int cellX = Math.floorDiv(worldX, 32);
		int cellZ = Math.floorDiv(worldZ, 32);
		int localX = Math.floorMod(worldX, 32);
		int localZ = Math.floorMod(worldZ, 32);
		long hash = cellHash(cellX, cellZ, floor, 121L);
		int suiteRoll = (int) ((hash >>> 8) & 3L);
		// All slots in a cell share one layout variant: rolls 0, 1, 2 and 3 map to variants 1, 2,
		// 3 and 0.
		int variant = suiteRoll == 0 ? 1 : (suiteRoll == 1 ? 2 : (suiteRoll == 2 ? 3 : 0));

		if ((hash & 7L) != 7L) {
			// Slot 1 starts at x 2 or 3 and z 3. The clamp holds its far x wall at 15: origin 3
			// caps the width at 12, origin 2 caps it at 13. Depth is 16 to 19 and the door side is
			// 1.
			int originX = 2 + (int) ((hash >>> 14) & 1L);
			int width = Math.min(12 + (int) ((hash >>> 18) & 3L), 15 - originX);
			int depth = 16 + (int) ((hash >>> 22) & 3L);
			// A slot is sealed when its four-bit field is zero, about 1 in 16, and locked when its
			// two-bit field is zero, about 1 in 4. roomFromTemplate drops the lock on a sealed
			// room.
			MaintenanceRoom room = roomFromTemplate(localX, localZ, originX, 3, width, depth, 1, variant, hash,
					((hash >>> 36) & 0xFL) == 0L, ((hash >>> 48) & 3L) == 0L);
			if (room != null) {
				return room;
			}
		}
		if (((hash >>> 2) & 7L) != 7L) {
			// Slot 2 starts at x 17 or 18 and z 13 or 14, clamped so both far walls stay at local
			// 30 or less. The door side is 0.
			int originX = 17 + (int) ((hash >>> 16) & 1L);
			int width = Math.min(12 + (int) ((hash >>> 21) & 3L), 30 - originX);
			int originZ = 13 + (int) ((hash >>> 24) & 1L);
			int depth = Math.min(15 + (int) ((hash >>> 25) & 3L), 30 - originZ);
			MaintenanceRoom room = roomFromTemplate(localX, localZ, originX, originZ, width, depth, 0, variant, hash,
					((hash >>> 39) & 0xFL) == 0L, ((hash >>> 51) & 3L) == 0L);
			if (room != null) {
				return room;
			}
		}
		if (((hash >>> 4) & 7L) != 7L) {
			// Slot 3 sits at x 17 and z 2 or 3, clamped to end by x 30 and z 15. The door side is
			// 2.
			int originZ = 2 + (int) ((hash >>> 12) & 1L);
			int width = Math.min(12 + (int) ((hash >>> 20) & 3L), 30 - 17);
			int depth = Math.min(12 + (int) ((hash >>> 26) & 3L), 15 - originZ);
			MaintenanceRoom room = roomFromTemplate(localX, localZ, 17, originZ, width, depth, 2, variant, hash,
					((hash >>> 42) & 0xFL) == 0L, ((hash >>> 54) & 3L) == 0L);
			if (room != null) {
				return room;
			}
		}
		if (((hash >>> 6) & 7L) != 7L) {
			// Slot 4 starts at x 2 or 3 and z 17 or 18. Only its depth is clamped (to z 30), so a
			// width of 12 to 15 can reach local x 18. The door side is 3.
			int originX = 2 + (int) ((hash >>> 28) & 1L);
			int width = 12 + (int) ((hash >>> 30) & 3L);
			int originZ = 17 + (int) ((hash >>> 32) & 1L);
			int depth = Math.min(12 + (int) ((hash >>> 34) & 3L), 30 - originZ);
			MaintenanceRoom room = roomFromTemplate(localX, localZ, originX, originZ, width, depth, 3, variant, hash,
					((hash >>> 45) & 0xFL) == 0L, ((hash >>> 57) & 3L) == 0L);
			if (room != null) {
				return room;
			}
		}
		return null;
	}

	/**
	 * Bounds are inclusive, so width and depth are the local indices of the far walls; a width of
	 * 12 covers 13 columns. The returned coordinates are relative to the room origin, which
	 * MaintenanceRoom's tests expect. A sealed room is never also locked.
	 */
	private static MaintenanceRoom roomFromTemplate(int localX, int localZ, int originX, int originZ, int width, int depth,
			int doorSide, int variant, long hash, boolean sealed, boolean locked) {
		if (localX < originX || localX > originX + width || localZ < originZ || localZ > originZ + depth) {
			return null;
		}
		return new MaintenanceRoom(localX - originX, localZ - originZ, width, depth, doorSide, variant, hash, sealed,
				!sealed && locked);
	}

	/**
	 * The hash uses floor 0, so the base pick is shared by all floors. Adding the floor to bits 8
	 * and 9 rotates the centre through the four points 16 or 48 on each axis. For example, if
	 * those bits are 2, floor 0 gets selector 2 and centre (16, 48), and floor 1 gets selector 3
	 * and centre (48, 48). The footprint spans dx -9 to 9 and dz -8 to 8.
	 */
	private static Stairwell getStairwell(int worldX, int worldZ, int floor) {
		int cellX = Math.floorDiv(worldX, 64);
		int cellZ = Math.floorDiv(worldZ, 64);
		long hash = cellHash(cellX, cellZ, 0, 83L);
		int selector = (int) (((hash >>> 8) + floor) & 3L);
		int centerX = cellX * 64 + ((selector & 1) == 0 ? 16 : 48);
		int centerZ = cellZ * 64 + ((selector & 2) == 0 ? 16 : 48);
		int dx = worldX - centerX;
		int dz = worldZ - centerZ;
		if (Math.abs(dx) > 9 || Math.abs(dz) > 8) {
			return null;
		}
		return new Stairwell(dx, dz);
	}

	private static Stairwell getOutgoingStairwell(int worldX, int worldZ, int floor) {
		// Stairs leave only floors 0 to 8, since there is no floor above index 9.
		if (floor >= 9) {
			return null;
		}
		return getStairwell(worldX, worldZ, floor);
	}

	/**
	 * A floor's landing reuses the stairwell of the floor below, so its footprint lines up with
	 * the flight rising into it; floor 0 has none. The outgoing and incoming footprints on one
	 * floor never overlap. Their selectors differ by one, which always moves the x centre by 32,
	 * more than the 18 that two footprints could share.
	 */
	private static Stairwell getIncomingStairwell(int worldX, int worldZ, int floor) {
		if (floor <= 0) {
			return null;
		}
		return getStairwell(worldX, worldZ, floor - 1);
	}

	/**
	 * Three 18-block cells in four get one puddle column at a local offset of 5 to 12 on each
	 * axis. The unsigned shifts keep the remainders non-negative.
	 */
	private static boolean isPuddleSpot(int worldX, int worldZ, int floor) {
		int cellX = Math.floorDiv(worldX, 18);
		int cellZ = Math.floorDiv(worldZ, 18);
		long hash = cellHash(cellX, cellZ, floor, 43L);
		if ((hash & 3L) == 3L) {
			return false;
		}
		int localX = Math.floorMod(worldX, 18);
		int localZ = Math.floorMod(worldZ, 18);
		int centerX = 5 + (int) ((hash >>> 8) % 8L);
		int centerZ = 5 + (int) ((hash >>> 17) % 8L);
		return localX == centerX && localZ == centerZ;
	}

	/**
	 * Stripes repeat every 24 blocks of hall-local x at offsets 5, 6 and 20, shifted by three per
	 * floor, and only where localZ is 13 to 79.
	 */
	private static boolean isGarageStripe(GarageHall hall, int floor) {
		int shiftedX = Math.floorMod(hall.localX + floor * 3, 24);
		return (shiftedX == 5 || shiftedX == 6 || shiftedX == 20) && hall.localZ > 12 && hall.localZ < 80;
	}

	/**
	 * A two-wide pipe runs along x wherever (worldZ + 4 * floor) mod 34 is 3 or 4; the floor term
	 * moves the line on each storey.
	 */
	private static boolean isPipeX(int worldX, int worldZ, int floor) {
		int localZ = Math.floorMod(worldZ + floor * 4, 34);
		return localZ == 3 || localZ == 4;
	}

	/**
	 * The matching pipe along z repeats every 42 blocks of x at offsets 31 and 32, shifted by six
	 * per floor.
	 */
	private static boolean isPipeZ(int worldX, int worldZ, int floor) {
		int localX = Math.floorMod(worldX + floor * 6, 42);
		return localX == 31 || localX == 32;
	}

	/**
	 * Cables are one block wide: along x every 28 blocks of z here, and along z every 36 blocks of
	 * x below, each with its own per-floor shift.
	 */
	private static boolean isCableX(int worldX, int worldZ, int floor) {
		return Math.floorMod(worldZ + floor * 5, 28) == 13;
	}

	private static boolean isCableZ(int worldX, int worldZ, int floor) {
		return Math.floorMod(worldX + floor * 7, 36) == 10;
	}

	/**
	 * Lights form strips one block deep every 20 blocks of z, and 19 long (local x 5 to 23) every
	 * 30 blocks of x. Both patterns shift per floor, and no light is placed in a dark zone or
	 * under a pipe.
	 */
	private static boolean shouldPlaceLight(int worldX, int worldZ, int floor, boolean darkZone) {
		if (darkZone || isPipeX(worldX, worldZ, floor) || isPipeZ(worldX, worldZ, floor)) {
			return false;
		}
		int localZ = Math.floorMod(worldZ + floor * 3, 20);
		int localX = Math.floorMod(worldX + floor * 5, 30);
		return localZ == 5 && localX > 4 && localX < 24;
	}

	/**
	 * Visits the same columns and floors as the fill and skips stairwell footprints. For each
	 * maintenance-room column marked as a loot spot, it writes the barrel state, facing up, at
	 * baseY + 1, the first block above the floor, and adds a block entity carrying
	 * LEVEL1_LOOT_TABLE. The room is rebuilt from coordinate hashes rather than read back from
	 * blocks, so this pass does not depend on what the fill wrote. The loot seed is cellHash of
	 * the exact column and floor with salt 145, so each barrel's roll repeats.
	 */
	@Override
	public void m_214194_(WorldGenRegion region, StructureManager structureManager, RandomState randomState,
			ChunkAccess chunk) {
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		int chunkMinX = chunk.m_7697_().m_45604_();
		int chunkMinZ = chunk.m_7697_().m_45605_();
		BlockState barrelState = Blocks.f_50618_.m_49966_().m_61124_(BarrelBlock.f_49042_, Direction.UP);

		for (int x = 0; x < 16; x++) {
			for (int z = 0; z < 16; z++) {
				int worldX = chunkMinX + x;
				int worldZ = chunkMinZ + z;
				for (int floor = 0; floor < FLOOR_COUNT; floor++) {
					if (getOutgoingStairwell(worldX, worldZ, floor) != null
							|| getIncomingStairwell(worldX, worldZ, floor) != null) {
						continue;
					}
					MaintenanceRoom room = getMaintenanceRoom(worldX, worldZ, floor);
					if (room == null || !room.isLootSpot()) {
						continue;
					}
					int baseY = floor * FLOOR_HEIGHT;
					pos.m_122178_(worldX, baseY + 1, worldZ);
					chunk.m_6978_(pos, barrelState, false);
					BlockPos barrelPos = pos.m_7949_();
					BarrelBlockEntity barrel = new BarrelBlockEntity(barrelPos, barrelState);
					barrel.m_59626_(LEVEL1_LOOT_TABLE,
							cellHash(worldX, worldZ, floor, 145L));
					chunk.m_142169_(barrel);
				}
			}
		}
	}

	/**
	 * Builds the whole chunk on the given executor and completes with the same chunk object. Each
	 * feature test runs only when every earlier one has failed. That gives halls precedence over
	 * stairwells, stairwells over corridors, and corridors over rooms.
	 */
	@Override
	public CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender, RandomState randomState,
			StructureManager structureManager, ChunkAccess chunk) {
		return CompletableFuture.supplyAsync(() -> {
			BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
			int chunkMinX = chunk.m_7697_().m_45604_();
			int chunkMinZ = chunk.m_7697_().m_45605_();
			BlockState air = Blocks.f_50016_.m_49966_();
			BlockState concrete = ModBlocks.LEVEL1_CONCRETE.get().m_49966_();
			BlockState stained = ModBlocks.LEVEL1_STAINED_CONCRETE.get().m_49966_();
			BlockState dark = ModBlocks.LEVEL1_DARK_CONCRETE.get().m_49966_();
			BlockState cracked = ModBlocks.LEVEL1_CRACKED_CONCRETE.get().m_49966_();
			BlockState rough = ModBlocks.LEVEL1_ROUGH_CONCRETE.get().m_49966_();
			BlockState column = ModBlocks.LEVEL1_COLUMN.get().m_49966_();
			BlockState puddle = ModBlocks.LEVEL1_WET_FLOOR.get().m_49966_();
			BlockState stripe = ModBlocks.LEVEL1_YELLOW_LINE.get().m_49966_();
			BlockState lightX = ModBlocks.LEVEL1_LIGHT_X.get().m_49966_();
			BlockState lightZ = ModBlocks.LEVEL1_LIGHT_Z.get().m_49966_();
			BlockState pipeX = ModBlocks.LEVEL1_RED_PIPE_X.get().m_49966_();
			BlockState pipeZ = ModBlocks.LEVEL1_RED_PIPE_Z.get().m_49966_();
			BlockState pipeCross = ModBlocks.LEVEL1_RED_PIPE_CROSS.get().m_49966_();
			BlockState cableX = ModBlocks.LEVEL1_CABLE_X.get().m_49966_();
			BlockState cableZ = ModBlocks.LEVEL1_CABLE_Z.get().m_49966_();
			BlockState cableCross = ModBlocks.LEVEL1_CABLE_CROSS.get().m_49966_();
			BlockState pipeCableCross = ModBlocks.LEVEL1_PIPE_CABLE_CROSS.get().m_49966_();
			BlockState pipeCableCrossZ = ModBlocks.LEVEL1_PIPE_CABLE_CROSS_Z.get().m_49966_();
			BlockState stairsEast = ModBlocks.LEVEL1_STAIRS.get().m_49966_()
					.m_61124_(StairBlock.f_56841_, Direction.EAST);
			BlockState stairColliderEast = ModBlocks.LEVEL1_STAIR_COLLIDER.get().m_49966_()
					.m_61124_(StairBlock.f_56841_, Direction.EAST);
			BlockState railing = ModBlocks.LEVEL1_RAILING.get().m_49966_();
			BlockState shelf = ModBlocks.LEVEL1_SHELF.get().m_49966_();
			BlockState box = ModBlocks.LEVEL1_BOX.get().m_49966_();
			BlockState serviceDoor = ModBlocks.LEVEL1_SERVICE_DOOR.get().m_49966_();
			BlockState exitPainting = ModBlocks.LEVEL1_EXIT_PAINTING.get().m_49966_();

			for (int x = 0; x < 16; x++) {
				for (int z = 0; z < 16; z++) {
					int worldX = chunkMinX + x;
					int worldZ = chunkMinZ + z;
					for (int floor = 0; floor < FLOOR_COUNT; floor++) {
						int baseY = floor * FLOOR_HEIGHT;
						boolean darkZone = isDarkZone(worldX, worldZ, floor);
						GarageHall hall = getGarageHall(worldX, worldZ, floor);
						Stairwell outgoingStairwell = hall == null ? getOutgoingStairwell(worldX, worldZ, floor) : null;
						Stairwell incomingStairwell = hall == null ? getIncomingStairwell(worldX, worldZ, floor) : null;
						// The two footprints never overlap on one floor, so at most one of them is
						// non-null.
						Stairwell stairwell = outgoingStairwell != null ? outgoingStairwell : incomingStairwell;
						boolean corridor = hall == null && stairwell == null
								&& isCorridor(worldX, worldZ, floor);
						MaintenanceRoom room = hall == null && stairwell == null && !corridor
								? getMaintenanceRoom(worldX, worldZ, floor) : null;
						// Hall stripes replace the floor roll; everywhere else the concrete
						// variant is rolled per column and floor.
						BlockState floorBlock = getFloorBlock(worldX, worldZ, baseY, floor, hall, concrete, cracked, rough,
								stripe);
						// A dark zone swaps both the ceiling and the service slab to dark
						// concrete. An open room column rewrites the ceiling layer again
						// afterwards.
						BlockState ceilingBlock = darkZone ? dark : stained;

						// All three layers are written before any feature, so stairwells can cut
						// through them and rooms can replace the ceiling.
						pos.m_122178_(worldX, baseY, worldZ);
						chunk.m_6978_(pos, floorBlock, false);
						pos.m_122178_(worldX, baseY + CEILING_OFFSET, worldZ);
						chunk.m_6978_(pos, ceilingBlock, false);
						pos.m_122178_(worldX, baseY + SERVICE_SLAB_OFFSET, worldZ);
						chunk.m_6978_(pos, ceilingBlock, false);

						if (hall != null) {
							// occupied is true when the column got a wall, pillar or railing,
							// which keeps puddles and the exit painting off it.
							boolean occupied = applyGarageHallColumn(chunk, pos, worldX, worldZ, baseY, hall,
									concrete, column, air, railing);
							// Stripe columns also skip the painting and the puddle. The painting
							// is tried first, and a puddle goes down only if it was not placed.
							if (!occupied && !isGarageStripe(hall, floor)
									&& !placeExitPaintingIfNeeded(chunk, pos, worldX, worldZ, baseY, floor,
											exitPainting)) {
								placePuddleIfNeeded(chunk, pos, worldX, worldZ, baseY, floor, puddle);
							}
							// Decor goes at baseY + 4, which on the perimeter would replace the
							// top wall block. Door columns count as boundary too and stay bare.
							if (!hall.isBoundaryWall()) {
								placeCeilingDecor(chunk, pos, worldX, worldZ, baseY, floor, darkZone, pipeX,
										pipeZ, pipeCross, cableX, cableZ, cableCross, pipeCableCross,
										pipeCableCrossZ, lightX, lightZ);
							}
						} else if (stairwell != null) {
							// The two flags tell the column whether stairs climb out of this floor
							// and whether a flight arrives from below.
							applyStairwellColumn(chunk, pos, worldX, worldZ, baseY, stairwell,
									outgoingStairwell != null, incomingStairwell != null,
									concrete, air, stairsEast, stairColliderEast, railing, getFloorMarker(floor));
						} else if (room != null) {
							boolean occupied = applyMaintenanceRoomColumn(chunk, pos, worldX, worldZ, baseY, room,
									concrete, stained, dark, air, shelf, box, railing, serviceDoor);
							if (!occupied
									&& !placeExitPaintingIfNeeded(chunk, pos, worldX, worldZ, baseY, floor,
											exitPainting)) {
								placePuddleIfNeeded(chunk, pos, worldX, worldZ, baseY, floor, puddle);
							}
						} else if (!corridor) {
							// Columns with no feature are filled solid from baseY + 1 to baseY +
							// 4; these form the maze walls between corridors and rooms.
							for (int y = baseY + 1; y <= baseY + 4; y++) {
								pos.m_122178_(worldX, y, worldZ);
								chunk.m_6978_(pos, darkZone ? dark : concrete, false);
							}
						} else {
							// Corridors get props, then a painting or puddle, then ceiling decor.
							// Rooms and stairwells get no ceiling decor.
							boolean occupied = applyCorridorDressing(chunk, pos, worldX, worldZ, baseY, floor,
									shelf, box, railing);
							if (!occupied
									&& !placeExitPaintingIfNeeded(chunk, pos, worldX, worldZ, baseY, floor,
											exitPainting)) {
								placePuddleIfNeeded(chunk, pos, worldX, worldZ, baseY, floor, puddle);
							}
							placeCeilingDecor(chunk, pos, worldX, worldZ, baseY, floor, darkZone, pipeX, pipeZ,
									pipeCross, cableX, cableZ, cableCross, pipeCableCross, pipeCableCrossZ, lightX,
									lightZ);
						}
					}
				}
			}
			return chunk;
		}, executor);
	}

	/**
	 * baseY is passed as the height, so each floor rolls its concrete separately.
	 */
	private static BlockState getFloorBlock(int worldX, int worldZ, int baseY, int floor, GarageHall hall, BlockState concrete,
			BlockState cracked, BlockState rough, BlockState stripe) {
		if (hall != null && isGarageStripe(hall, floor)) {
			return stripe;
		}
		return pickConcreteVariant(worldX, baseY, worldZ, floor, concrete, cracked, rough);
	}

	/**
	 * The height enters the salt as 317 + 31 * y. The low six bits give a roll from 0 to 63, so
	 * cracked and rough concrete each cover about one column in 64.
	 */
	private static BlockState pickConcreteVariant(int worldX, int worldY, int worldZ, int floor, BlockState concrete,
			BlockState cracked, BlockState rough) {
		long hash = cellHash(worldX, worldZ, floor, 317L + worldY * 31L);
		long roll = hash & 0x3FL;
		if (roll == 0L) {
			return cracked;
		}
		if (roll == 1L) {
			return rough;
		}
		return concrete;
	}

	private static void placePuddleIfNeeded(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int worldX, int worldZ,
			int baseY, int floor, BlockState puddle) {
		if (!isPuddleSpot(worldX, worldZ, floor)) {
			return;
		}
		pos.m_122178_(worldX, baseY + 1, worldZ);
		chunk.m_6978_(pos, puddle, false);
	}

	/**
	 * Returns true only when it placed the painting; callers use that to skip the puddle on the
	 * same column.
	 */
	private static boolean placeExitPaintingIfNeeded(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int worldX, int worldZ,
			int baseY, int floor, BlockState exitPainting) {
		if (!isExitPaintingSpot(worldX, worldZ, floor)) {
			return false;
		}
		pos.m_122178_(worldX, baseY + 1, worldZ);
		chunk.m_6978_(pos, exitPainting, false);
		return true;
	}

	/**
	 * Floor indices 0 to 8 map to markers 1 to 9. Floor 9, and any other value, gets marker 10.
	 */
	private static BlockState getFloorMarker(int floor) {
		return switch (floor) {
		case 0 -> ModBlocks.LEVEL1_FLOOR_MARKER_1.get().m_49966_();
		case 1 -> ModBlocks.LEVEL1_FLOOR_MARKER_2.get().m_49966_();
		case 2 -> ModBlocks.LEVEL1_FLOOR_MARKER_3.get().m_49966_();
		case 3 -> ModBlocks.LEVEL1_FLOOR_MARKER_4.get().m_49966_();
		case 4 -> ModBlocks.LEVEL1_FLOOR_MARKER_5.get().m_49966_();
		case 5 -> ModBlocks.LEVEL1_FLOOR_MARKER_6.get().m_49966_();
		case 6 -> ModBlocks.LEVEL1_FLOOR_MARKER_7.get().m_49966_();
		case 7 -> ModBlocks.LEVEL1_FLOOR_MARKER_8.get().m_49966_();
		case 8 -> ModBlocks.LEVEL1_FLOOR_MARKER_9.get().m_49966_();
		default -> ModBlocks.LEVEL1_FLOOR_MARKER_10.get().m_49966_();
		};
	}

	/**
	 * Only the top floor, index 9, has exit paintings. One 48-block cell in eight gets a 2 by 2
	 * patch whose corner sits at local 12 to 33 on each axis, so the patch stays within local 12
	 * to 34.
	 */
	private static boolean isExitPaintingSpot(int worldX, int worldZ, int floor) {
		if (floor != FLOOR_COUNT - 1) {
			return false;
		}
		int cellX = Math.floorDiv(worldX, 48);
		int cellZ = Math.floorDiv(worldZ, 48);
		long hash = cellHash(cellX, cellZ, floor, 929L);
		if ((hash & 7L) != 0L) {
			return false;
		}
		int localX = Math.floorMod(worldX, 48);
		int localZ = Math.floorMod(worldZ, 48);
		int originX = 12 + (int) ((hash >>> 8) % 22L);
		int originZ = 12 + (int) ((hash >>> 16) % 22L);
		return localX >= originX && localX <= originX + 1 && localZ >= originZ && localZ <= originZ + 1;
	}

	/**
	 * Writes at most one block, at baseY + 4, just under the ceiling. The branch order sets
	 * precedence: a pipe crossing first, then a pipe meeting a cable of the other axis, a lone
	 * pipe, cables, and finally a light. A pipe and a cable on the same axis show only the pipe.
	 * Light orientation flips every 20 blocks of world z: worldZ 0 to 19 gets lightX and 20 to 39
	 * gets lightZ.
	 */
	private static void placeCeilingDecor(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int worldX, int worldZ,
			int baseY, int floor, boolean darkZone, BlockState pipeXState, BlockState pipeZState,
			BlockState pipeCrossState, BlockState cableXState, BlockState cableZState, BlockState cableCross,
			BlockState pipeCableCross, BlockState pipeCableCrossZ, BlockState lightX, BlockState lightZ) {
		boolean pipeX = isPipeX(worldX, worldZ, floor);
		boolean pipeZ = isPipeZ(worldX, worldZ, floor);
		boolean cableX = isCableX(worldX, worldZ, floor);
		boolean cableZ = isCableZ(worldX, worldZ, floor);
		if (pipeX && pipeZ) {
			pos.m_122178_(worldX, baseY + 4, worldZ);
			chunk.m_6978_(pos, pipeCrossState, false);
		} else if (pipeX && cableZ) {
			pos.m_122178_(worldX, baseY + 4, worldZ);
			chunk.m_6978_(pos, pipeCableCross, false);
		} else if (pipeZ && cableX) {
			pos.m_122178_(worldX, baseY + 4, worldZ);
			chunk.m_6978_(pos, pipeCableCrossZ, false);
		} else if (pipeX) {
			pos.m_122178_(worldX, baseY + 4, worldZ);
			chunk.m_6978_(pos, pipeXState, false);
		} else if (pipeZ) {
			pos.m_122178_(worldX, baseY + 4, worldZ);
			chunk.m_6978_(pos, pipeZState, false);
		} else if (cableX && cableZ) {
			pos.m_122178_(worldX, baseY + 4, worldZ);
			chunk.m_6978_(pos, cableCross, false);
		} else if (cableX) {
			pos.m_122178_(worldX, baseY + 4, worldZ);
			chunk.m_6978_(pos, cableXState, false);
		} else if (cableZ) {
			pos.m_122178_(worldX, baseY + 4, worldZ);
			chunk.m_6978_(pos, cableZState, false);
		} else if (shouldPlaceLight(worldX, worldZ, floor, darkZone)) {
			pos.m_122178_(worldX, baseY + 4, worldZ);
			chunk.m_6978_(pos, (Math.floorDiv(worldZ, 20) & 1) == 0 ? lightX : lightZ, false);
		}
	}

	/**
	 * Boundary walls are solid concrete except at doors, which fall through to the open case. A
	 * hall whose hash has bit 0 clear gets a low railing along localZ 42 from x 15 to 81, with a
	 * gap wherever x is a multiple of 5. Any other column is cleared from baseY + 1 to baseY + 4
	 * and returns false, so the caller may add a puddle or the painting.
	 */
	private static boolean applyGarageHallColumn(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int worldX, int worldZ,
			int baseY, GarageHall hall, BlockState concrete, BlockState column, BlockState air, BlockState railing) {
		if (hall.isBoundaryWall() && !hall.isDoor()) {
			for (int y = baseY + 1; y <= baseY + 4; y++) {
				pos.m_122178_(worldX, y, worldZ);
				chunk.m_6978_(pos, concrete, false);
			}
			return true;
		}
		if (hall.isColumn()) {
			for (int y = baseY + 1; y <= baseY + 4; y++) {
				pos.m_122178_(worldX, y, worldZ);
				chunk.m_6978_(pos, column, false);
			}
			return true;
		}
		if (hall.isLowBarrier()) {
			pos.m_122178_(worldX, baseY + 1, worldZ);
			chunk.m_6978_(pos, railing, false);
			return true;
		}
		for (int y = baseY + 1; y <= baseY + 4; y++) {
			pos.m_122178_(worldX, y, worldZ);
			chunk.m_6978_(pos, air, false);
		}
		return false;
	}

	/**
	 * The tests run in a fixed order and the first match wins. The interior door test must come
	 * before the partition test: in variant 3 the door at the partition crossing also matches the
	 * partition along z = depth / 2. An unlocked doorway is a wall cell that fails the first test
	 * and lies inside the door clearance, so no prop matches and it is cleared. Open columns also
	 * rewrite their ceiling, so a room's ceiling ignores the caller's dark-zone choice.
	 */
	private static boolean applyMaintenanceRoomColumn(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int worldX, int worldZ,
			int baseY, MaintenanceRoom room, BlockState concrete, BlockState stained, BlockState dark, BlockState air,
			BlockState shelf, BlockState box, BlockState railing, BlockState serviceDoor) {
		// Variant 0 walls are stained, variant 1 plain, and variants 2 and 3 dark.
		BlockState wall = room.variant == 0 ? stained : (room.variant == 1 ? concrete : dark);
		if (room.isWall() && !room.isDoorway()) {
			for (int y = baseY + 1; y <= baseY + 4; y++) {
				pos.m_122178_(worldX, y, worldZ);
				chunk.m_6978_(pos, wall, false);
			}
			return true;
		}
		if (room.isLockedDoor()) {
			placeServiceDoor(chunk, pos, worldX, worldZ, baseY, serviceDoor, room.doorFacing(), wall);
			return true;
		}
		if (room.isInteriorDoor()) {
			placeServiceDoor(chunk, pos, worldX, worldZ, baseY, serviceDoor, room.interiorDoorFacing(), wall);
			return true;
		}
		if (room.isInteriorPartition()) {
			for (int y = baseY + 1; y <= baseY + 4; y++) {
				pos.m_122178_(worldX, y, worldZ);
				chunk.m_6978_(pos, wall, false);
			}
			return true;
		}
		if (room.isRailing()) {
			pos.m_122178_(worldX, baseY + 1, worldZ);
			chunk.m_6978_(pos, railing, false);
			return true;
		}
		if (room.isShelf()) {
			pos.m_122178_(worldX, baseY + 1, worldZ);
			chunk.m_6978_(pos, shelf, false);
			if ((room.hash & 1L) == 0L) {
				pos.m_122178_(worldX, baseY + 2, worldZ);
				chunk.m_6978_(pos, shelf, false);
			}
			return true;
		}
		if (room.isBoxPile()) {
			pos.m_122178_(worldX, baseY + 1, worldZ);
			chunk.m_6978_(pos, box, false);
			if ((room.localX + room.localZ + room.variant) % 4 == 0) {
				pos.m_122178_(worldX, baseY + 2, worldZ);
				chunk.m_6978_(pos, box, false);
			}
			return true;
		}
		for (int y = baseY + 1; y <= baseY + 4; y++) {
			pos.m_122178_(worldX, y, worldZ);
			chunk.m_6978_(pos, air, false);
		}
		pos.m_122178_(worldX, baseY + CEILING_OFFSET, worldZ);
		chunk.m_6978_(pos, room.variant == 2 ? dark : stained, false);
		return false;
	}

	/**
	 * Builds both door halves from one state with the given facing, a left hinge and its two
	 * boolean properties set to false. The lower half goes at baseY + 1 and the upper at baseY +
	 * 2. The wall state fills baseY + 3 and baseY + 4 as a lintel, so the opening is exactly door
	 * height.
	 */
	private static void placeServiceDoor(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int worldX, int worldZ, int baseY,
			BlockState serviceDoor, Direction facing, BlockState lintel) {
		BlockState lowerDoor = serviceDoor.m_61124_(DoorBlock.f_52726_, facing)
				.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER)
				.m_61124_(DoorBlock.f_52728_, DoorHingeSide.LEFT)
				.m_61124_(DoorBlock.f_52727_, false)
				.m_61124_(DoorBlock.f_52729_, false);
		BlockState upperDoor = lowerDoor.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER);

		pos.m_122178_(worldX, baseY + 1, worldZ);
		chunk.m_6978_(pos, lowerDoor, false);
		pos.m_122178_(worldX, baseY + 2, worldZ);
		chunk.m_6978_(pos, upperDoor, false);
		for (int y = baseY + 3; y <= baseY + 4; y++) {
			pos.m_122178_(worldX, y, worldZ);
			chunk.m_6978_(pos, lintel, false);
		}
	}

	/**
	 * Each 32-block cell rolls props from its own hash with salt 701. Each test uses a different
	 * mask, so one cell can get several props. For example, a hash ending in 4 passes both the
	 * low-two-bits-zero shelf test and the 0x1F == 4 shelf test. The caller runs this only on
	 * corridor columns, so any part of a prop's span outside the corridor is never placed. Returns
	 * true when a prop took the column.
	 */
	private static boolean applyCorridorDressing(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int worldX, int worldZ,
			int baseY, int floor, BlockState shelf, BlockState box, BlockState railing) {
		int localX = Math.floorMod(worldX, 32);
		int localZ = Math.floorMod(worldZ, 32);
		long hash = cellHash(Math.floorDiv(worldX, 32), Math.floorDiv(worldZ, 32), floor, 701L);
		if ((hash & 3L) == 0L && localX == 5 && localZ >= 14 && localZ <= 18) {
			pos.m_122178_(worldX, baseY + 1, worldZ);
			chunk.m_6978_(pos, shelf, false);
			return true;
		}
		if ((hash & 0x1FL) == 4L && localZ == 18 && localX >= 7 && localX <= 11) {
			pos.m_122178_(worldX, baseY + 1, worldZ);
			chunk.m_6978_(pos, shelf, false);
			return true;
		}
		// Box rows stack a second box on their middle block.
		if ((hash & 7L) == 1L && localZ == 26 && localX >= 16 && localX <= 18) {
			pos.m_122178_(worldX, baseY + 1, worldZ);
			chunk.m_6978_(pos, box, false);
			if (localX == 17) {
				pos.m_122178_(worldX, baseY + 2, worldZ);
				chunk.m_6978_(pos, box, false);
			}
			return true;
		}
		if ((hash & 0x1FL) == 5L && localX == 14 && localZ >= 21 && localZ <= 24) {
			pos.m_122178_(worldX, baseY + 1, worldZ);
			chunk.m_6978_(pos, box, false);
			if (localZ == 22) {
				pos.m_122178_(worldX, baseY + 2, worldZ);
				chunk.m_6978_(pos, box, false);
			}
			return true;
		}
		if ((hash & 0xFL) == 2L && localX >= 11 && localX <= 13 && localZ == 8) {
			pos.m_122178_(worldX, baseY + 1, worldZ);
			chunk.m_6978_(pos, railing, false);
			return true;
		}
		if ((hash & 0x3FL) == 6L && localZ == 14 && localX >= 23 && localX <= 27) {
			pos.m_122178_(worldX, baseY + 1, worldZ);
			chunk.m_6978_(pos, railing, false);
			return true;
		}
		return false;
	}

	/**
	 * Lays out one stairwell column from its offset to the centre. A flight climbs east along dx
	 * on the floor it leaves and ends on the next floor's ramp cells. Both floors must therefore
	 * see the same offsets, which getIncomingStairwell ensures.
	 */
	private static void applyStairwellColumn(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int worldX, int worldZ,
			int baseY, Stairwell stairwell, boolean connectsToAbove, boolean connectsFromBelow,
			BlockState concrete, BlockState air, BlockState stairsEast, BlockState stairColliderEast, BlockState railing,
			BlockState floorMarker) {
		// The outer ring is wall except for doorways: 11 wide (dx -5 to 5) on the sides at dz ±8,
		// and 9 wide (dz -4 to 4) on the sides at dx ±9.
		boolean border = Math.abs(stairwell.dx) == 9 || Math.abs(stairwell.dz) == 8;
		boolean doorway = border && ((Math.abs(stairwell.dx) <= 5 && Math.abs(stairwell.dz) == 8)
				|| (Math.abs(stairwell.dz) <= 4 && Math.abs(stairwell.dx) == 9));
		// Four pillars at (±6, ±6) carry the floor marker at baseY + 2. They stand beside the run,
		// which stays within dz -3 to 3.
		boolean markerPillar = Math.abs(stairwell.dx) == 6 && Math.abs(stairwell.dz) == 6;
		// The run is seven blocks wide (dz -3 to 3) and 16 long (dx -8 to 7). The rows at dz ±4
		// hold the railings, and run plus rail rows form the opening cut in the floor above.
		boolean stairRun = Math.abs(stairwell.dz) <= 3 && stairwell.dx >= -8 && stairwell.dx <= 7;
		boolean stairOpening = Math.abs(stairwell.dz) <= 4 && stairwell.dx >= -8 && stairwell.dx <= 7;
		boolean railingSpot = Math.abs(stairwell.dz) == 4 && stairwell.dx >= -8 && stairwell.dx <= 7;
		// On the arriving floor, the cells at dx 6 and 7 keep their floor slot for the last ramp
		// block and its rail.
		boolean upperLandingRamp = connectsFromBelow && baseY > 0 && stairRun && stairwell.dx >= 6;
		boolean upperLandingRail = connectsFromBelow && baseY > 0 && railingSpot && stairwell.dx >= 6;
		// Base height of the highest floor
		boolean topFloor = baseY >= 63;

		if (border && !doorway) {
			for (int y = baseY + 1; y <= baseY + 4; y++) {
				pos.m_122178_(worldX, y, worldZ);
				chunk.m_6978_(pos, concrete, false);
			}
			return;
		}

		// When stairs leave this floor, the pillar also opens the ceiling and service slab above
		// it.
		if (markerPillar) {
			for (int y = baseY + 1; y <= baseY + 4; y++) {
				pos.m_122178_(worldX, y, worldZ);
				chunk.m_6978_(pos, y == baseY + 2 ? floorMarker : concrete, false);
			}
			if (connectsToAbove && !topFloor) {
				pos.m_122178_(worldX, baseY + CEILING_OFFSET, worldZ);
				chunk.m_6978_(pos, air, false);
				pos.m_122178_(worldX, baseY + SERVICE_SLAB_OFFSET, worldZ);
				chunk.m_6978_(pos, air, false);
			}
			return;
		}

		// The arriving floor loses its floor block over the opening, except at the dx 6 and 7 ramp
		// and rail cells, so the flight from below rises through.
		if (baseY > 0 && connectsFromBelow && stairOpening && !upperLandingRamp && !upperLandingRail) {
			pos.m_122178_(worldX, baseY, worldZ);
			chunk.m_6978_(pos, air, false);
		}

		// Clearing runs before any step or rail is written. When stairs leave this floor it
		// reaches baseY + 6, opening the ceiling and service slab over the whole interior.
		int clearTop = connectsToAbove && !topFloor ? baseY + CEILING_OFFSET + 1 : baseY + 4;
		for (int y = baseY + 1; y <= clearTop; y++) {
			pos.m_122178_(worldX, y, worldZ);
			chunk.m_6978_(pos, air, false);
		}
		if (connectsToAbove && !topFloor) {
			pos.m_122178_(worldX, baseY + CEILING_OFFSET, worldZ);
			chunk.m_6978_(pos, air, false);
			pos.m_122178_(worldX, baseY + SERVICE_SLAB_OFFSET, worldZ);
			chunk.m_6978_(pos, air, false);
		}

		// Rails follow the run: railStep uses the same (dx + 8) / 2 rise capped at 5. For example,
		// dx 0 gives a concrete support at baseY + 4 with the railing on top at baseY + 5. Rail
		// rows on floors without a flight leaving stay open.
		if (railingSpot) {
			if (connectsToAbove && !topFloor && stairwell.dx < 6) {
				int railStep = Math.max(0, Math.min(5, (stairwell.dx + 8) / 2));
				if (railStep > 0) {
					pos.m_122178_(worldX, baseY + railStep, worldZ);
					chunk.m_6978_(pos, concrete, false);
				}
				if (!topFloor) {
					pos.m_122178_(worldX, baseY + railStep + 1, worldZ);
					chunk.m_6978_(pos, railing, false);
				}
			}
			return;
		}

		// On the leaving floor, dx 6 and 7 hold no step. The next floor puts its ramp there at its
		// own base height, one above the last step at baseY + 6.
		if (stairRun && stairwell.dx >= 6) {
			if (upperLandingRamp) {
				pos.m_122178_(worldX, baseY, worldZ);
				boolean visualRampSegment = Math.floorMod(stairwell.dx + 8, 2) == 0;
				chunk.m_6978_(pos, visualRampSegment ? stairsEast : stairColliderEast, false);
			}
			return;
		}

		// Steps rise one block every two dx. dx -8 and -7 give step 0, which rewrites the floor
		// slot as concrete; dx -6 and -5 give 1; and so on up to dx 4 and 5 at 6. In each pair,
		// the even dx gets the visible stair and the odd dx gets the collider block.
		if (stairRun && connectsToAbove && !topFloor) {
			int step = Math.max(0, Math.min(6, (stairwell.dx + 8) / 2));
			pos.m_122178_(worldX, baseY + step, worldZ);
			if (step == 0) {
				chunk.m_6978_(pos, concrete, false);
			} else {
				boolean visualRampSegment = Math.floorMod(stairwell.dx + 8, 2) == 0;
				chunk.m_6978_(pos, visualRampSegment ? stairsEast : stairColliderEast, false);
			}
		}
	}

	/**
	 * Reports 70 for every column and heightmap type, one above the top service slab at TOP_Y,
	 * without consulting the layout.
	 */
	@Override
	public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState) {
		return TOP_Y + 1;
	}

	/**
	 * Covers the level's full height from its minimum y. Every slot holds the state the fill uses
	 * for air, except each floor's base, ceiling and service slab layers. offset turns world y
	 * into an array index, so floor 0's base at y 0 lands at index -minY. Walls, halls and
	 * stairwell openings are not reflected.
	 */
	@Override
	public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState randomState) {
		BlockState[] states = new BlockState[level.m_141928_()];
		for (int i = 0; i < states.length; i++) {
			states[i] = Blocks.f_50016_.m_49966_();
		}
		int offset = -level.m_141937_();
		for (int floor = 0; floor < FLOOR_COUNT; floor++) {
			int baseY = floor * FLOOR_HEIGHT;
			states[baseY + offset] = ModBlocks.LEVEL1_CONCRETE.get().m_49966_();
			states[baseY + CEILING_OFFSET + offset] = ModBlocks.LEVEL1_STAINED_CONCRETE.get().m_49966_();
			states[baseY + SERVICE_SLAB_OFFSET + offset] = ModBlocks.LEVEL1_STAINED_CONCRETE.get().m_49966_();
		}
		return new NoiseColumn(level.m_141937_(), states);
	}

	@Override
	public void m_213600_(List<String> info, RandomState randomState, BlockPos pos) {
	}

	@Override
	public void m_213679_(WorldGenRegion region, long seed, RandomState randomState, BiomeManager biomeManager,
			StructureManager structureManager, ChunkAccess chunk, GenerationStep.Carving step) {
	}

	@Override
	public void m_6929_(WorldGenRegion region) {
	}

	/**
	 * These three return constants that do not depend on the biome or the layout.
	 */
	@Override
	public int m_142062_() {
		return -64;
	}

	@Override
	public int m_6331_() {
		return 384;
	}

	@Override
	public int m_6337_() {
		return -63;
	}

	/**
	 * Offset from the stairwell centre, with dx in -9 to 9 and dz in -8 to 8.
	 */
	private record Stairwell(int dx, int dz) {
	}

	/**
	 * Coordinates inside the 96-block cell, 6 to 89 on each axis, plus that cell's hash.
	 */
	private record GarageHall(int localX, int localZ, long hash) {
		boolean isBoundaryWall() {
			return localX == 6 || localX == 89 || localZ == 6 || localZ == 89;
		}

		/**
		 * Nine-wide openings, local 44 to 52, centred on 48 in each of the four walls.
		 */
		boolean isDoor() {
			return isBoundaryWall()
					&& ((Math.abs(localX - 48) <= 4 && (localZ == 6 || localZ == 89))
					|| (Math.abs(localZ - 48) <= 4 && (localX == 6 || localX == 89)));
		}

		/**
		 * Pillars are 3 by 3 and repeat every 18 blocks from hall-local 12, so the last one covers
		 * 84 to 86. floorMod turns x 6 to 11 into 12 to 17, so those columns are not pillars.
		 */
		boolean isColumn() {
			return Math.floorMod(localX - 12, 18) <= 2 && Math.floorMod(localZ - 12, 18) <= 2;
		}

		boolean isLowBarrier() {
			return (hash & 1L) == 0L && localZ == 42 && localX > 14 && localX < 82 && Math.floorMod(localX, 5) != 0;
		}
	}

	/**
	 * Coordinates are relative to the room origin, and width and depth are the far-wall indices.
	 * Variant 0 has railings and no partitions. Variant 1 has a partition at x = width / 2,
	 * variant 2 one at z = depth / 2, and variant 3 both.
	 */
	private record MaintenanceRoom(int localX, int localZ, int width, int depth, int doorSide, int variant, long hash,
			boolean sealed, boolean locked) {
		boolean isWall() {
			return localX == 0 || localZ == 0 || localX == width || localZ == depth;
		}

		/**
		 * The door is centred at max(3, half the side) on the wall named by doorSide: 0 near z, 1
		 * far z, 2 near x, 3 far x. It is three wide, or one wide when locked to fit a single
		 * door; sealed rooms have none. For example, width 12 with doorSide 0 opens x 5 to 7 at
		 * localZ 0.
		 */
		boolean isDoorway() {
			if (sealed) {
				return false;
			}
			int doorX = Math.max(3, width / 2);
			int doorZ = Math.max(3, depth / 2);
			int doorwayRadius = locked ? 0 : 1;
			return switch (doorSide) {
			case 0 -> localZ == 0 && Math.abs(localX - doorX) <= doorwayRadius;
			case 1 -> localZ == depth && Math.abs(localX - doorX) <= doorwayRadius;
			case 2 -> localX == 0 && Math.abs(localZ - doorZ) <= doorwayRadius;
			default -> localX == width && Math.abs(localZ - doorZ) <= doorwayRadius;
			};
		}

		boolean isLockedDoor() {
			return locked && isDoorway();
		}

		Direction doorFacing() {
			return switch (doorSide) {
			case 0 -> Direction.NORTH;
			case 1 -> Direction.SOUTH;
			case 2 -> Direction.WEST;
			default -> Direction.EAST;
			};
		}

		/**
		 * Variants 1 and 2 have one door at the room centre (width / 2, depth / 2). Variant 3 adds
		 * a second door in the partition at z = depth / 2, at x min(width - 3, width / 2 + 3),
		 * which is x 9 for width 12. No door falls inside the entrance clearance.
		 */
		boolean isInteriorDoor() {
			if (isNearDoorClearance() || variant == 0) {
				return false;
			}
			int dividerX = width / 2;
			int dividerZ = depth / 2;
			if (variant == 1) {
				return localX == dividerX && localZ == dividerZ;
			}
			if (variant == 2) {
				return localZ == dividerZ && localX == dividerX;
			}
			return (localX == dividerX && localZ == dividerZ)
					|| (localZ == dividerZ && localX == Math.min(width - 3, dividerX + 3));
		}

		/**
		 * Doors in the partition along z = depth / 2 face south. Variant 1's door and variant 3's
		 * centre door face east.
		 */
		Direction interiorDoorFacing() {
			if (variant == 2 || (variant == 3 && localZ == depth / 2 && localX != width / 2)) {
				return Direction.SOUTH;
			}
			return Direction.EAST;
		}

		/**
		 * Partitions stop two short of the outer walls, leaving gaps at index 1 and at the far
		 * index minus 1, and they skip the door cells. For example, variant 1 with depth 16 walls
		 * localZ 2 to 14 except 8.
		 */
		boolean isInteriorPartition() {
			if (variant == 0 || isNearDoorClearance()) {
				return false;
			}
			int dividerX = width / 2;
			int dividerZ = depth / 2;
			if (variant == 1) {
				return localX == dividerX && localZ > 1 && localZ < depth - 1 && localZ != dividerZ;
			}
			if (variant == 2) {
				return localZ == dividerZ && localX > 1 && localX < width - 1 && localX != dividerX;
			}
			boolean vertical = localX == dividerX && localZ > 1 && localZ < depth - 1 && localZ != dividerZ;
			boolean horizontal = localZ == dividerZ && localX > 1 && localX < width - 1
					&& localX != Math.min(width - 3, dividerX + 3);
			return vertical || horizontal;
		}

		/**
		 * Variant 0 only: a back rail two in from the far z wall, on alternate columns whose phase
		 * comes from hash bit 10. A side rail runs three in from the far x wall, on every third z.
		 */
		boolean isRailing() {
			if (isNearDoorClearance() || variant != 0) {
				return false;
			}
			boolean backRail = localZ == depth - 2 && localX > 2 && localX < width - 2;
			boolean sideRail = localX == width - 3 && localZ > 2 && localZ < depth - 3;
			return (backRail && Math.floorMod(localX + (int) (hash >>> 10), 2) == 0)
					|| (sideRail && Math.floorMod(localZ + variant, 3) == 0);
		}

		/**
		 * Shelves line x 2 and width - 2 on every third z, with the phase set by the variant. The
		 * room column adds a second shelf above when hash bit 0 is clear.
		 */
		boolean isShelf() {
			if (isNearDoorClearance()) {
				return false;
			}
			return (localX == 2 || localX == width - 2) && localZ > 1 && localZ < depth - 1
					&& Math.floorMod(localZ + variant, 3) == 0;
		}

		/**
		 * Marks about one interior cell in 17, using a fixed linear pattern in x and z shifted by
		 * the variant.
		 */
		boolean isBoxPile() {
			if (isNearDoorClearance()) {
				return false;
			}
			return localX > 1 && localZ > 1 && localX < width - 1 && localZ < depth - 1
					&& Math.floorMod(localX * 5 + localZ * 7 + variant, 17) == 0;
		}

		/**
		 * Loot sits at (2, 2), and also at (width - 2, depth - 2) when hash bit 0 is clear. Sealed
		 * rooms, walls, doorways and partitions never hold loot.
		 */
		boolean isLootSpot() {
			if (sealed || isWall() || isDoorway() || isInteriorPartition()) {
				return false;
			}
			boolean first = localX == 2 && localZ == 2;
			boolean second = (hash & 1L) == 0L && localX == width - 2 && localZ == depth - 2;
			return first || second;
		}

		/**
		 * Marks a five-wide zone reaching three blocks in from the door wall where no interior
		 * door, partition, railing, shelf or box is placed, keeping the entrance free. Sealed
		 * rooms have no entrance and no zone.
		 */
		private boolean isNearDoorClearance() {
			if (sealed) {
				return false;
			}
			int doorX = Math.max(3, width / 2);
			int doorZ = Math.max(3, depth / 2);
			return switch (doorSide) {
			case 0 -> localZ <= 2 && Math.abs(localX - doorX) <= 2;
			case 1 -> localZ >= depth - 2 && Math.abs(localX - doorX) <= 2;
			case 2 -> localX <= 2 && Math.abs(localZ - doorZ) <= 2;
			default -> localX >= width - 2 && Math.abs(localZ - doorZ) <= 2;
			};
		}
	}
}
