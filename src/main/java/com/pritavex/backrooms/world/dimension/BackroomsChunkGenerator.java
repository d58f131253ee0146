/*
 * Generates a Backrooms maze that is the same in every world: a 5-block cell grid with hashed wall
 * openings, a ceiling layer at y=5 with hashed lights, and rare hashed rooms (escape, void, pit,
 * manila) that replace the maze columns they cover. Every placement decision comes from cellHash
 * over coordinates, MAZE_SEED and a per-feature salt, so each chunk can be built alone and still
 * agree with its neighbours. m_213974_ lays down floors, walls, ceilings and room columns.
 * m_214194_ then rebuilds the same room list, attaches cabinet loot, stacks loot barrel piles and
 * scatters wall drawings. It reads blocks that m_213974_ placed, so it needs that pass to have run
 * on the chunk first. The class also holds the deferred register that publishes this generator's
 * codec and those of the other level generators.
 */
package com.pritavex.backrooms.world.dimension;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.pritavex.backrooms.block.Level0WallDrawingBlock;
import com.pritavex.backrooms.block.Level5DecorBlock;
import com.pritavex.backrooms.block.ManilaCabinetBlock;
import com.pritavex.backrooms.block.ModBlocks;
import com.pritavex.backrooms.block.entity.ManilaCabinetBlockEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.FixedBiomeSource;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BarrelBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class BackroomsChunkGenerator extends ChunkGenerator {
    /**
     * Decodes a generator from a single "biome" field and writes it back from biomeHolder, so a
     * saved generator round-trips with the same biome.
     */
    public static final Codec<BackroomsChunkGenerator> CODEC = RecordCodecBuilder.create((instance) -> instance.group(
            Biome.f_47431_.fieldOf("biome").forGetter((generator) -> generator.biomeHolder)
    ).apply(instance, BackroomsChunkGenerator::new));

    /**
     * Holds codec entries under the "uniksbackrooms" namespace; each register call below pairs a
     * name with a supplier of one generator's codec.
     */
    public static final DeferredRegister<Codec<? extends ChunkGenerator>> CHUNK_GENERATORS = DeferredRegister.create(Registries.f_256783_, "uniksbackrooms");

    /**
     * This class's own codec; the other five entries point at the other level generators' CODEC
     * fields.
     */
    public static final RegistryObject<Codec<? extends ChunkGenerator>> BACKROOMS_GENERATOR = CHUNK_GENERATORS.register("backrooms", () -> CODEC);
    public static final RegistryObject<Codec<? extends ChunkGenerator>> BACKROOMS_LEVEL_MINUS_1_GENERATOR = CHUNK_GENERATORS.register("backrooms_level_minus_1", () -> BackroomsLevelMinus1ChunkGenerator.CODEC);
    public static final RegistryObject<Codec<? extends ChunkGenerator>> BACKROOMS_LEVEL_1_GENERATOR = CHUNK_GENERATORS.register("backrooms_level_1", () -> BackroomsLevel1ChunkGenerator.CODEC);
    public static final RegistryObject<Codec<? extends ChunkGenerator>> BACKROOMS_LEVEL_2_GENERATOR = CHUNK_GENERATORS.register("backrooms_level_2", () -> BackroomsLevel2ChunkGenerator.CODEC);
    public static final RegistryObject<Codec<? extends ChunkGenerator>> BACKROOMS_LEVEL_3_GENERATOR = CHUNK_GENERATORS.register("backrooms_level_3", () -> BackroomsLevel3ChunkGenerator.CODEC);
    public static final RegistryObject<Codec<? extends ChunkGenerator>> BACKROOMS_LEVEL_5_GENERATOR = CHUNK_GENERATORS.register("backrooms_level_5", () -> BackroomsLevel5ChunkGenerator.CODEC);
    /**
     * Loot table ids for barrel piles; getBarrelLootTable hands out these three by role, and a
     * pile's remaining barrels get none.
     */
    private static final ResourceLocation BARREL_ALMOND_LOOT = ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "chests/backrooms_pile_almond");
    private static final ResourceLocation BARREL_GENERAL_LOOT = ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "chests/backrooms_pile_general");
    private static final ResourceLocation BARREL_MATERIAL_LOOT = ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "chests/backrooms_pile_materials");
    private static final ResourceLocation MANILA_CABINET_LOOT = ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "chests/manila_cabinet_treasure");



    /**
     * Kept only so CODEC can serialize it back; the biome source built in the constructor gives
     * every column this biome.
     */
    private final Holder<Biome> biomeHolder;
    /**
     * Also the top of the default maze: walls fill y 1..4 beneath it, and the heightmap override
     * answers one above it.
     */
    private static final int CEILING_Y = 5; // Y value for ceiling generation
    private static final int ESCAPE_CEILING_Y = 255; // Ceiling height of the escape room.
    private static final int ESCAPE_WALL_TOP_Y = 254; // Top wall block below the ceiling.
    private static final int ESCAPE_ROOM_HALF = 4; // 9x9 interior.
    private static final int VOID_ROOM_HALF = 30; // 61x61 space replacing the cell walls.
    /**
     * Every layout decision uses this constant, never the world seed or RandomState, so the maze
     * and its rooms come out identical in every world.
     */
    private static final long MAZE_SEED = 802288567783L;
    /**
     * Each salt is added to MAZE_SEED before hashing, so one cell gets an independent roll for
     * each feature.
     */
    private static final long ESCAPE_SALT = 3855281679L;
    private static final long VOID_SALT = 1880971799L;
    private static final long CHEST_SALT = 3303372663L;
    private static final long PIT_SALT = 2609544301L;
    private static final int PIT_ROOM_HALF = 30; // 61x61 room.
    private static final long MANILA_SALT = 6140941733L;
    private static final int MANILA_ROOM_HALF = 4; // 9x9 interior.
    private static final long DRAWING_SALT = 4921178839L;
    /**
     * One row per barrel column: {x offset, z offset, stack height}, measured from the pile anchor
     * at the cell's minimum corner. The offsets stay within 0..2, inside the 4x4 open part of a
     * cell. Totals are 6, 5, 5 and 5 barrels.
     */
    private static final int[][][] BARREL_PILE_LAYOUTS = new int[][][] {
            {{0, 0, 2}, {1, 0, 1}, {0, 1, 1}, {1, 1, 2}},
            {{0, 0, 1}, {1, 0, 2}, {2, 0, 1}, {1, 1, 1}},
            {{0, 0, 2}, {1, 0, 1}, {2, 0, 2}},
            {{0, 0, 1}, {0, 1, 2}, {1, 1, 1}, {1, 2, 1}}
    };
    /**
     * A facing is picked per barrel by hash modulo the five entries.
     */
    private static final Direction[] BARREL_FACINGS = new Direction[] {
            Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST
    };

    /**
     * The fixed biome source gives every column the same biome.
     */
    public BackroomsChunkGenerator(Holder<Biome> biome) {
        super(new FixedBiomeSource(biome));
        this.biomeHolder = biome;
    }

    /**
     * Returns CODEC, the codec registered above as "backrooms".
     */
    @Override
    protected Codec<? extends ChunkGenerator> m_6909_() {
        return CODEC;
    }

    /**
     * Mixes both cell coordinates into the seed with two multipliers, takes one multiply-add step,
     * and folds the high 32 bits into the low ones. The result is a pure function of its three
     * inputs, so the same cell and seed always give the same value, whatever the chunk or thread.
     */
    private static long cellHash(int cellX, int cellZ, long seed) {
        long hash = seed;
        hash ^= cellX * 5871781006564002453L;
        hash ^= cellZ * 7809847782465536322L;
        hash = hash * 6364136223846793005L + 1442695040888963407L;
        return hash ^ hash >>> 32;
    }

    /**
     * dir 0 is the wall line on a cell's +X side (mod 4 in X), and dir 1 is the one on its +Z
     * side. The low 16 bits under 39321 count as open, which is 39321/65536, about 60% of
     * segments.
     */
    private static boolean isWallOpen(int cellX, int cellZ, int dir, long seed) {
        long hash = cellHash(cellX, cellZ, seed + dir * 0xdeadbeefL);
        return (hash & 0xFFFF) < 39321;
    }

    /**
     * Cells are 5 blocks wide: mod 0..3 is floor and mod 4 is the wall line shared with the next
     * cell. Example: worldX=9, worldZ=2 gives modX=4, modZ=2 and cell (1,0), a wall unless
     * isWallOpen(1,0,0) opens it. floorMod and floorDiv keep this right for negatives: worldX=-1
     * gives mod 4, cell -1.
     */
    private boolean isWall(int worldX, int worldZ, long seed) {
        int modX = Math.floorMod(worldX, 5);
        int modZ = Math.floorMod(worldZ, 5);
        int cellX = Math.floorDiv(worldX, 5);
        int cellZ = Math.floorDiv(worldZ, 5);
        boolean onWallX = modX == 4;
        boolean onWallZ = modZ == 4;
        // Posts where two wall lines cross are never opened.
        if (onWallX && onWallZ) return true;
        if (onWallX) return !isWallOpen(cellX, cellZ, 0, seed);
        if (onWallZ) return !isWallOpen(cellX, cellZ, 1, seed);
        return false;
    }

    private static boolean isEscapeRoomCenter(int cellX, int cellZ, long seed) {
        // Maze cells are at coordinates where x % 5 == 2, z % 5 == 2. Roughly 1 in 512 cells
        // hosts an Escape Room, yielding a sparse scatter. Using hash to ensure deterministic placement.
        long hash = cellHash(cellX, cellZ, seed + ESCAPE_SALT);
        return (hash & 0x1FF) == 0;
    }

    /**
     * 11 low bits equal to 1, so about 1 in 2048 cells roll a void room.
     */
    private static boolean isVoidRoomCenter(int cellX, int cellZ, long seed) {
        long hash = cellHash(cellX, cellZ, seed + VOID_SALT);
        return (hash & 0x7FF) == 1;
    }

    /**
     * Same 1-in-2048 odds as the void room, under its own salt.
     */
    private static boolean isPitRoomCenter(int cellX, int cellZ, long seed) {
        long hash = cellHash(cellX, cellZ, seed + PIT_SALT);
        return (hash & 0x7FF) == 2;
    }

    /**
     * 12 low bits, so about 1 in 4096 cells.
     */
    private static boolean isManilaRoomCenter(int cellX, int cellZ, long seed) {
        long hash = cellHash(cellX, cellZ, seed + MANILA_SALT);
        return (hash & 0xFFF) == 3;
    }

    /**
     * World block at the middle of a cell's 4x4 open area, e.g. cell -1 gives -3, and -3 mod 5 is
     * 2.
     */
    private static int cellCenterX(int cellX) { return cellX * 5 + 2; }
    private static int cellCenterZ(int cellZ) { return cellZ * 5 + 2; }

    /**
     * Half-width of the room interior; the wall ring sits one block further out. The switch
     * expression has no default, so adding a RoomType won't compile until it gets a case here.
     */
    private static int getRoomRadius(RoomType type) {
        return switch (type) {
            case ESCAPE -> ESCAPE_ROOM_HALF;
            case VOID -> VOID_ROOM_HALF;
            case PIT -> PIT_ROOM_HALF;
            case MANILA -> MANILA_ROOM_HALF;
        };
    }

    /**
     * The first matching check wins, so a cell that rolls several types becomes the earliest one
     * in this order. Null means an ordinary maze cell.
     */
    private RoomType getRoomType(int cx, int cz, long seed) {
        if (isEscapeRoomCenter(cx, cz, seed)) return RoomType.ESCAPE;
        if (isVoidRoomCenter(cx, cz, seed)) return RoomType.VOID;
        if (isPitRoomCenter(cx, cz, seed)) return RoomType.PIT;
        if (isManilaRoomCenter(cx, cz, seed)) return RoomType.MANILA;
        return null;
    }

    /**
     * A candidate room loses to any other rolled room whose square, ring included, would share
     * blocks with it and whose cell sorts lower (smaller x, then smaller z). The neighbour's own
     * validity isn't checked. Two rooms that both pass can therefore never overlap, which lets
     * getContainingRoom stop at the first hit.
     */
    private boolean isRoomValid(int cellX, int cellZ, long seed, RoomType type) {
        int radius = getRoomRadius(type);
        // 30, the void and pit half-width.
        int maxRadius = Math.max(Math.max(ESCAPE_ROOM_HALF, VOID_ROOM_HALF), Math.max(PIT_ROOM_HALF, MANILA_ROOM_HALF));
        // How many cells to check in each direction. 
        int searchCells = (radius + maxRadius + 6) / 5; // Over-estimate for safety
        
        // The scan must reach any centre up to radius+30+2 blocks away. Example: a void room scans
        // (30+30+6)/5 = 13 cells each way, which covers 62 blocks since 13 cells are 65.
        for (int dx = -searchCells; dx <= searchCells; dx++) {
            for (int dz = -searchCells; dz <= searchCells; dz++) {
                if (dx == 0 && dz == 0) continue;
                int nx = cellX + dx;
                int nz = cellZ + dz;
                // Calls isRoomValid's hash rolls on every neighbour, up to 27x27 for a void room,
                // so this is the costliest part of chunk generation.
                RoomType otherType = getRoomType(nx, nz, seed);
                if (otherType != null) {
                    int otherRadius = getRoomRadius(otherType);
                    int distBlocksX = Math.abs(cellCenterX(nx) - cellCenterX(cellX));
                    int distBlocksZ = Math.abs(cellCenterZ(nz) - cellCenterZ(cellZ));
                    // Overlap check, taking into account a 1-block wall ring + 1 block gap.
                    if (distBlocksX <= radius + otherRadius + 2 && distBlocksZ <= radius + otherRadius + 2) {
                        // Determinism priority: lower cell coordinates win.
                        if (nx < cellX || (nx == cellX && nz < cellZ)) {
                            // Example: void rooms at cells (0,0) and (12,0) are 60 blocks apart,
                            // within 30+30+2, so the one at cell 12 is dropped.
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Collects the valid rooms whose ring can reach this chunk. Called once per pass, and the list
     * is reused for all 256 columns.
     */
    private List<RoomInstance> findOverlappingRooms(int chunkMinX, int chunkMinZ, long seed) {
        // 32 blocks: the largest half-width plus its ring, with one more block to spare.
        int maxSearchRadius = Math.max(Math.max(ESCAPE_ROOM_HALF, VOID_ROOM_HALF), Math.max(PIT_ROOM_HALF, MANILA_ROOM_HALF)) + 2;
        // Example: chunkMinX=0 gives cells floorDiv(-32,5)-1 = -8 through floorDiv(47,5)+1 = 10.
        int minCellX = Math.floorDiv(chunkMinX - maxSearchRadius, 5) - 1;
        int maxCellX = Math.floorDiv(chunkMinX + 15 + maxSearchRadius, 5) + 1;
        int minCellZ = Math.floorDiv(chunkMinZ - maxSearchRadius, 5) - 1;
        int maxCellZ = Math.floorDiv(chunkMinZ + 15 + maxSearchRadius, 5) + 1;
        
        List<RoomInstance> rooms = new ArrayList<>();
        for (int cx = minCellX; cx <= maxCellX; cx++) {
            for (int cz = minCellZ; cz <= maxCellZ; cz++) {
                RoomType type = getRoomType(cx, cz, seed);
                if (type != null) {
                    // Every rolled room in range is checked against its neighbours. A room that
                    // loses is neither generated nor used to block barrels.
                    if (isRoomValid(cx, cz, seed, type)) {
                        rooms.add(new RoomInstance(type, cellCenterX(cx), cellCenterZ(cz)));
                    }
                }
            }
        }
        return rooms;
    }

    /**
     * Returns the room whose square, wall ring included, covers the column, or null. Valid rooms
     * never overlap, so there is at most one.
     */
    private RoomInstance getContainingRoom(int worldX, int worldZ, List<RoomInstance> rooms) {
        for (RoomInstance room : rooms) {
            int radius = getRoomRadius(room.type);
            // Example: a manila room (half 4) claims |dx| and |dz| up to 5 from its centre, an
            // 11x11 square.
            int wallDist = radius + 1; // 1-block perimeter wall ring
            if (Math.abs(worldX - room.centerX) <= wallDist && Math.abs(worldZ - room.centerZ) <= wallDist) {
                return room;
            }
        }
        return null;
    }

    /**
     * 7 low bits, about 1 in 128 cells.
     */
    private static boolean shouldPlaceBarrelPile(int cellX, int cellZ, long seed) {
        // Keep discovery rare while still deterministic across restarts.
        long hash = cellHash(cellX, cellZ, seed + CHEST_SALT);
        return (hash & 0x7F) == 0;
    }

    /**
     * Finds the pile, if any, that has a barrel column at this block. It returns the block's place
     * in that pile so each column can be stacked without knowledge of the others.
     */
    private BarrelPileColumn getBarrelPileColumn(int worldX, int worldZ, List<RoomInstance> rooms) {
        // Layout offsets run 0..2, so the anchor lies 0..2 blocks back on each axis. Only one
        // value in any 3-block window is 0 mod 5, so at most one anchor is examined.
        for (int anchorX = worldX - 2; anchorX <= worldX; anchorX++) {
            if (Math.floorMod(anchorX, 5) != 0) continue;
            for (int anchorZ = worldZ - 2; anchorZ <= worldZ; anchorZ++) {
                if (Math.floorMod(anchorZ, 5) != 0) continue;
                int cellX = Math.floorDiv(anchorX, 5);
                int cellZ = Math.floorDiv(anchorZ, 5);
                // Uses MAZE_SEED directly, matching the seed that m_214194_ passes around.
                if (!shouldPlaceBarrelPile(cellX, cellZ, MAZE_SEED)) continue;
                // A pile is skipped when its anchor, or below any of its columns, is in a room.
                // The list must be the same one that decides room columns, or barrels could land
                // inside a room.
                if (getContainingRoom(anchorX, anchorZ, rooms) != null) continue;

                // A second salt (+1) chooses the layout independently of the yes/no roll; pileHash
                // then also drives loot roles, facings and the loot seed.
                long pileHash = cellHash(cellX, cellZ, MAZE_SEED + CHEST_SALT + 1);
                int[][] layout = BARREL_PILE_LAYOUTS[Math.floorMod(pileHash, BARREL_PILE_LAYOUTS.length)];
                boolean blocked = false;
                for (int[] column : layout) {
                    int pileX = anchorX + column[0];
                    int pileZ = anchorZ + column[1];
                    // One blocked column cancels the whole pile, so piles are placed whole or not
                    // at all.
                    if (isWall(pileX, pileZ, MAZE_SEED) || getContainingRoom(pileX, pileZ, rooms) != null) {
                        blocked = true;
                        break;
                    }
                }
                if (blocked) continue;

                // Barrels are numbered in layout order, bottom-up within a column; firstIndex is
                // the number of barrels in the columns before this one.
                int totalBarrels = 0;
                for (int[] column : layout) totalBarrels += column[2];
                int firstIndex = 0;
                for (int[] column : layout) {
                    // Example: layout 1 at anchor (10,20) and block (11,20) matches the second
                    // column, giving height 2 and firstIndex 1 out of 5.
                    if (anchorX + column[0] == worldX && anchorZ + column[1] == worldZ) {
                        return new BarrelPileColumn(anchorX, anchorZ, cellX, cellZ, column[2], firstIndex, totalBarrels, pileHash);
                    }
                    firstIndex += column[2];
                }
            }
        }
        return null;
    }

    /**
     * Picks a start index from bits of the pile hash, then gives roles 0, 1 and 2 to three
     * consecutive barrels, wrapping around the pile. Example: 5 barrels and (hash>>>11) mod 5 = 3
     * give index 3 almond, 4 general, 0 materials, and none for 1 and 2.
     */
    private static ResourceLocation getBarrelLootTable(BarrelPileColumn pile, int barrelIndex) {
        int firstLootIndex = Math.floorMod(pile.hash() >>> 11, pile.totalBarrels());
        int role = Math.floorMod(barrelIndex - firstLootIndex, pile.totalBarrels());
        return switch (role) {
            case 0 -> BARREL_ALMOND_LOOT;
            case 1 -> BARREL_GENERAL_LOOT;
            case 2 -> BARREL_MATERIAL_LOOT;
            // Null means the barrel is placed with no loot table.
            default -> null;
        };
    }

    /**
     * Uses a 6-block ceiling grid separate from the 5-block maze grid. Each 6x6 cell's middle 2x2
     * (mod 2..3 on both axes) gets lights when its hash's low bit is 0, which is about half the
     * cells. Example: (14,3) gives mod (2,3) in cell (2,0).
     */
    private BlockState getCeilingBlock(int worldX, int worldZ, BlockState tile, BlockState light) {
        int cellX = Math.floorDiv(worldX, 6);
        int cellZ = Math.floorDiv(worldZ, 6);
        int modX = Math.floorMod(worldX, 6);
        int modZ = Math.floorMod(worldZ, 6);
        boolean isLightSpace = (modX >= 2 && modX < 4) && (modZ >= 2 && modZ < 4);
        if (isLightSpace) {
            long lightHash = cellHash(cellX, cellZ, MAZE_SEED + 0x116875L);
            if ((lightHash & 1) == 0) return light;
        }
        return tile;
    }

    /**
     * Runs over the chunk's columns after m_213974_. Room columns get only the manila cabinet loot
     * hook, and wall columns are left alone. Open maze columns that belong to a barrel pile get
     * their stack.
     */
    @Override
    public void m_214194_(WorldGenRegion region, StructureManager structureManager, RandomState randomState, ChunkAccess chunk) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int chunkMinX = chunk.m_7697_().m_45604_();
        int chunkMinZ = chunk.m_7697_().m_45605_();

        // Same inputs as in m_213974_, so this is the same room list.
        List<RoomInstance> rooms = findOverlappingRooms(chunkMinX, chunkMinZ, MAZE_SEED);

        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                int worldX = chunkMinX + x;
                int worldZ = chunkMinZ + z;

                RoomInstance room = getContainingRoom(worldX, worldZ, rooms);

                if (room != null) {
                    // (centerX-2, centerZ-3) is where generateManilaRoomColumn puts the cabinet's
                    // LOWER_LEFT half, so only one block per room gets loot.
                    if (room.type == RoomType.MANILA && worldX == room.centerX - 2 && worldZ == room.centerZ - 3) {
                        attachManilaCabinetLoot(chunk, pos, worldX, worldZ, room);
                    }
                    continue; // Room cells were already painted in fillFromNoise.
                }

                // Pile columns always fall inside a cell's open area, so skipping walls early
                // saves the pile lookup.
                if (isWall(worldX, worldZ, MAZE_SEED)) continue;

                BarrelPileColumn pile = getBarrelPileColumn(worldX, worldZ, rooms);
                if (pile == null) continue;

                // Each level is one barrel, stacked from y=1 on top of the y=0 floor. Layout
                // heights are at most 2, which stays below the ceiling at y=5.
                for (int level = 0; level < pile.height(); level++) {
                    int barrelIndex = pile.firstIndex() + level;
                    // The hash inputs include barrelIndex, so barrels in one pile can face
                    // different ways.
                    long barrelHash = cellHash(pile.anchorX() + barrelIndex, pile.anchorZ() - barrelIndex, pile.hash());
                    Direction facing = BARREL_FACINGS[Math.floorMod(barrelHash, BARREL_FACINGS.length)];
                    BlockState barrelState = Blocks.f_50618_.m_49966_()
                            .m_61124_(BarrelBlock.f_49042_, facing);
                    // Barrels replace whatever is there with no neighbour updates, then get a
                    // fresh block entity built at a position copied out of the mutable pos.
                    pos.m_122178_(worldX, 1 + level, worldZ);
                    chunk.m_6978_(pos, barrelState, false);
                    BlockPos barrelPos = pos.m_7949_();
                    BarrelBlockEntity barrel = new BarrelBlockEntity(barrelPos, barrelState);
                    // A seed from the pile cell plus barrelIndex keeps each barrel's loot roll
                    // stable across regenerations.
                    ResourceLocation lootTable = getBarrelLootTable(pile, barrelIndex);
                    if (lootTable != null) {
                        barrel.m_59626_(lootTable, cellHash(pile.cellX(), pile.cellZ(), MAZE_SEED + 0xABCDEFL + barrelIndex));
                    }
                    chunk.m_142169_(barrel);
                }
            }
        }
        // Runs after barrels and after m_213974_'s walls, because it finds its spots by reading
        // the wallpaper already in the chunk.
        generateWallDrawings(chunk);
    }

    /**
     * Assumes the room's blocks are already in the chunk. It reuses an existing cabinet block
     * entity when one is present and creates one otherwise, then sets its loot table.
     */
    private static void attachManilaCabinetLoot(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int worldX, int worldZ, RoomInstance room) {
        pos.m_122178_(worldX, 1, worldZ);
        BlockState state = chunk.m_8055_(pos);
        // The early return leaves columns alone when the cabinet isn't there, e.g. if generation
        // order changed.
        if (!state.m_60713_(ModBlocks.MANILA_CABINET.get())
                || state.m_61143_(ManilaCabinetBlock.PART) != ManilaCabinetBlock.Part.LOWER_LEFT) {
            return;
        }
        ManilaCabinetBlockEntity cabinet;
        if (chunk.m_7702_(pos) instanceof ManilaCabinetBlockEntity existingCabinet) {
            cabinet = existingCabinet;
        } else {
            cabinet = new ManilaCabinetBlockEntity(pos.m_7949_(), state);
            chunk.m_142169_(cabinet);
        }
        // The seed comes from the room centre's world coordinates, so a given room always rolls
        // the same cabinet contents.
        cabinet.m_59626_(MANILA_CABINET_LOOT, cellHash(room.centerX, room.centerZ, 6140942724L));
    }

    /** Scatters wall drawings onto maze wallpaper walls with chunk-local wall detection. */
    private static void generateWallDrawings(ChunkAccess chunk) {
        // Only local 1..14 is scanned, so getDrawingFacing's one-block neighbourhood stays inside
        // this chunk.
        int minX = chunk.m_7697_().m_45604_();
        int minZ = chunk.m_7697_().m_45605_();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int localX = 1; localX <= 14; localX++) {
            for (int localZ = 1; localZ <= 14; localZ++) {
                int worldX = minX + localX;
                int worldZ = minZ + localZ;
                long placementHash = cellHash(worldX, worldZ, MAZE_SEED + DRAWING_SALT);
                // About 1 in 181 columns pass, roughly one candidate among the 196 scanned per
                // chunk before the wall checks.
                if (Math.floorMod(placementHash, 181) != 0) continue;

                // Bits 21 and up choose y 1..3. The drawing needs its block and the one above
                // free, so y=3 uses rows 3 and 4 just under the ceiling.
                int drawingY = 1 + (int) Math.floorMod(placementHash >>> 21, 3);
                Direction facing = getDrawingFacing(chunk, worldX, drawingY, worldZ);
                // Rejects spots without exactly one suitable wall, and spots within four blocks of
                // an earlier drawing along the same wall line.
                if (facing == null || hasNearbyWallDrawing(chunk, worldX, worldZ, facing)) continue;

                Level0WallDrawingBlock.Variant[] variants = Level0WallDrawingBlock.Variant.values();
                // Variant comes from bits 9 and up, independent of the y and placement bits.
                int variantIndex = Math.floorMod(placementHash >>> 9, variants.length);
                BlockState drawing = ModBlocks.LEVEL0_WALL_DRAWING.get().m_49966_()
                        .m_61124_(Level0WallDrawingBlock.f_54117_, facing)
                        .m_61124_(Level0WallDrawingBlock.VARIANT, variants[variantIndex]);
                chunk.m_6978_(pos.m_122178_(worldX, drawingY, worldZ), drawing, false);
            }
        }
    }

    /**
     * Checks the four horizontal sides for a neighbour that is yellow wallpaper at both drawingY
     * and drawingY+1. Any other count leaves the spot bare.
     */
    private static Direction getDrawingFacing(ChunkAccess chunk, int worldX, int drawingY, int worldZ) {
        Direction backing = null;
        int backingWalls = 0;
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos lowerWall = new BlockPos(worldX + direction.m_122429_(), drawingY, worldZ + direction.m_122431_());
            BlockPos upperWall = lowerWall.m_7494_();
            if (!chunk.m_8055_(lowerWall).m_60713_(ModBlocks.YELLOW_WALLPAPER.get())
                    || !chunk.m_8055_(upperWall).m_60713_(ModBlocks.YELLOW_WALLPAPER.get())) continue;
            backing = direction;
            backingWalls++;
        }
        // Shipped drawings are exactly two blocks tall; leave corners and two-sided cracks bare.
        if (backingWalls != 1 || backing == null) return null;

        // The returned facing is derived from the single backing side; alongWall is derived from
        // that facing.
        Direction facing = backing.m_122424_();
        Direction alongWall = facing.m_122427_();
        // A 3-wide, 2-tall patch centred on the spot must pass m_60795_ at every block, and each
        // block's neighbour via m_121945_(backing) must be yellow wallpaper. This keeps drawings
        // off wall ends and doorway edges.
        for (int offset = -1; offset <= 1; offset++) {
            int candidateX = worldX + alongWall.m_122429_() * offset;
            int candidateZ = worldZ + alongWall.m_122431_() * offset;
            for (int y = drawingY; y <= drawingY + 1; y++) {
                BlockPos air = new BlockPos(candidateX, y, candidateZ);
                BlockPos wall = air.m_121945_(backing);
                if (!chunk.m_8055_(air).m_60795_() || !chunk.m_8055_(wall).m_60713_(ModBlocks.YELLOW_WALLPAPER.get())) {
                    return null;
                }
            }
        }
        return facing;
    }

    /**
     * Looks 1 to 4 blocks to each side along the wall at y 1..3, every height a drawing can take.
     * Only drawings already in the chunk are found, so the first candidate in scan order wins.
     */
    private static boolean hasNearbyWallDrawing(ChunkAccess chunk, int worldX, int worldZ, Direction facing) {
        Direction alongWall = facing.m_122427_();
        for (int offset = -4; offset <= 4; offset++) {
            if (offset == 0) continue;
            for (int y = 1; y <= 3; y++) {
                BlockPos checked = new BlockPos(
                        worldX + alongWall.m_122429_() * offset,
                        y,
                        worldZ + alongWall.m_122431_() * offset
                );
                if (chunk.m_8055_(checked).m_60713_(ModBlocks.LEVEL0_WALL_DRAWING.get())) return true;
            }
        }
        return false;
    }

    /**
     * Fills the chunk on the given executor. Rooms come first, then the plain maze: carpet at y=0,
     * and either wallpaper at y 1..4 with unbreakable wallpaper at y=5 or a ceiling tile or light
     * at y=5. Only this chunk is written.
     */
    @Override
    public CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender, RandomState randomState, StructureManager structureManager, ChunkAccess chunk) {
        return CompletableFuture.supplyAsync(() -> {
            BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
            int chunkMinX = chunk.m_7697_().m_45604_();
            int chunkMinZ = chunk.m_7697_().m_45605_();

            BlockState floor = ModBlocks.DAMP_CARPET.get().m_49966_();
            BlockState noclipFloor = ModBlocks.NOCLIP_FLOOR.get().m_49966_();
            BlockState wall = ModBlocks.YELLOW_WALLPAPER.get().m_49966_();
            BlockState unbreakableWall = ModBlocks.UNBREAKABLE_YELLOW_WALLPAPER.get().m_49966_();
            BlockState deathHole = ModBlocks.DEATH_HOLE_BLOCK.get().m_49966_();
            BlockState ceilingTile = ModBlocks.LEVEL0_CEILING_TILE.get().m_49966_();
            BlockState light = ModBlocks.FLUORESCENT_LIGHT.get().m_49966_();

            // Computed once and shared by all 256 columns in this chunk.
            List<RoomInstance> rooms = findOverlappingRooms(chunkMinX, chunkMinZ, MAZE_SEED);

            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    int worldX = chunkMinX + x;
                    int worldZ = chunkMinZ + z;
                    
                    // Computed before the room check because the escape, void and pit columns also
                    // take it as their ceiling.
                    BlockState currentCeiling = getCeilingBlock(worldX, worldZ, ceilingTile, light);

                    RoomInstance room = getContainingRoom(worldX, worldZ, rooms);

                    // Room columns replace the maze entirely, ring included; the manila method
                    // chooses its own blocks and ignores the palette.
                    if (room != null) {
                        if (room.type == RoomType.ESCAPE) {
                            generateEscapeRoomColumn(chunk, pos, worldX, worldZ, room.centerX, room.centerZ, floor, noclipFloor, wall, unbreakableWall, currentCeiling);
                        } else if (room.type == RoomType.VOID) {
                            generateVoidRoomColumn(chunk, pos, worldX, worldZ, room.centerX, room.centerZ, floor, noclipFloor, wall, unbreakableWall, deathHole, currentCeiling);
                        } else if (room.type == RoomType.PIT) {
                            generatePitRoomColumn(chunk, pos, worldX, worldZ, room.centerX, room.centerZ, floor, wall, unbreakableWall, currentCeiling);
                        } else if (room.type == RoomType.MANILA) {
                            generateManilaRoomColumn(chunk, pos, worldX, worldZ, room.centerX, room.centerZ);
                        }
                        continue; // Skip default
                    }

                    // Maze columns leave y 1..4 as air unless they are walls, and nothing is
                    // placed below y=0.
                    boolean wallColumn = isWall(worldX, worldZ, MAZE_SEED);

                    pos.m_122178_(worldX, 0, worldZ);
                    chunk.m_6978_(pos, floor, false);

                    if (wallColumn) {
                        for (int y = 1; y < CEILING_Y; y++) {
                            pos.m_122178_(worldX, y, worldZ);
                            chunk.m_6978_(pos, wall, false);
                        }
                        pos.m_122178_(worldX, CEILING_Y, worldZ);
                        chunk.m_6978_(pos, unbreakableWall, false);
                    } else {
                        pos.m_122178_(worldX, CEILING_Y, worldZ);
                        chunk.m_6978_(pos, currentCeiling, false);
                    }
                }
            }
            return chunk;
        }, executor);
    }

    /**
     * Paints one column of a 9x9 escape room with a ring at distance 5. Ring columns stand from
     * y=1 to y=254 under a ceiling at 255. The middle three ring columns on each side are doorways
     * open at y 1..4. The interior has only a floor and the ceiling at 255, so it rises far above
     * the maze.
     */
    private void generateEscapeRoomColumn(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int worldX, int worldZ,
                                          int centerX, int centerZ, BlockState floor, BlockState noclipFloor, BlockState wall, BlockState unbreakableWall, BlockState ceiling) {
        int dx = worldX - centerX;
        int dz = worldZ - centerZ;
        int absDx = Math.abs(dx);
        int absDz = Math.abs(dz);

        int wallRing = ESCAPE_ROOM_HALF + 1;
        // On the ring only where one offset hits 5 and neither exceeds it. Example with centre
        // (2,2): (7,3) is a doorway (dx=5, |dz|=1), while (7,7) is a corner and stays solid.
        boolean isOnWallRing = (absDx == wallRing || absDz == wallRing) && absDx <= wallRing && absDz <= wallRing;
        boolean isDoorway = false;
        if (isOnWallRing) {
            if (absDz == wallRing && absDx <= 1) isDoorway = true;
            if (absDx == wallRing && absDz <= 1) isDoorway = true;
        }

        boolean isInside = absDx <= ESCAPE_ROOM_HALF && absDz <= ESCAPE_ROOM_HALF;
        // The centre 3x3 gets noclipFloor instead of carpet.
        boolean isNoclipArea = absDx <= 1 && absDz <= 1;

        pos.m_122178_(worldX, 0, worldZ);
        // Ring columns that are not doorways get no floor block at y=0.
        if (isInside || (isOnWallRing && isDoorway)) {
            chunk.m_6978_(pos, isNoclipArea ? noclipFloor : floor, false);
        }

        if (isOnWallRing && !isDoorway) {
            for (int y = 1; y <= ESCAPE_WALL_TOP_Y; y++) {
                pos.m_122178_(worldX, y, worldZ);
                chunk.m_6978_(pos, wall, false);
            }
            pos.m_122178_(worldX, ESCAPE_CEILING_Y, worldZ);
            chunk.m_6978_(pos, ceiling, false);
        } else if (isOnWallRing) { // Doorway
            for (int y = CEILING_Y; y <= ESCAPE_WALL_TOP_Y; y++) {
                pos.m_122178_(worldX, y, worldZ);
                chunk.m_6978_(pos, wall, false);
            }
            pos.m_122178_(worldX, ESCAPE_CEILING_Y, worldZ);
            chunk.m_6978_(pos, ceiling, false);
        } else if (isInside) {
            pos.m_122178_(worldX, ESCAPE_CEILING_Y, worldZ);
            chunk.m_6978_(pos, ceiling, false);
        }
    }

    /**
     * Paints one column of a pit room. The middle 11x11 is an open shaft with only a cap at y=61.
     * A 13x13 ring of shaft wall runs from y=5 up to the cap, open at y 1..4. The rest is floor
     * over unbreakable fill down to y=-64, with a ceiling at y=5 and pillars.
     */
    private void generatePitRoomColumn(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int worldX, int worldZ,
                                        int centerX, int centerZ, BlockState floor, BlockState wall, BlockState unbreakableWall, BlockState ceiling) {
        int dx = Math.abs(worldX - centerX);
        int dz = Math.abs(worldZ - centerZ);
        // Pillars sit on world coordinates that are multiples of 10, not on offsets from the
        // centre, so their pattern shifts from room to room.
        boolean isPillar = Math.floorMod(worldX, 10) == 0 && Math.floorMod(worldZ, 10) == 0;
        // PIT_ROOM_HALF - 25 = 5, so |dx| and |dz| up to 5.
        boolean isHole = dx <= PIT_ROOM_HALF - 25 && dz <= PIT_ROOM_HALF - 25;
        // PIT_ROOM_HALF - 24 = 6: the square ring just outside the opening, corners included.
        boolean isHoleWall = (dx == PIT_ROOM_HALF - 24 && dz <= PIT_ROOM_HALF - 24) || (dz == PIT_ROOM_HALF - 24 && dx <= PIT_ROOM_HALF - 24);

        if (isHole) {
            // 11x11 opening: no floor or ceiling, only a cap at y=61.
            pos.m_122178_(worldX, 61, worldZ);
            chunk.m_6978_(pos, unbreakableWall, false);
        } else if (isHoleWall) {
            // Shaft wall around the opening, from the ceiling level up to the cap.
            for (int y = -64; y < 0; y++) {
                pos.m_122178_(worldX, y, worldZ);
                chunk.m_6978_(pos, unbreakableWall, false);
            }
            pos.m_122178_(worldX, 0, worldZ);
            chunk.m_6978_(pos, floor, false);
            for (int y = CEILING_Y; y <= 60; y++) {
                pos.m_122178_(worldX, y, worldZ);
                chunk.m_6978_(pos, wall, false);
            }
            pos.m_122178_(worldX, 61, worldZ);
            chunk.m_6978_(pos, unbreakableWall, false);
        } else {
            // Every column outside the shaft, including the radius-31 ring from getContainingRoom,
            // takes this branch, so the room has no perimeter wall.
            for (int y = -64; y < 0; y++) {
                pos.m_122178_(worldX, y, worldZ);
                chunk.m_6978_(pos, unbreakableWall, false);
            }
            pos.m_122178_(worldX, 0, worldZ);
            chunk.m_6978_(pos, floor, false);

            if (isPillar) {
                for (int y = 1; y < CEILING_Y; y++) {
                    pos.m_122178_(worldX, y, worldZ);
                    chunk.m_6978_(pos, wall, false);
                }
            }

            pos.m_122178_(worldX, CEILING_Y, worldZ);
            chunk.m_6978_(pos, isPillar ? unbreakableWall : ceiling, false);
        }
    }

    /**
     * Paints one column of the void room. The outer ring at distance 31 is a normal maze column
     * over unbreakable fill from y=-60. The 61x61 inside is a lattice of 2x2 death-hole shafts
     * between one-block strips of floor.
     */
    private void generateVoidRoomColumn(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int worldX, int worldZ,
                                        int centerX, int centerZ, BlockState floor, BlockState noclipFloor, BlockState wall, BlockState unbreakableWall, BlockState deathHole, BlockState ceiling) {
        int dx = worldX - centerX;
        int dz = worldZ - centerZ;
        int absDx = Math.abs(dx);
        int absDz = Math.abs(dz);

        int bounds = VOID_ROOM_HALF + 1; // 31
        // Lowest y written in this room: the unbreakable fill starts here, and exit holes get
        // their noclip floor here.
        int holeDepthY = -60;

        // getContainingRoom never returns a column beyond 31, so this is exactly the ring.
        boolean isBoundary = absDx == bounds || absDz == bounds;

        if (isBoundary) {
            // Ring wrapping the maze edge
            for (int y = holeDepthY; y < 0; y++) {
                pos.m_122178_(worldX, y, worldZ);
                chunk.m_6978_(pos, unbreakableWall, false);
            }
            
            // The ring keeps the surrounding maze's own wall pattern, so corridors reaching the
            // room stay joined to it.
            boolean wallColumn = isWall(worldX, worldZ, MAZE_SEED);
            pos.m_122178_(worldX, 0, worldZ);
            chunk.m_6978_(pos, floor, false);

            if (wallColumn) {
                for (int y = 1; y < CEILING_Y; y++) {
                    pos.m_122178_(worldX, y, worldZ);
                    chunk.m_6978_(pos, wall, false);
                }
                pos.m_122178_(worldX, CEILING_Y, worldZ);
                chunk.m_6978_(pos, unbreakableWall, false);
            } else {
                pos.m_122178_(worldX, CEILING_Y, worldZ);
                chunk.m_6978_(pos, ceiling, false);
            }
        } else {
            // Grid of 2x2 holes separated by one-block strips of floor
            int mx = Math.floorMod(dx, 3);
            int mz = Math.floorMod(dz, 3);
            // Offsets mod 3 of 0 and 1 are hole, 2 is strip. Example: dx 0 and 1 form hole index
            // 0, dx 2 is a strip, dx -3 and -2 form hole index -1, and dx -1 is a strip.
            boolean isHole = mx < 2 && mz < 2;
            
            if (isHole) {
                // 2x2 hole filled with death-hole blocks; some get a noclip floor at the bottom
                int holeIndexX = Math.floorDiv(dx, 3);
                // floorDiv gives all four blocks of one 2x2 hole the same index, so they share one
                // hash and one exit decision.
                int holeIndexZ = Math.floorDiv(dz, 3);
                long holeHash = cellHash(centerX + holeIndexX, centerZ + holeIndexZ, MAZE_SEED + 0x12345678L);
                // Two low bits zero, so about one hole in four is an exit.
                boolean isExit = (holeHash & 3) == 0;
                
                // Death-hole blocks fill y -59..4, all the way up to the ceiling. Non-exit holes
                // get nothing at y=-60.
                for (int y = holeDepthY + 1; y < CEILING_Y; y++) {
                    pos.m_122178_(worldX, y, worldZ);
                    chunk.m_6978_(pos, deathHole, false);
                }
                if (isExit) {
                    pos.m_122178_(worldX, holeDepthY, worldZ);
                    chunk.m_6978_(pos, noclipFloor, false);
                }
                
                pos.m_122178_(worldX, CEILING_Y, worldZ);
                chunk.m_6978_(pos, ceiling, false);
            } else {
                // Solid floor (reconstructed ground)
                for (int y = holeDepthY; y < 0; y++) {
                    pos.m_122178_(worldX, y, worldZ);
                    chunk.m_6978_(pos, unbreakableWall, false);
                }
                pos.m_122178_(worldX, 0, worldZ);
                chunk.m_6978_(pos, floor, false);
                
                // Ceiling at y=5
                pos.m_122178_(worldX, CEILING_Y, worldZ);
                chunk.m_6978_(pos, ceiling, false);
            }
        }
    }



    /**
     * Paints one column of a 9x9 manila office. It has wallpaper walls at distance 5, a single
     * 3-wide doorway on the +Z side, a wood floor and a manila ceiling. Furniture is fixed: a
     * cabinet, a centre table with a chair on each side, a computer and a lamp.
     */
    private void generateManilaRoomColumn(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int worldX, int worldZ, int centerX, int centerZ) {
        int dx = worldX - centerX;
        int dz = worldZ - centerZ;
        int absDx = Math.abs(dx);
        int absDz = Math.abs(dz);
        int wallRing = MANILA_ROOM_HALF + 1;
        boolean inside = absDx <= MANILA_ROOM_HALF && absDz <= MANILA_ROOM_HALF;
        // Square ring at distance 5; corners count, since either offset may equal 5.
        boolean boundary = (absDx == wallRing || absDz == wallRing) && absDx <= wallRing && absDz <= wallRing;
        // Only dz = +5 opens, so the other three sides are solid.
        boolean doorway = dz == wallRing && absDx <= 1;
        // The two ring columns beside the doorway get wood instead of wallpaper, framing the
        // opening.
        boolean doorTrim = dz == wallRing && absDx == 2;
        BlockState manilaWall = ModBlocks.MANILA_WALLPAPER.get().m_49966_();
        BlockState manilaWood = ModBlocks.MANILA_WOOD_FLOOR.get().m_49966_();
        BlockState manilaCeiling = ModBlocks.MANILA_CEILING.get().m_49966_();

        if (inside || doorway) {
            pos.m_122178_(worldX, 0, worldZ);
            chunk.m_6978_(pos, manilaWood, false);
        }
        // Ring columns get walls at y 1..4 but nothing at y=0 or y=5.
        if (boundary && !doorway) {
            BlockState wallState = doorTrim ? manilaWood : manilaWall;
            for (int y = 1; y < CEILING_Y; y++) {
                pos.m_122178_(worldX, y, worldZ);
                chunk.m_6978_(pos, wallState, false);
            }
        } else if (doorway) {
            pos.m_122178_(worldX, 4, worldZ);
            chunk.m_6978_(pos, manilaWood, false);
        }
        if (inside) {
            pos.m_122178_(worldX, CEILING_Y, worldZ);
            chunk.m_6978_(pos, manilaCeiling, false);

            // The lamp hangs at y=4 directly above the table, one block under the ceiling.
            if (dx == 0 && dz == 0) {
                pos.m_122178_(worldX, 4, worldZ);
                // Ceiling lamp above the table.
                chunk.m_6978_(pos, ModBlocks.LEVEL5_CEILING_LAMP.get().m_49966_(), false);
            }
            // 2x2 cabinet against the north wall.
            if (dz == -3 && (dx == -2 || dx == -3)) {
                Direction facing = Direction.SOUTH;
                // dx=-3 takes the RIGHT parts and dx=-2 the LEFT ones; m_214194_ looks for
                // LOWER_LEFT at dx=-2.
                boolean right = dx == -3;
                ManilaCabinetBlock.Part lowerPart = right
                        ? ManilaCabinetBlock.Part.LOWER_RIGHT
                        : ManilaCabinetBlock.Part.LOWER_LEFT;
                ManilaCabinetBlock.Part upperPart = right
                        ? ManilaCabinetBlock.Part.UPPER_RIGHT
                        : ManilaCabinetBlock.Part.UPPER_LEFT;
                BlockState cabinet = ModBlocks.MANILA_CABINET.get().m_49966_()
                        .m_61124_(ManilaCabinetBlock.FACING, facing)
                        .m_61124_(ManilaCabinetBlock.PART, lowerPart);
                // Each of the two columns gets its lower part at y=1 and its upper part at y=2.
                chunk.m_6978_(pos.m_122178_(worldX, 1, worldZ), cabinet, false);
                chunk.m_6978_(pos.m_122178_(worldX, 2, worldZ), cabinet.m_61124_(ManilaCabinetBlock.PART, upperPart), false);
            }
            // Table at the center with a chair on its north and south side and a computer on top.
            BlockState furniture = null;
            // Chairs at dz=-1 and dz=+1 face SOUTH and NORTH, and the table takes y=1 at the
            // centre.
            if (dx == 0 && dz == 0) {
                furniture = ModBlocks.MANILA_TABLE.get().m_49966_()
                        .m_61124_(Level5DecorBlock.f_54117_, Direction.NORTH);
            } else if (dx == 0 && dz == -1) {
                furniture = ModBlocks.MANILA_CHAIR.get().m_49966_()
                        .m_61124_(Level5DecorBlock.f_54117_, Direction.SOUTH);
            } else if (dx == 0 && dz == 1) {
                furniture = ModBlocks.MANILA_CHAIR.get().m_49966_()
                        .m_61124_(Level5DecorBlock.f_54117_, Direction.NORTH);
            }
            if (furniture != null) {
                pos.m_122178_(worldX, 1, worldZ);
                chunk.m_6978_(pos, furniture, false);
            }
            // The computer sits on top of the table at y=2, under the lamp at y=4.
            if (dx == 0 && dz == 0) {
                BlockState computer = ModBlocks.MANILA_COMPUTER.get().m_49966_()
                        .m_61124_(Level5DecorBlock.f_54117_, Direction.SOUTH);
                chunk.m_6978_(pos.m_122178_(worldX, 2, worldZ), computer, false);
            }
        }
    }

    /**
     * Returns 6 for every column and heightmap type, without looking at the chunk.
     */
    @Override
    public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState) {
        return CEILING_Y + 1; // Just above the ceiling.
    }

    /**
     * Builds a column of air with carpet at y=0 and a ceiling tile at y=5. Both are placed by
     * index y minus the level's base, so y 0 and 5 must lie in the level's range.
     */
    @Override
    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState randomState) {
        BlockState[] states = new BlockState[level.m_141928_()];
        for (int i = 0; i < states.length; i++) {
            states[i] = Blocks.f_50016_.m_49966_(); // Air
        }
        // Example: a base of -64 gives offset 64, so carpet goes at index 64 and the ceiling tile
        // at index 69.
        int offset = -level.m_141937_();
        states[0 + offset] = ModBlocks.DAMP_CARPET.get().m_49966_();
        states[CEILING_Y + offset] = ModBlocks.LEVEL0_CEILING_TILE.get().m_49966_();
        return new NoiseColumn(level.m_141937_(), states);
    }

    /**
     * Leaves the info list unchanged.
     */
    @Override
    public void m_213600_(List<String> info, RandomState randomState, BlockPos pos) {
    }

    @Override
    public void m_213679_(WorldGenRegion region, long seed, RandomState randomState, BiomeManager biomeManager, StructureManager structureManager, ChunkAccess chunk, GenerationStep.Carving step) {
    }

    @Override
    public void m_6929_(WorldGenRegion region) {
    }

    /**
     * -64, the lowest y the pit room writes to.
     */
    @Override
    public int m_142062_() {
        return -64;
    }

    @Override
    public int m_6331_() {
        return 384;
    }

    /**
     * One above the -64 returned by m_142062_.
     */
    @Override
    public int m_6337_() {
        return -64 + 1;
    }

    /**
     * Centres are world block coordinates from cellCenterX and cellCenterZ, not cell indices.
     */
    static class RoomInstance {
        RoomType type;
        int centerX;
        int centerZ;
        public RoomInstance(RoomType type, int cx, int cz) {
            this.type = type;
            this.centerX = cx;
            this.centerZ = cz;
        }
    }

    /** One column of a barrel pile: its anchor, cell, height and index range within the pile. */
    private record BarrelPileColumn(int anchorX, int anchorZ, int cellX, int cellZ, int height, int firstIndex, int totalBarrels, long hash) {}
    /**
     * getRoomType decides priority with its if-chain, not with this constant order.
     */
    enum RoomType {
        ESCAPE,
        VOID,
        PIT,
        MANILA
    }
}
