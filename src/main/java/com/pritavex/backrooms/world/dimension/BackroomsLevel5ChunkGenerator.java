/*
 * Builds a hotel-like level from pure functions of column coordinates. The world is split into
 * 32-block cells whose cross-shaped corridors form a tree rooted at cell (0, 0), plus extra links
 * chosen by hash. Each cell holds rooms chosen by hash, main halls of 39 by 29 blocks repeat every
 * 512 blocks, and one in four 1024-block grid squares carries a raised boiler structure with a
 * stair tunnel, a maze room and an exit shaft. Chunk filling, base-column queries and the public
 * helpers all ask the same predicates (isInterior, ceilingY, roomAt, doorAt, boilerLayoutAt), so
 * floors, walls and ceilings agree whichever path asks. The fill writes each column's structure
 * first and decorates it afterwards, while per-thread single-entry caches keep the last cell's
 * room specs and the last grid square's boiler layout.
 */
package com.pritavex.backrooms.world.dimension;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.pritavex.backrooms.block.Level5BarSpawnerBlock;
import com.pritavex.backrooms.block.Level5BedBlock;
import com.pritavex.backrooms.block.Level5DecorBlock;
import com.pritavex.backrooms.block.Level5GrandChandelierBlock;
import com.pritavex.backrooms.block.Level5PaintingBlock;
import com.pritavex.backrooms.block.Level5RoomPlaqueBlock;
import com.pritavex.backrooms.block.Level5WardrobeBlock;
import com.pritavex.backrooms.block.ModBlocks;
import com.pritavex.backrooms.block.entity.Level5BarSpawnerBlockEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.FixedBiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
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
 * Only the fill, base-column, height and debug-info overrides do work; the three void overrides
 * are empty, so this class's own code is all that shapes the level.
 */
public class BackroomsLevel5ChunkGenerator extends ChunkGenerator {

    /**
     * Persists only the biome holder under the key "biome" and rebuilds the generator through the
     * constructor; biomeHolder is the only instance field and every layout rule is static and
     * coordinate-driven, so nothing else needs saving.
     */
    public static final Codec<BackroomsLevel5ChunkGenerator> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(Biome.f_47431_.fieldOf("biome").forGetter(generator -> generator.biomeHolder))
                    .apply(instance, BackroomsLevel5ChunkGenerator::new));
    /**
     * Cells are CELL_SIZE wide and shifted by CELL_CENTER, so cell 0 spans world -16..15 with
     * world 0 at local 16; cell edges land on multiples of 16 like chunk edges, which keeps each
     * chunk inside one cell.
     */
    private static final int CELL_SIZE = 32;
    private static final int CELL_CENTER = 16;
    /**
     * Main halls repeat every MAIN_HALL_SPACING blocks on both axes, centred on multiples of 512;
     * since 512 is a multiple of CELL_SIZE, each hall centre is also a cell centre (local 16),
     * where the five-wide corridor bands run.
     */
    private static final int MAIN_HALL_SPACING = 512;
    /**
     * Half sizes are inclusive, so the hall floor is 39 blocks along x (-19..19) by 29 along z
     * (-14..14); the wall ring sits one block further out.
     */
    private static final int MAIN_HALL_HALF_X = 19;
    private static final int MAIN_HALL_HALF_Z = 14;
    /**
     * Hotel floor blocks sit at y 5 with walkable space from y 6; corridors roof at 11, main halls
     * at 15, and every column is built up to SOLID_TOP_Y.
     */
    private static final int FLOOR_Y = 5;
    private static final int CORRIDOR_CEILING_Y = 11;
    private static final int MAIN_HALL_CEILING_Y = 15;
    private static final int SOLID_TOP_Y = 25;
    /**
     * 1024 is exactly 32 cells, so the boiler structure's fixed offsets land on the same
     * cell-local positions in every grid square.
     */
    private static final int BOILER_GRID_SPACING = 1024;
    /**
     * The boiler floor at 17 lies above the highest hotel ceiling (15), so the boiler room sits
     * over the hotel while the hotel shell is still generated underneath it.
     */
    private static final int BOILER_FLOOR_Y = 17;
    /**
     * The exit shaft ends on a concrete block at y 15, leaving feet level at y 16.
     */
    private static final int BOILER_EXIT_BOTTOM_Y = 15;
    private static final int BOILER_CEILING_Y = 21;
    private static final int BOILER_PASSAGE_CEILING_Y = 20;
    /**
     * The floor rises one block per three blocks of run; BOILER_ROOM_HALF_SIZE / 3 gives 12 steps,
     * taking the tunnel from FLOOR_Y 5 up to BOILER_FLOOR_Y 17.
     */
    private static final int BOILER_STAIR_STEP_RUN = 3;
    private static final int BOILER_ROOM_HALF_SIZE = 36;
    /**
     * Loot table handed to each supply chest placed in a boiler maze dead end.
     */
    private static final ResourceLocation BOILER_SUPPLY_LOOT = ResourceLocation.fromNamespaceAndPath(
            "uniksbackrooms", "chests/level5_boiler_supply");
    /**
     * Sole seed for all layout hashing; neither the world seed nor the RandomState passed to the
     * fill is read, so the same coordinates give the same layout in every world.
     */
    private static final long LEVEL_SEED = 50219330842117L;
    /**
     * Four-neighbour steps for the route search: +x, -x, +z, -z; diagonal moves are never taken.
     */
    private static final int[][] ROUTE_DIRECTIONS = { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } };
    /**
     * Generation runs on executor threads and neighbouring columns usually ask for the same cell
     * or boiler square, so each thread remembers only its last answer; this avoids rebuilding room
     * specs or a whole maze per column without sharing mutable state between threads.
     */
    private static final ThreadLocal<RoomSpecCache> ROOM_SPEC_CACHE = ThreadLocal.withInitial(RoomSpecCache::new);
    private static final ThreadLocal<BoilerLayoutCache> BOILER_LAYOUT_CACHE = ThreadLocal.withInitial(
            BoilerLayoutCache::new);
    /**
     * Table centres in main-hall local coordinates; four-seat tables get chairs on all four sides,
     * two-seat tables only east and west.
     */
    private static final int[][] MAIN_HALL_FOUR_SEAT_TABLES = {
            { -10, -6 }, { 0, -6 }, { 10, -6 }, { -10, 2 }, { 10, 2 } };
    private static final int[][] MAIN_HALL_TWO_SEAT_TABLES = {
            { -11, 7 }, { -5, 7 }, { 5, 7 }, { 11, 7 } };
    /**
     * Biome handed to the fixed biome source and written back out by CODEC.
     */
    private final Holder<Biome> biomeHolder;

    /**
     * Inclusive world-coordinate bounds of the space around a column, with its ceiling height;
     * mainHall marks the main hall rectangle.
     */
    public record InteriorArea(int minX, int maxX, int minZ, int maxZ, int ceilingY, boolean mainHall) {
    }

    /**
     * Every column reports the single given biome through FixedBiomeSource.
     */
    public BackroomsLevel5ChunkGenerator(Holder<Biome> biome) {
        super(new FixedBiomeSource(biome));
        this.biomeHolder = biome;
    }

    @Override
    protected Codec<? extends ChunkGenerator> m_6909_() {
        return CODEC;
    }

    /**
     * Feet position eight blocks north (-z) of the hall centred on the origin, inside that hall's
     * floor rectangle and outside every boiler structure, whose x extents within a grid square are
     * 164..236.
     */
    public static BlockPos findSafeEntryPosition() {
        return new BlockPos(0, FLOOR_Y + 1, -8);
    }

    /**
     * Rounds both coordinates to the nearest hall centre and applies the same eight-block north
     * offset; e.g. (700, -300) gives centre (512, -512) and position (512, 6, -520).
     */
    public static BlockPos findMainHallEntryNear(int worldX, int worldZ) {
        return new BlockPos(mainHallCenter(worldX), FLOOR_Y + 1,
                mainHallCenter(worldZ) - 8);
    }

    /**
     * Centre line of the horizontal corridor in cell (2, 0): x 64 and z 0 are both local 16, the
     * band local 14..18 between local x 2 and 29 is interior whatever the links, no room spec of
     * any theme covers local (16, 16), and the halls end at |x| 19.
     */
    public static BlockPos findSafeRefusedEntry() {
        return new BlockPos(CELL_SIZE * 2, FLOOR_Y + 1, 0);
    }

    /**
     * Public wrappers over the private predicates, so outside code gets the same answers the
     * generator builds from.
     */
    public static boolean isInsideMainHall(int worldX, int worldZ) {
        return isMainHallInterior(worldX, worldZ);
    }

    public static boolean isGeneratedInterior(int worldX, int worldZ) {
        return isInterior(worldX, worldZ);
    }

    /**
     * True for air space in any open boiler column (stair core, room interior, passage core and
     * door columns) strictly between that column's floor and ceiling, except the shaft column;
     * e.g. three rows into the stair (floor 6, ceiling 10) only y 7 to 9 qualify.
     */
    public static boolean isInsideBoilerRoom(BlockPos pos) {
        BoilerLayout layout = boilerLayoutAt(pos.m_123341_(), pos.m_123343_());
        return layout != null && layout.isOpenColumn(pos.m_123341_(), pos.m_123343_())
                && !layout.isExitShaft(pos.m_123341_(), pos.m_123343_())
                && pos.m_123342_() > layout.floorY(pos.m_123341_(), pos.m_123343_())
                && pos.m_123342_() < layout.ceilingY(pos.m_123341_(), pos.m_123343_());
    }

    /**
     * Every column of one boiler structure, walls included, gets the same id built from its anchor
     * x and corridor z, so callers can tell structures apart; Long.MIN_VALUE means the column
     * belongs to none.
     */
    public static long boilerRoomId(BlockPos pos) {
        BoilerLayout layout = boilerLayoutAt(pos.m_123341_(), pos.m_123343_());
        return layout != null && layout.containsStructure(pos.m_123341_(), pos.m_123343_())
                ? BlockPos.m_121882_(layout.anchorX(), 0, layout.corridorZ()) : Long.MIN_VALUE;
    }

    /**
     * Null when origin is outside a boiler structure or when 96 random picks in the maze all miss;
     * otherwise an open maze block without a chest, at y BOILER_FLOOR_Y + 1 because the maze
     * returns a placeholder y of 0.
     */
    public static BlockPos randomBoilerPathPosition(BlockPos origin, RandomSource random) {
        BoilerLayout layout = boilerLayoutAt(origin.m_123341_(), origin.m_123343_());
        if (layout == null || !layout.containsStructure(origin.m_123341_(), origin.m_123343_())) {
            return null;
        }
        BlockPos path = layout.maze().randomPathPosition(random);
        return path == null ? null : new BlockPos(path.m_123341_(), BOILER_FLOOR_Y + 1, path.m_123343_());
    }

    /**
     * Matches both halves of the exit door, which stands on the room floor at y 18 and 19.
     */
    public static boolean isBoilerExitDoor(BlockPos pos) {
        BoilerLayout layout = boilerLayoutAt(pos.m_123341_(), pos.m_123343_());
        return layout != null && layout.isExitDoor(pos.m_123341_(), pos.m_123343_())
                && (pos.m_123342_() == BOILER_FLOOR_Y + 1 || pos.m_123342_() == BOILER_FLOOR_Y + 2);
    }

    /**
     * Matches only feet level at the shaft bottom: the shaft column is air from y 16 upward over
     * concrete at 15, so anything that drops through the passage floor stands at y 16.
     */
    public static boolean isBoilerExitDrop(BlockPos pos) {
        BoilerLayout layout = boilerLayoutAt(pos.m_123341_(), pos.m_123343_());
        return layout != null && layout.isExitShaft(pos.m_123341_(), pos.m_123343_())
                && pos.m_123342_() == BOILER_EXIT_BOTTOM_Y + 1;
    }

    /**
     * Scans boiler grid squares in square rings of radius 0 to 6 around the query's square (up to
     * 169 squares) and stops after the first ring holding any layout, keeping that ring's layout
     * nearest by squared distance to (anchorX, corridorZ).
     */
    public static BlockPos findNearestBoilerEntrance(int worldX, int worldZ) {
        int startGridX = Math.floorDiv(worldX, BOILER_GRID_SPACING);
        int startGridZ = Math.floorDiv(worldZ, BOILER_GRID_SPACING);
        BoilerLayout closest = null;
        long closestDistance = Long.MAX_VALUE;

        for (int radius = 0; radius <= 6; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    // Skips squares inside the ring, already checked at smaller radii; at radius 2
                    // only the 16 squares with |dx| or |dz| equal to 2 are built.
                    if (radius > 0 && Math.abs(dx) != radius && Math.abs(dz) != radius) {
                        continue;
                    }
                    // Builds layouts directly instead of through boilerLayoutAt, so the scan
                    // leaves the thread's cached layout in place; each structure found still
                    // builds its maze.
                    BoilerLayout layout = createBoilerLayout(startGridX + dx, startGridZ + dz);
                    if (layout == null) {
                        continue;
                    }
                    long distance = (long) (layout.anchorX() - worldX) * (layout.anchorX() - worldX)
                            + (long) (layout.corridorZ() - worldZ) * (layout.corridorZ() - worldZ);
                    if (distance < closestDistance) {
                        closestDistance = distance;
                        closest = layout;
                    }
                }
            }
            if (closest != null) {
                break;
            }
        }

        // With no structure within six rings it falls back to the origin hall entry; otherwise
        // feet one block south of the bottom double door. corridorZ always lands on cell-local z
        // 16 (1024g + 320 + 16 is 16 mod 32), so bottomDoorZ + 1 is local z 14, the first row of a
        // horizontal corridor band, with anchorX at local x 24 inside it.
        return closest == null ? findSafeEntryPosition()
                : new BlockPos(closest.anchorX(), FLOOR_Y + 1, closest.bottomDoorZ() + 1);
    }

    public static int getInteriorCeilingY(int worldX, int worldZ) {
        return ceilingY(worldX, worldZ);
    }

    public static int getFloorY() {
        return FLOOR_Y;
    }

    public static int getMainHallCeilingY() {
        return MAIN_HALL_CEILING_Y;
    }

    /**
     * Nearest multiple of MAIN_HALL_SPACING via mainHallLocal; at the half-way point ties go up,
     * so 255 maps to 0 while 256 maps to 512.
     */
    public static int mainHallCenter(int coordinate) {
        return coordinate - mainHallLocal(coordinate);
    }

    /**
     * Room bounds convert from cell-local to world coordinates with base = cell * 32 - 16; e.g. a
     * north-west quadrant (local 4..12) of cell (1, 0) covers world x 20..28 and z -12..-4.
     */
    public static InteriorArea containingArea(int worldX, int worldZ) {
        if (isMainHallInterior(worldX, worldZ)) {
            int centerX = mainHallCenter(worldX);
            int centerZ = mainHallCenter(worldZ);
            return new InteriorArea(centerX - MAIN_HALL_HALF_X, centerX + MAIN_HALL_HALF_X,
                    centerZ - MAIN_HALL_HALF_Z, centerZ + MAIN_HALL_HALF_Z,
                    MAIN_HALL_CEILING_Y, true);
        }

        RoomSpec room = roomAt(worldX, worldZ);
        if (room != null) {
            int baseX = cellX(worldX) * CELL_SIZE - CELL_CENTER;
            int baseZ = cellZ(worldZ) * CELL_SIZE - CELL_CENTER;
            return new InteriorArea(baseX + room.minX(), baseX + room.maxX(), baseZ + room.minZ(),
                    baseZ + room.maxZ(), ceilingY(worldX, worldZ), false);
        }

        // Columns outside the hall and every room, corridors among them, get a fixed 5 by 5 box
        // centred on the column rather than the corridor's real extent.
        return new InteriorArea(worldX - 2, worldX + 2, worldZ - 2, worldZ + 2, ceilingY(worldX, worldZ), false);
    }

    /**
     * Moves one hall spacing east (+x) of the hall nearest the death point and keeps its z; e.g. a
     * death at (300, 40) belongs to the hall at (512, 0), giving (1024, 6, -8).
     */
    public static BlockPos findRecoveryEntry(int deathX, int deathZ) {
        int nextHallX = mainHallCenter(deathX) + MAIN_HALL_SPACING;
        int nextHallZ = mainHallCenter(deathZ);
        return new BlockPos(nextHallX, FLOOR_Y + 1, nextHallZ - 8);
    }

    /**
     * Deterministic 64-bit mix of a coordinate pair with a salt; each decision uses its own salt,
     * so different decisions at one coordinate read different values. x and z are widened to long
     * before multiplying, so large coordinates cannot overflow int.
     */
    private static long hash(int x, int z, long salt) {
        long value = LEVEL_SEED + salt;
        value ^= x * 341873128712L;
        value ^= z * 132897987541L;
        value *= 6364136223846793005L;
        value ^= value >>> 29;
        value *= -49064778989728563L;
        value ^= value >>> 32;
        return value;
    }

    /**
     * Returns the layout for the grid square holding the column, possibly null, reusing the
     * thread's cached answer (a null one included) when the square matches the last one asked.
     */
    private static BoilerLayout boilerLayoutAt(int worldX, int worldZ) {
        int gridX = Math.floorDiv(worldX, BOILER_GRID_SPACING);
        int gridZ = Math.floorDiv(worldZ, BOILER_GRID_SPACING);
        BoilerLayoutCache cache = BOILER_LAYOUT_CACHE.get();
        if (cache.matches(gridX, gridZ)) {
            return cache.layout;
        }
        BoilerLayout layout = createBoilerLayout(gridX, gridZ);
        cache.set(gridX, gridZ, layout);
        return layout;
    }

    /**
     * One grid square in four (hash mod 4 == 0) gets a structure at fixed offsets; for square (0,
     * 0): anchor x 200, corridorZ 320, room x 164..236 and z 208..280, stair tunnel z 280..317
     * with the bottom door at 317, and an exit passage at x 227 running north to exitEndZ 168.
     */
    private static BoilerLayout createBoilerLayout(int gridX, int gridZ) {
        if (Math.floorMod(hash(gridX, gridZ, 0x377L), 4L) != 0L) {
            return null;
        }
        int macroX = gridX * BOILER_GRID_SPACING;
        int macroZ = gridZ * BOILER_GRID_SPACING;
        int anchorX = macroX + 200;
        int corridorZ = macroZ + 320;
        int roomMinX = anchorX - BOILER_ROOM_HALF_SIZE;
        int roomMaxX = anchorX + BOILER_ROOM_HALF_SIZE;
        int roomMaxZ = corridorZ - 40;
        int roomMinZ = roomMaxZ - BOILER_ROOM_HALF_SIZE * 2;
        int exitX = anchorX + 27;
        // The maze gets its own salted hash as seed, so it comes out the same whenever the layout
        // is rebuilt.
        BoilerMaze maze = BoilerMaze.create(roomMinX, roomMaxX, roomMinZ, roomMaxZ, anchorX, exitX,
                hash(gridX, gridZ, 0x3D1L));
        return new BoilerLayout(anchorX, corridorZ, roomMinX, roomMaxX, roomMinZ, roomMaxZ,
                exitX, roomMinZ - 40, corridorZ - 3, maze);
    }

    /**
     * Cell index, e.g. x 40 gives floorDiv(56, 32) = 1; floorDiv keeps negatives in the right
     * cell, so x -17 gives -1.
     */
    private static int cellX(int worldX) {
        return Math.floorDiv(worldX + CELL_CENTER, CELL_SIZE);
    }

    private static int cellZ(int worldZ) {
        return Math.floorDiv(worldZ + CELL_CENTER, CELL_SIZE);
    }

    /**
     * Position inside the cell, 0..31, with the centre at 16; x 40 gives 24 and x -17 gives 31.
     */
    private static int localX(int worldX) {
        return Math.floorMod(worldX + CELL_CENTER, CELL_SIZE);
    }

    private static int localZ(int worldZ) {
        return Math.floorMod(worldZ + CELL_CENTER, CELL_SIZE);
    }

    /**
     * Parent link of a cell in a tree rooted at (0, 0): the parent is always one step closer to
     * the origin along x or z, so parents lead every cell back to the root and the parent links
     * alone connect all cells. Off-axis cells pick the axis by one hash bit; (3, 0) always links
     * WEST to (2, 0).
     */
    private static Direction parentDirection(int x, int z) {
        if (x == 0 && z == 0) return null;
        if (x == 0) return z > 0 ? Direction.NORTH : Direction.SOUTH;
        if (z == 0) return x > 0 ? Direction.WEST : Direction.EAST;
        return (hash(x, z, 0x65L) & 1L) == 0L
                ? (x > 0 ? Direction.WEST : Direction.EAST)
                : (z > 0 ? Direction.NORTH : Direction.SOUTH);
    }

    /**
     * Both sides of a shared edge hash the same coordinates: an east step from x and a west step
     * from x + 1 both use the western cell's x, and south and north steps both use the northern
     * cell's z.
     */
    private static long edgeHash(int x, int z, Direction direction) {
        if (direction.m_122434_() == Direction.Axis.X) {
            int westCellX = direction == Direction.WEST ? x - 1 : x;
            return hash(westCellX, z, 0xD3L);
        }
        int northCellZ = direction == Direction.NORTH ? z - 1 : z;
        return hash(x, northCellZ, 0xDFL);
    }

    /**
     * A link exists if either cell names the other as parent, or for one in five edges by hash;
     * the test is symmetric, so two neighbouring cells always agree on whether their corridors
     * meet.
     */
    private static boolean isConnected(int x, int z, Direction direction) {
        Direction parent = parentDirection(x, z);
        if (parent == direction) return true;
        int neighborX = x + direction.m_122429_();
        int neighborZ = z + direction.m_122431_();
        if (parentDirection(neighborX, neighborZ) == direction.m_122424_()) {
            return true;
        }
        return Math.floorMod(edgeHash(x, z, direction), 5L) == 0L;
    }

    /**
     * Offset from the nearest hall centre, in -256..255; e.g. 600 gives floorMod(856, 512) - 256 =
     * 88, so it lies 88 blocks east of the hall at 512.
     */
    private static int mainHallLocal(int coordinate) {
        return Math.floorMod(coordinate + MAIN_HALL_SPACING / 2, MAIN_HALL_SPACING) - MAIN_HALL_SPACING / 2;
    }

    /**
     * Hall floor rectangle; roomAt and doorAt return null inside it, so the hall overrides any
     * cell rooms there.
     */
    private static boolean isMainHallInterior(int worldX, int worldZ) {
        return Math.abs(mainHallLocal(worldX)) <= MAIN_HALL_HALF_X
                && Math.abs(mainHallLocal(worldZ)) <= MAIN_HALL_HALF_Z;
    }

    /**
     * Ring one block outside the floor rectangle (|x| 20 or |z| 15) forming the hall wall;
     * isHotelInterior treats it as solid except at the archways.
     */
    private static boolean isMainHallShell(int worldX, int worldZ) {
        int localX = mainHallLocal(worldX);
        int localZ = mainHallLocal(worldZ);
        return Math.abs(localX) == MAIN_HALL_HALF_X + 1 && Math.abs(localZ) <= MAIN_HALL_HALF_Z + 1
                || Math.abs(localZ) == MAIN_HALL_HALF_Z + 1 && Math.abs(localX) <= MAIN_HALL_HALF_X + 1;
    }

    /**
     * Five-wide openings (|other| at most 2) in the middle of each wall side, the same width as
     * the corridor bands at a cell centre.
     */
    private static boolean isMainHallArchway(int worldX, int worldZ) {
        int localX = mainHallLocal(worldX);
        int localZ = mainHallLocal(worldZ);
        return Math.abs(localX) == MAIN_HALL_HALF_X + 1 && Math.abs(localZ) <= 2
                || Math.abs(localZ) == MAIN_HALL_HALF_Z + 1 && Math.abs(localX) <= 2;
    }

    /**
     * Archway plus the next two blocks outward on each side; only ceilingState uses it, to give
     * those columns a wallpaper ceiling.
     */
    private static boolean isMainHallThreshold(int worldX, int worldZ) {
        int localX = mainHallLocal(worldX);
        int localZ = mainHallLocal(worldZ);
        boolean eastWest = Math.abs(localX) >= MAIN_HALL_HALF_X + 1 && Math.abs(localX) <= MAIN_HALL_HALF_X + 3
                && Math.abs(localZ) <= 2;
        boolean northSouth = Math.abs(localZ) >= MAIN_HALL_HALF_Z + 1 && Math.abs(localZ) <= MAIN_HALL_HALF_Z + 3
                && Math.abs(localX) <= 2;
        return eastWest || northSouth;
    }

    /**
     * Cross-shaped corridor: a horizontal band at local z 14..18 and a vertical band at local x
     * 14..18, each spanning local 2..29 unconditionally and reaching local 0, 1 or 30, 31 only
     * toward linked neighbours, so on an unlinked side the band stops two blocks short of the cell
     * edge.
     */
    private static boolean isCoreCorridorInterior(int worldX, int worldZ) {
        int x = cellX(worldX);
        int z = cellZ(worldZ);
        int localX = localX(worldX);
        int localZ = localZ(worldZ);

        boolean horizontal = localZ >= 14 && localZ <= 18
                && (localX >= 2 && localX <= 29
                || localX < 2 && isConnected(x, z, Direction.WEST)
                || localX > 29 && isConnected(x, z, Direction.EAST));
        boolean vertical = localX >= 14 && localX <= 18
                && (localZ >= 2 && localZ <= 29
                || localZ < 2 && isConnected(x, z, Direction.NORTH)
                || localZ > 29 && isConnected(x, z, Direction.SOUTH));
        return horizontal || vertical;
    }

    /**
     * Sixteen-way draw per cell: 1 ballroom, 2 dining, 1 lounge, 1 service and 11 plain hotel
     * outcomes.
     */
    private static CellTheme cellTheme(int x, int z) {
        int selector = (int) Math.floorMod(hash(x, z, 0x133L), 16L);
        return switch (selector) {
            case 0 -> CellTheme.BALLROOM;
            case 1, 4 -> CellTheme.DINING;
            case 2 -> CellTheme.LOUNGE;
            case 3 -> CellTheme.SERVICE;
            default -> CellTheme.HOTEL;
        };
    }

    /**
     * About one quadrant in 47 becomes a hive first; the rest draw from 12 outcomes, 8 guest
     * rooms, 2 lounges, 1 dining and 1 service. id keeps the hashes of one cell's quadrants apart.
     */
    private static RoomType quadrantType(int x, int z, int id) {
        if (Math.floorMod(hash(x * 19 + id, z * 23 - id, 0x15BL), 47L) == 0L) {
            return RoomType.HIVE;
        }

        int selector = (int) Math.floorMod(hash(x * 7 + id, z * 11 - id, 0x161L), 12L);
        if (selector <= 7) return RoomType.GUEST;
        if (selector == 8 || selector == 9) return RoomType.LOUNGE;
        if (selector == 10) return RoomType.DINING;
        return RoomType.SERVICE;
    }

    /**
     * The thread cache is keyed by cell; a chunk's own columns share one cell and hit it, while
     * neighbour lookups across a cell edge during wall and painting checks replace it.
     */
    private static RoomSpec[] roomSpecs(int x, int z) {
        RoomSpecCache cache = ROOM_SPEC_CACHE.get();
        if (cache.matches(x, z)) {
            return cache.specs;
        }
        RoomSpec[] specs = createRoomSpecs(x, z);
        cache.set(x, z, specs);
        return specs;
    }

    /**
     * Layouts in cell-local coordinates around the corridor cross: quadrants occupy 4..12 and
     * 20..27 on each axis, leaving the rows and columns at local 13 and 19 solid beside the bands.
     * Themed cells merge two quadrants into one large room spanning a corridor band, keeping the
     * id of one merged quadrant.
     */
    private static RoomSpec[] createRoomSpecs(int x, int z) {
        CellTheme theme = cellTheme(x, z);

        // Ballroom across the north half (local z 4..12, covering the vertical band there) plus
        // both south quadrants; isGrandRoomBoundary closes its south side except at the doors.
        if (theme == CellTheme.BALLROOM) {
            return new RoomSpec[] { new RoomSpec(RoomType.BALLROOM, 4, 27, 4, 12, 0),
                    new RoomSpec(quadrantType(x, z, 2), 4, 12, 20, 27, 2),
                    new RoomSpec(quadrantType(x, z, 3), 20, 27, 20, 27, 3) };
        }
        // Dining hall across the south half (local z 20..27) plus both north quadrants.
        if (theme == CellTheme.DINING) {
            return new RoomSpec[] { new RoomSpec(quadrantType(x, z, 0), 4, 12, 4, 12, 0),
                    new RoomSpec(quadrantType(x, z, 1), 20, 27, 4, 12, 1),
                    new RoomSpec(RoomType.DINING, 4, 27, 20, 27, 2) };
        }
        // Tall lounge down the east side (local x 20..27, z 4..27) crossing the horizontal band,
        // plus both west quadrants.
        if (theme == CellTheme.LOUNGE) {
            return new RoomSpec[] { new RoomSpec(quadrantType(x, z, 0), 4, 12, 4, 12, 0),
                    new RoomSpec(quadrantType(x, z, 2), 4, 12, 20, 27, 2),
                    new RoomSpec(RoomType.LOUNGE, 20, 27, 4, 27, 1) };
        }
        // SERVICE cells force every quadrant to SERVICE; HOTEL cells draw each quadrant
        // separately.
        RoomType northWest = theme == CellTheme.SERVICE ? RoomType.SERVICE : quadrantType(x, z, 0);
        RoomType northEast = theme == CellTheme.SERVICE ? RoomType.SERVICE : quadrantType(x, z, 1);
        RoomType southWest = theme == CellTheme.SERVICE ? RoomType.SERVICE : quadrantType(x, z, 2);
        RoomType southEast = theme == CellTheme.SERVICE ? RoomType.SERVICE : quadrantType(x, z, 3);
        return new RoomSpec[] { new RoomSpec(northWest, 4, 12, 4, 12, 0),
                new RoomSpec(northEast, 20, 27, 4, 12, 1),
                new RoomSpec(southWest, 4, 12, 20, 27, 2),
                new RoomSpec(southEast, 20, 27, 20, 27, 3) };
    }

    /**
     * Null inside the hall rectangle, else the room spec containing the column; no two rooms of
     * one theme overlap, so the search order does not change the result.
     */
    private static RoomSpec roomAt(int worldX, int worldZ) {
        if (isMainHallInterior(worldX, worldZ)) return null;
        int localX = localX(worldX);
        int localZ = localZ(worldZ);
        for (RoomSpec room : roomSpecs(cellX(worldX), cellZ(worldZ))) {
            if (room.contains(localX, localZ)) return room;
        }
        return null;
    }

    /**
     * Scans a square of cells sized to reach maxDistance and returns the closest hive room centre
     * at feet height whose squared distance from origin lies within [minDistance², maxDistance²],
     * or null; e.g. maxDistance 100 gives cellRadius floorDiv(131, 32) = 4, a 9 by 9 block of
     * cells.
     */
    public static BlockPos findNearestHive(BlockPos origin, int minDistance, int maxDistance) {
        int cellRadius = Math.max(1, Math.floorDiv(maxDistance + CELL_SIZE - 1, CELL_SIZE));
        int originCellX = cellX(origin.m_123341_());
        int originCellZ = cellZ(origin.m_123343_());
        BlockPos closest = null;
        double closestDistance = Double.MAX_VALUE;
        double minSqr = (double) minDistance * minDistance;
        double maxSqr = (double) maxDistance * maxDistance;
        for (int x = originCellX - cellRadius; x <= originCellX + cellRadius; x++) {
            for (int z = originCellZ - cellRadius; z <= originCellZ + cellRadius; z++) {
                for (RoomSpec room : roomSpecs(x, z)) {
                    if (room.type() != RoomType.HIVE) continue;
                    int worldX = x * CELL_SIZE - CELL_CENTER + (room.minX() + room.maxX()) / 2;
                    int worldZ = z * CELL_SIZE - CELL_CENTER + (room.minZ() + room.maxZ()) / 2;
                    BlockPos candidate = new BlockPos(worldX, FLOOR_Y + 1, worldZ);
                    double distance = origin.m_123331_(candidate);
                    if (distance >= minSqr && distance <= maxSqr && distance < closestDistance) {
                        closestDistance = distance;
                        closest = candidate;
                    }
                }
            }
        }
        return closest;
    }

    /**
     * A* over floor-plane columns with isInterior as the only passability test and unit cost per
     * step; the Manhattan estimate never overstates the remaining steps, so any route found is a
     * shortest one inside the search box. Returns an empty list when an end is not interior,
     * maxVisited is not positive, no route exists in the box or the budget runs out, otherwise
     * compressed waypoints at FLOOR_Y + 1.
     */
    public static List<BlockPos> findInteriorRoute(BlockPos start, BlockPos target, int maxVisited) {
        int startX = start.m_123341_();
        int startZ = start.m_123343_();
        int targetX = target.m_123341_();
        int targetZ = target.m_123343_();
        if (maxVisited <= 0 || !isInterior(startX, startZ) || !isInterior(targetX, targetZ)) {
            return List.of();
        }

        // The search stays inside the endpoints' bounding box widened by 96 blocks, so a route
        // needing a wider detour is not found.
        int margin = 96;
        int minX = Math.min(startX, targetX) - margin;
        int maxX = Math.max(startX, targetX) + margin;
        int minZ = Math.min(startZ, targetZ) - margin;
        int maxZ = Math.max(startZ, targetZ) + margin;

        long startKey = routeKey(startX, startZ);
        long targetKey = routeKey(targetX, targetZ);
        // Ties on the estimate go to the node with the smaller distance so far.
        PriorityQueue<RouteNode> open = new PriorityQueue<>(
                Comparator.comparingInt(RouteNode::estimatedTotal).thenComparingInt(RouteNode::distance));
        Map<Long, Integer> bestDistance = new HashMap<>();
        Map<Long, Long> previous = new HashMap<>();
        bestDistance.put(startKey, 0);
        open.add(new RouteNode(startKey, 0, routeHeuristic(startX, startZ, targetX, targetZ)));

        int visited = 0;
        while (!open.isEmpty() && visited < maxVisited) {
            RouteNode current = open.poll();
            Integer knownDistance = bestDistance.get(current.key());
            // Stale entries, superseded by a shorter distance to the same column, are dropped here
            // without counting toward maxVisited; they exist because improved columns are re-added
            // instead of updated in place.
            if (knownDistance == null || current.distance() != knownDistance) continue;
            if (current.key() == targetKey) {
                return compressRoute(reconstructRoute(previous, startKey, targetKey));
            }
            // maxVisited bounds expanded columns, not queued ones.
            visited++;

            int currentX = routeX(current.key());
            int currentZ = routeZ(current.key());
            for (int[] direction : ROUTE_DIRECTIONS) {
                int nextX = currentX + direction[0];
                int nextZ = currentZ + direction[1];
                if (nextX < minX || nextX > maxX || nextZ < minZ || nextZ > maxZ) continue;
                if (!isInterior(nextX, nextZ)) continue;
                long nextKey = routeKey(nextX, nextZ);
                int nextDistance = current.distance() + 1;
                Integer oldDistance = bestDistance.get(nextKey);
                // Only a strictly shorter distance replaces the recorded distance and predecessor.
                if (oldDistance != null && oldDistance <= nextDistance) continue;
                bestDistance.put(nextKey, nextDistance);
                previous.put(nextKey, current.key());
                open.add(new RouteNode(nextKey, nextDistance,
                        nextDistance + routeHeuristic(nextX, nextZ, targetX, targetZ)));
            }
        }

        return List.of();
    }

    /**
     * Walks predecessor links from target back to start and reverses; a broken chain yields an
     * empty list, and start equal to target yields one position.
     */
    private static List<BlockPos> reconstructRoute(Map<Long, Long> previous, long startKey, long targetKey) {
        ArrayList<BlockPos> route = new ArrayList<>();
        long current = targetKey;
        route.add(new BlockPos(routeX(current), FLOOR_Y + 1, routeZ(current)));
        while (current != startKey) {
            Long parent = previous.get(current);
            if (parent == null) return List.of();
            current = parent;
            route.add(new BlockPos(routeX(current), FLOOR_Y + 1, routeZ(current)));
        }
        Collections.reverse(route);
        return route;
    }

    /**
     * Keeps both ends and each position where the step direction changes; e.g. (0,0) (1,0) (2,0)
     * (2,1) (2,2) becomes (0,0) (2,0) (2,2). Routes of two or fewer positions come back unchanged.
     */
    private static List<BlockPos> compressRoute(List<BlockPos> route) {
        if (route.size() <= 2) {
            return route;
        }
        ArrayList<BlockPos> compressed = new ArrayList<>();
        compressed.add(route.get(0));
        for (int index = 1; index < route.size() - 1; index++) {
            BlockPos previous = route.get(index - 1);
            BlockPos current = route.get(index);
            BlockPos next = route.get(index + 1);
            int incomingX = current.m_123341_() - previous.m_123341_();
            int incomingZ = current.m_123343_() - previous.m_123343_();
            int outgoingX = next.m_123341_() - current.m_123341_();
            int outgoingZ = next.m_123343_() - current.m_123343_();
            if (incomingX != outgoingX || incomingZ != outgoingZ) {
                compressed.add(current);
            }
        }
        compressed.add(route.get(route.size() - 1));
        return compressed;
    }

    /**
     * Manhattan distance, matching unit four-neighbour steps.
     */
    private static int routeHeuristic(int x, int z, int targetX, int targetZ) {
        return Math.abs(x - targetX) + Math.abs(z - targetZ);
    }

    /**
     * x goes into the high 32 bits and z, unsigned, into the low 32; the shifted x has a zero low
     * half, so the XOR acts as an OR. x -1, z 5 gives 0xFFFFFFFF00000005.
     */
    private static long routeKey(int x, int z) {
        return ((long) x << 32) ^ (z & 0xFFFFFFFFL);
    }

    /**
     * The arithmetic shift restores signed x; the int cast in routeZ keeps the low 32 bits,
     * restoring signed z.
     */
    private static int routeX(long key) {
        return (int) (key >> 32);
    }

    private static int routeZ(long key) {
        return (int) key;
    }

    /**
     * Door columns lie in the solid row or column between a room and a corridor band; sealed guest
     * rooms are skipped, so no doorway is opened for them.
     */
    private static DoorInfo doorAt(int worldX, int worldZ) {
        if (isMainHallInterior(worldX, worldZ)) return null;
        int x = cellX(worldX);
        int z = cellZ(worldZ);
        int localX = localX(worldX);
        int localZ = localZ(worldZ);
        for (RoomSpec room : roomSpecs(x, z)) {
            if (room.isSealed(x, z)) continue;
            DoorInfo door = room.doorAt(localX, localZ);
            if (door != null) return door;
        }
        return null;
    }

    /**
     * Solid boundary beside merged rooms: for rooms wider than 20 the row at local z 13 (north
     * room) or 19 (south room) across the room's x span, and for tall rooms starting at local x 20
     * the column at local x 19. Where the crossing corridor band meets the room these columns
     * would otherwise be corridor, opening the room across the band's full five-block width.
     */
    private static boolean isGrandRoomBoundary(int worldX, int worldZ) {
        if (isMainHallInterior(worldX, worldZ)) return false;
        int localX = localX(worldX);
        int localZ = localZ(worldZ);
        for (RoomSpec room : roomSpecs(cellX(worldX), cellZ(worldZ))) {
            if (room.maxX() - room.minX() > 20) {
                if (room.maxZ() == 12 && localZ == 13 && localX >= room.minX() && localX <= room.maxX()) return true;
                if (room.minZ() == 20 && localZ == 19 && localX >= room.minX() && localX <= room.maxX()) return true;
            }
            if (room.maxZ() - room.minZ() > 20 && room.minX() == 20 && localX == 19
                    && localZ >= room.minZ() && localZ <= room.maxZ()) return true;
        }
        return false;
    }

    /**
     * Walkability test shared by the fill, routing and decoration; inside a boiler structure the
     * boiler's rules replace the hotel's entirely.
     */
    private static boolean isInterior(int worldX, int worldZ) {
        BoilerLayout boiler = boilerLayoutAt(worldX, worldZ);
        if (boiler != null && boiler.containsStructure(worldX, worldZ)) {
            return boiler.isWalkable(worldX, worldZ);
        }
        return isHotelInterior(worldX, worldZ);
    }

    /**
     * Exclusions run before inclusions, so hive linings, the hall wall ring outside archways and
     * doorless grand-room boundaries stay solid even where corridor bands or room rectangles cover
     * them.
     */
    private static boolean isHotelInterior(int worldX, int worldZ) {
        if (isHiveInteriorLining(worldX, worldZ)) return false;
        if (isMainHallShell(worldX, worldZ) && !isMainHallArchway(worldX, worldZ)) return false;
        if (isGrandRoomBoundary(worldX, worldZ) && doorAt(worldX, worldZ) == null) return false;
        return isMainHallInterior(worldX, worldZ) || isMainHallArchway(worldX, worldZ)
                || isCoreCorridorInterior(worldX, worldZ)
                || roomAt(worldX, worldZ) != null || doorAt(worldX, worldZ) != null;
    }

    private static int ceilingY(int worldX, int worldZ) {
        BoilerLayout boiler = boilerLayoutAt(worldX, worldZ);
        if (boiler != null && boiler.containsStructure(worldX, worldZ)) {
            return boiler.ceilingY(worldX, worldZ);
        }
        return hotelCeilingY(worldX, worldZ);
    }

    /**
     * Hall 15, corridors and lounges 11, ballrooms 13, dining 12, guest rooms and hives 10,
     * service rooms 9.
     */
    private static int hotelCeilingY(int worldX, int worldZ) {
        if (isMainHallInterior(worldX, worldZ)) return MAIN_HALL_CEILING_Y;
        RoomSpec room = roomAt(worldX, worldZ);
        if (room == null) return CORRIDOR_CEILING_Y;
        return switch (room.type()) {
            case BALLROOM -> 13;
            case LOUNGE -> CORRIDOR_CEILING_Y;
            case DINING -> 12;
            case SERVICE -> 9;
            case GUEST, HIVE -> 10;
        };
    }

    /**
     * Hall floor: marble on the outer three rows and columns (edge distance 0..2), a seven-wide
     * ballroom-carpet cross through the centre, hotel carpet elsewhere; e.g. local (10, -6) is
     * hotel carpet, (2, 10) ballroom carpet and (17, 0) marble.
     */
    private static BlockState floorState(Palette palette, int worldX, int worldZ) {
        if (isMainHallInterior(worldX, worldZ)) {
            int localX = mainHallLocal(worldX);
            int localZ = mainHallLocal(worldZ);
            int edgeX = MAIN_HALL_HALF_X - Math.abs(localX);
            int edgeZ = MAIN_HALL_HALF_Z - Math.abs(localZ);
            if (edgeX <= 2 || edgeZ <= 2) return palette.marbleFloor();
            if (Math.abs(localX) > 3 && Math.abs(localZ) > 3) return palette.hotelCarpet();
            return palette.ballroomCarpet();
        }
        RoomSpec room = roomAt(worldX, worldZ);
        if (room == null) return palette.hotelCarpet();
        return switch (room.type()) {
            case BALLROOM -> palette.ballroomCarpet();
            case LOUNGE, GUEST -> palette.hotelCarpet();
            case DINING, SERVICE -> palette.darkWood();
            case HIVE -> palette.hiveBlood();
        };
    }

    /**
     * Coffered ceilings over the hall, ballrooms and dining rooms, flesh over hives, wallpaper
     * over hall thresholds and the plain ceiling elsewhere.
     */
    private static BlockState ceilingState(Palette palette, int worldX, int worldZ) {
        if (isMainHallThreshold(worldX, worldZ)) return palette.wallpaper();
        if (isMainHallInterior(worldX, worldZ)) return palette.cofferedCeiling();
        RoomSpec room = roomAt(worldX, worldZ);
        if (room != null && room.type() == RoomType.HIVE) return palette.hiveFlesh();
        if (room != null && (room.type() == RoomType.BALLROOM || room.type() == RoomType.DINING)) {
            return palette.cofferedCeiling();
        }
        return palette.ceiling();
    }

    /**
     * Solid wall block at height y: hive linings are flesh at every height; otherwise marble up to
     * the floor level, dark wood at y 6, red panels at y 7..9 in about two of every seven columns
     * by hash, gold trim at y 10 and wallpaper elsewhere.
     */
    private static BlockState wallState(Palette palette, int worldX, int worldZ, int y) {
        if (isHiveInteriorLining(worldX, worldZ)) return palette.hiveFlesh();
        if (y <= FLOOR_Y) return palette.marbleFloor();
        if (y == FLOOR_Y + 1) return palette.darkWood();
        if (y == CORRIDOR_CEILING_Y - 1) return palette.goldTrim();
        long panelHash = hash(worldX, worldZ, 0x191L);
        if (Math.floorMod(panelHash, 7L) <= 1L && y >= FLOOR_Y + 2 && y <= MAIN_HALL_CEILING_Y - 6) {
            return palette.redPanel();
        }
        return palette.wallpaper();
    }

    /**
     * Full hotel column including explicit air between floor and ceiling; used where boiler
     * columns fall back to the hotel below the boiler floor.
     */
    private static BlockState hotelColumnState(Palette palette, int worldX, int worldZ, int y) {
        if (!isHotelInterior(worldX, worldZ)) return wallState(palette, worldX, worldZ, y);
        if (y < FLOOR_Y) return palette.darkWood();
        if (y == FLOOR_Y) return floorState(palette, worldX, worldZ);
        int ceilingY = hotelCeilingY(worldX, worldZ);
        if (y < ceilingY) return Blocks.f_50016_.m_49966_();
        if (y == ceilingY) return ceilingState(palette, worldX, worldZ);
        return palette.wallpaper();
    }

    /**
     * True on the perimeter of a hive room except the one entrance block in the middle of the side
     * facing its door; a north-west hive (local 4..12) keeps (8, 12) open in front of its door at
     * (8, 13).
     */
    private static boolean isHiveInteriorLining(int worldX, int worldZ) {
        int localX = localX(worldX);
        int localZ = localZ(worldZ);
        RoomSpec room = roomAt(worldX, worldZ);
        if (room == null || room.type() != RoomType.HIVE) {
            return false;
        }
        boolean edge = localX == room.minX() || localX == room.maxX()
                || localZ == room.minZ() || localZ == room.maxZ();
        if (!edge) {
            return false;
        }

        int centerX = (room.minX() + room.maxX()) / 2;
        int centerZ = (room.minZ() + room.maxZ()) / 2;
        boolean entrance = room.maxZ() == 12 && localZ == room.maxZ() && localX == centerX
                || room.minZ() == 20 && localZ == room.minZ() && localX == centerX
                || room.minX() == 20 && localX == room.minX() && localZ == centerZ;
        return !entrance;
    }

    /**
     * Boiler columns never count; otherwise the column must be in a hive room off its lining, with
     * y strictly between the floor (5) and the hive ceiling (10), that is 6..9.
     */
    public static boolean isInsideHive(BlockPos pos) {
        BoilerLayout boiler = boilerLayoutAt(pos.m_123341_(), pos.m_123343_());
        if (boiler != null && boiler.containsStructure(pos.m_123341_(), pos.m_123343_())) {
            return false;
        }

        RoomSpec room = roomAt(pos.m_123341_(), pos.m_123343_());
        return room != null && room.type() == RoomType.HIVE && !isHiveInteriorLining(pos.m_123341_(), pos.m_123343_())
                && pos.m_123342_() > FLOOR_Y
                && pos.m_123342_() < ceilingY(pos.m_123341_(), pos.m_123343_());
    }

    /**
     * Fills the chunk's 16 by 16 columns asynchronously on the given executor; each column is
     * built structurally first, then decorated, with a door taking precedence over hall, room and
     * corridor decoration in that order.
     */
    @Override
    public CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender, RandomState randomState,
                                                    StructureManager structureManager, ChunkAccess chunk) {
        return CompletableFuture.supplyAsync(() -> {
            BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
            int chunkMinX = chunk.m_7697_().m_45604_();
            int chunkMinZ = chunk.m_7697_().m_45605_();
            // A fresh palette per chunk, resolved from ModBlocks when the task runs.
            Palette palette = createPalette();
            for (int localChunkX = 0; localChunkX < 16; localChunkX++) {
                for (int localChunkZ = 0; localChunkZ < 16; localChunkZ++) {
                    int worldX = chunkMinX + localChunkX;
                    int worldZ = chunkMinZ + localChunkZ;

                    // Boiler columns are finished by generateBoilerColumn and skip the hotel door
                    // and furniture pass, so hotel rooms under a boiler structure get only their
                    // shell.
                    BoilerLayout boiler = boilerLayoutAt(worldX, worldZ);
                    if (boiler != null && boiler.containsStructure(worldX, worldZ)) {
                        generateBoilerColumn(chunk, pos, worldX, worldZ, boiler, palette);
                        continue;
                    }

                    boolean interior = isInterior(worldX, worldZ);
                    int ceilingY = ceilingY(worldX, worldZ);
                    // Solid columns are written from y 0 to SOLID_TOP_Y inclusive.
                    if (!interior) {
                        for (int y = 0; y <= SOLID_TOP_Y; y++) {
                            chunk.m_6978_(pos.m_122178_(worldX, y, worldZ),
                                    wallState(palette, worldX, worldZ, y), false);
                        }
                    } else {
                        // Interior columns get dark wood below the floor, the floor, the ceiling
                        // and wallpaper up to SOLID_TOP_Y; the space between floor and ceiling is
                        // not written here.
                        for (int y = 0; y < FLOOR_Y; y++) {
                            chunk.m_6978_(pos.m_122178_(worldX, y, worldZ), palette.darkWood(), false);
                        }
                        chunk.m_6978_(pos.m_122178_(worldX, FLOOR_Y, worldZ),
                                floorState(palette, worldX, worldZ), false);
                        chunk.m_6978_(pos.m_122178_(worldX, ceilingY, worldZ),
                                ceilingState(palette, worldX, worldZ), false);
                        for (int y = ceilingY + 1; y <= SOLID_TOP_Y; y++) {
                            chunk.m_6978_(pos.m_122178_(worldX, y, worldZ),
                                    palette.wallpaper(), false);
                        }
                    }

                    // Each decorator writes only into this column, so spacing checks such as
                    // hasNearbyPaintingInChunk can see only blocks written for earlier columns.
                    DoorInfo door = doorAt(worldX, worldZ);
                    if (door != null) {
                        placeDoor(chunk, pos, worldX, worldZ, door, palette);
                    } else if (isMainHallInterior(worldX, worldZ)) {
                        decorateMainHall(chunk, pos, worldX, worldZ, palette);
                    } else {
                        RoomSpec room = roomAt(worldX, worldZ);
                        if (room != null) {
                            decorateRoom(chunk, pos, worldX, worldZ, room, palette);
                        } else if (isCoreCorridorInterior(worldX, worldZ)) {
                            decorateCorridor(chunk, pos, worldX, worldZ, ceilingY, palette);
                        }
                    }
                }
            }
            return chunk;
        }, executor);
    }

    /**
     * Writes every y from 0 to SOLID_TOP_Y through boilerColumnState first, because the doors and
     * fixtures placed afterwards overwrite the air it leaves at walking and ceiling height; a door
     * column ends there.
     */
    private static void generateBoilerColumn(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int worldX, int worldZ,
                                             BoilerLayout layout, Palette palette) {
        int floorY = layout.floorY(worldX, worldZ);
        int ceilingY = layout.ceilingY(worldX, worldZ);

        for (int y = 0; y <= SOLID_TOP_Y; y++) {
            BlockState state = boilerColumnState(palette, layout, worldX, worldZ, y);
            chunk.m_6978_(pos.m_122178_(worldX, y, worldZ), state, false);
        }

        if (layout.isBottomDoor(worldX, worldZ) || layout.isTopDoor(worldX, worldZ)) {
            placeBoilerDoubleDoor(chunk, pos, worldX, worldZ, floorY, ceilingY, layout, palette);
            return;
        }
        if (layout.isExitDoor(worldX, worldZ)) {
            placeBoilerExitDoor(chunk, pos, worldX, worldZ);
            return;
        }

        if (layout.isRoomInterior(worldX, worldZ)) {
            decorateBoilerRoom(chunk, pos, worldX, worldZ, layout);
        } else if (layout.isStairInterior(worldX, worldZ)
                && !layout.isEntranceVestibule(worldX, worldZ)) {
            // Stair fixtures hang one below the local stair ceiling, so they step up with the
            // floor.
            int fixtureY = ceilingY - 1;
            // A pipe runs the length of the western stair column; the eastern column gets lights
            // where (bottomDoorZ - z) mod 10 is 4. The first such row, bottomDoorZ - 4, lies in
            // the vestibule and is skipped, so the first light is at bottomDoorZ - 14.
            if (worldX == layout.anchorX() - 1) {
                chunk.m_6978_(pos.m_122178_(worldX, fixtureY, worldZ),
                        ModBlocks.LEVEL2_PIPE_Z.get().m_49966_(), false);
            } else if (Math.floorMod(layout.bottomDoorZ() - worldZ, 10) == 4) {
                chunk.m_6978_(pos.m_122178_(worldX, fixtureY, worldZ),
                        ModBlocks.LEVEL3_LIGHT_X.get().m_49966_(), false);
            }
        }
    }

    /**
     * Stair tunnel columns and any height at or above the local floor follow the boiler rules;
     * lower heights under the room and exit passage become the shaft pit or fall back to the hotel
     * column beneath.
     */
    private static BlockState boilerColumnState(Palette palette, BoilerLayout layout,
                                                int x, int z, int y) {
        int floorY = layout.floorY(x, z);
        int ceilingY = layout.ceilingY(x, z);
        boolean shaft = layout.isExitShaft(x, z);
        boolean hotelEntrance = layout.isEntranceVestibule(x, z);

        if (layout.isStairTunnel(x, z) || y >= floorY) {
            // Closed columns are walls: hotel walls in the entrance vestibule, brick elsewhere.
            if (!layout.isOpenColumn(x, z)) {
                return hotelEntrance ? wallState(palette, x, z, y) : boilerWallState(x, z, y);
            }
            // Only stair tunnel columns reach here below their floor; their stepped floor is
            // backed down to y 0.
            if (!shaft && y < floorY) {
                return hotelEntrance ? palette.darkWood()
                        : ModBlocks.LEVEL3_CONCRETE_FLOOR.get().m_49966_();
            }
            // The shaft column misses both floor cases and is air up to its ceiling.
            if (!shaft && y == floorY) {
                return hotelEntrance ? palette.hotelCarpet() : boilerFloorState(layout, x, z);
            }
            if (y < ceilingY) {
                return Blocks.f_50016_.m_49966_();
            }
            if (y == ceilingY) {
                return hotelEntrance ? palette.ceiling()
                        : ModBlocks.LEVEL3_CRACKED_CEILING.get().m_49966_();
            }
            return hotelEntrance ? palette.wallpaper()
                    : ModBlocks.LEVEL3_SOOT_BRICK.get().m_49966_();
        }

        // A 3 by 3 pit centred on the shaft: below the boiler floor it gets concrete at y 15 and
        // 16, except the shaft column itself, which is air at 16 over concrete at 15. Combined
        // with the branch above, the shaft is air from y 16 to 19 under the passage ceiling at 20.
        boolean pitColumn = Math.abs(x - layout.exitX()) <= 1
                && Math.abs(z - (layout.exitEndZ() + 1)) <= 1;
        if (pitColumn && y >= BOILER_EXIT_BOTTOM_Y) {
            return shaft && y > BOILER_EXIT_BOTTOM_Y ? Blocks.f_50016_.m_49966_()
                    : ModBlocks.LEVEL3_CONCRETE_FLOOR.get().m_49966_();
        }
        // Below the boiler floor and outside the pit, the column is whatever the hotel layout puts
        // there.
        return hotelColumnState(palette, x, z, y);
    }

    /**
     * Brick mix that varies by column and height: concrete rows at both floor heights, damp brick
     * where (detail + y) mod 13 is 0, soot brick where (detail + 3y) mod 17 is 0, plain brick
     * otherwise.
     */
    private static BlockState boilerWallState(int worldX, int worldZ, int y) {
        long detail = hash(worldX, worldZ, 0x397L);
        if (y == BOILER_FLOOR_Y || y == FLOOR_Y) {
            return ModBlocks.LEVEL3_CONCRETE_FLOOR.get().m_49966_();
        }
        if (Math.floorMod(detail + y, 13L) == 0L) {
            return ModBlocks.LEVEL3_DAMP_BRICK.get().m_49966_();
        }
        if (Math.floorMod(detail + y * 3L, 17L) == 0L) {
            return ModBlocks.LEVEL3_SOOT_BRICK.get().m_49966_();
        }
        return ModBlocks.LEVEL3_BRICK.get().m_49966_();
    }

    /**
     * Stair blocks turned north mark rows whose northern neighbour is one block higher; with
     * three-block runs these are bottomDoorZ - 5, - 8 and so on (bottomDoorZ - 2 falls in the
     * vestibule, which gets carpet). Passage floors, and about 1 in 19 other columns by hash, are
     * oil-stained.
     */
    private static BlockState boilerFloorState(BoilerLayout layout, int worldX, int worldZ) {
        if (layout.isStairInterior(worldX, worldZ) && layout.isAscendingStep(worldZ)) {
            return Blocks.f_50194_.m_49966_()
                    .m_61124_(StairBlock.f_56841_, Direction.NORTH);
        }
        if (layout.isExitPassage(worldX, worldZ)
                || Math.floorMod(hash(worldX, worldZ, 0x3A1L), 19L) == 0L) {
            return ModBlocks.LEVEL3_OIL_FLOOR.get().m_49966_();
        }
        return ModBlocks.LEVEL3_CONCRETE_FLOOR.get().m_49966_();
    }

    /**
     * Two-tall north-facing double door on the bottom or top door row: the western column hinges
     * left, the eastern right. Blocks between the door top and the local ceiling become a lintel,
     * wallpaper at the hotel end and soot brick at the room end; at the bottom (floor 5, ceiling
     * 9) that is y 8, at the top (floor 17, ceiling 21) y 20.
     */
    private static void placeBoilerDoubleDoor(ChunkAccess chunk, BlockPos.MutableBlockPos pos,
                                              int worldX, int worldZ, int floorY, int ceilingY, BoilerLayout layout,
                                              Palette palette) {
        DoorHingeSide hinge = worldX == layout.anchorX() - 1 ? DoorHingeSide.LEFT : DoorHingeSide.RIGHT;
        BlockState lower = ModBlocks.LEVEL3_SERVICE_DOOR.get().m_49966_()
                .m_61124_(DoorBlock.f_52726_, Direction.NORTH)
                .m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER)
                .m_61124_(DoorBlock.f_52728_, hinge)
                .m_61124_(DoorBlock.f_52727_, false)
                .m_61124_(DoorBlock.f_52729_, false);
        chunk.m_6978_(pos.m_122178_(worldX, floorY + 1, worldZ), lower, false);
        chunk.m_6978_(pos.m_122178_(worldX, floorY + 2, worldZ),
                lower.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER), false);
        BlockState lintel = layout.isBottomDoor(worldX, worldZ)
                ? palette.wallpaper()
                : ModBlocks.LEVEL3_SOOT_BRICK.get().m_49966_();
        for (int y = floorY + 3; y < ceilingY; y++) {
            chunk.m_6978_(pos.m_122178_(worldX, y, worldZ), lintel, false);
        }
    }

    /**
     * Single north-facing door on the room floor at the exit column of the room's north edge; the
     * passage ceiling of 20 there leaves no room for a lintel.
     */
    private static void placeBoilerExitDoor(ChunkAccess chunk, BlockPos.MutableBlockPos pos,
                                            int worldX, int worldZ) {
        BlockState lower = ModBlocks.LEVEL3_SERVICE_DOOR.get().m_49966_()
                .m_61124_(DoorBlock.f_52726_, Direction.NORTH)
                .m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER)
                .m_61124_(DoorBlock.f_52728_, DoorHingeSide.LEFT)
                .m_61124_(DoorBlock.f_52727_, false)
                .m_61124_(DoorBlock.f_52729_, false);
        chunk.m_6978_(pos.m_122178_(worldX, BOILER_FLOOR_Y + 1, worldZ), lower, false);
        chunk.m_6978_(pos.m_122178_(worldX, BOILER_FLOOR_Y + 2, worldZ),
                lower.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER), false);
    }

    /**
     * A supply chest ends the column; otherwise closed maze columns get a two-high machine, and
     * any column may then get a ceiling pipe or, failing that, a route light or steam vent, all at
     * y 20.
     */
    private static void decorateBoilerRoom(ChunkAccess chunk, BlockPos.MutableBlockPos pos,
                                           int worldX, int worldZ, BoilerLayout layout) {
        if (layout.isSupplyChest(worldX, worldZ)) {
            // One hash bit picks an east or west facing; the loot table is paired with a seed that
            // depends only on the chest's position.
            Direction facing = (hash(worldX, worldZ, 983L) & 1L) == 0L
                    ? Direction.EAST : Direction.WEST;
            BlockState chestState = Blocks.f_50087_.m_49966_().m_61124_(ChestBlock.f_51478_, facing);
            BlockPos chestPos = new BlockPos(worldX, BOILER_FLOOR_Y + 1, worldZ);
            chunk.m_6978_(chestPos, chestState, false);
            ChestBlockEntity chest = new ChestBlockEntity(chestPos, chestState);
            chest.m_59626_(BOILER_SUPPLY_LOOT, hash(worldX, worldZ, 0x3DFL));
            chunk.m_142169_(chest);
            return;
        }

        // Lower block: pump, switchgear or cabinet on residues 0..2 of 7, boiler on the other
        // four; upper block: boiler on one in three, switchgear otherwise.
        if (layout.isMachine(worldX, worldZ)) {
            long detail = hash(worldX, worldZ, 941L);
            BlockState machine = switch ((int) Math.floorMod(detail, 7L)) {
                case 0 -> ModBlocks.LEVEL3_PUMP.get().m_49966_();
                case 1 -> ModBlocks.LEVEL3_SWITCHGEAR.get().m_49966_();
                case 2 -> ModBlocks.LEVEL3_ELECTRICAL_CABINET.get().m_49966_();
                default -> ModBlocks.LEVEL3_BOILER.get().m_49966_();
            };
            chunk.m_6978_(pos.m_122178_(worldX, BOILER_FLOOR_Y + 1, worldZ), machine, false);
            BlockState upperMachine = Math.floorMod(detail, 3L) == 0L
                    ? ModBlocks.LEVEL3_BOILER.get().m_49966_()
                    : ModBlocks.LEVEL3_SWITCHGEAR.get().m_49966_();
            chunk.m_6978_(pos.m_122178_(worldX, BOILER_FLOOR_Y + 2, worldZ), upperMachine, false);
        }

        // Horizontal pipes where (z - roomMinZ) mod 12 is 6, over every second row of maze cell
        // centres (offsets 6, 18, 30 ...); vertical pipes where (x - roomMinX) mod 16 is 8, except
        // at crossings, which keep the horizontal pipe.
        int row = Math.floorMod(worldZ - layout.roomMinZ(), 12);
        int column = Math.floorMod(worldX - layout.roomMinX(), 16);
        boolean horizontalPipe = row == 6;
        boolean verticalPipe = !horizontalPipe && column == 8;
        if (horizontalPipe || verticalPipe) {
            chunk.m_6978_(pos.m_122178_(worldX, BOILER_CEILING_Y - 1, worldZ),
                    (horizontalPipe ? ModBlocks.LEVEL2_LARGE_PIPE_X.get()
                            : ModBlocks.LEVEL2_LARGE_PIPE_Z.get()).m_49966_(), false);
            return;
        }

        // Route columns are lit where (x + z) mod 13 is 0; any other column has a 1 in 173 chance
        // of a vent by hash.
        if (layout.isRoute(worldX, worldZ) && Math.floorMod(worldX + worldZ, 13) == 0) {
            chunk.m_6978_(pos.m_122178_(worldX, BOILER_CEILING_Y - 1, worldZ),
                    ModBlocks.LEVEL3_LIGHT_X.get().m_49966_(), false);
        } else if (Math.floorMod(hash(worldX, worldZ, 0x3B9L), 173L) == 0L) {
            chunk.m_6978_(pos.m_122178_(worldX, BOILER_CEILING_Y - 1, worldZ),
                    ModBlocks.LEVEL2_STEAM_VENT.get().m_49966_(), false);
        }
    }

    /**
     * Closed doors get a two-tall hotel door with the door's facing and hinge; open ones, used
     * only by hives, leave the doorway empty. The lintel fills from y 8 to below the local
     * ceiling, matching wallState's gold band at y 10.
     */
    private static void placeDoor(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int worldX, int worldZ,
                                  DoorInfo door, Palette palette) {
        if (!door.open()) {
            BlockState lower = palette.hotelDoor()
                    .m_61124_(DoorBlock.f_52726_, door.facing())
                    .m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER)
                    .m_61124_(DoorBlock.f_52728_, door.hinge())
                    .m_61124_(DoorBlock.f_52727_, false)
                    .m_61124_(DoorBlock.f_52729_, false);
            chunk.m_6978_(pos.m_122178_(worldX, FLOOR_Y + 1, worldZ), lower, false);
            chunk.m_6978_(pos.m_122178_(worldX, FLOOR_Y + 2, worldZ),
                    lower.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER), false);
        }
        int ceilingY = ceilingY(worldX, worldZ);
        for (int y = FLOOR_Y + 3; y < ceilingY; y++) {
            BlockState lintel = y == CORRIDOR_CEILING_Y - 1 ? palette.goldTrim() : palette.wallpaper();
            chunk.m_6978_(pos.m_122178_(worldX, y, worldZ), lintel, false);
        }
        // Only the left-hinge (centre) leaf of an opening gets a plaque, so a double door gets
        // one; it is written after the lintel, replacing its block at y 8, and faces the corridor
        // side.
        if (door.hinge() == DoorHingeSide.LEFT) {
            BlockPos plaquePos = new BlockPos(worldX, FLOOR_Y + 3, worldZ);
            BlockState plaque = (door.bloody() ? ModBlocks.LEVEL5_BLOODY_PLAQUE.get()
                    : ModBlocks.LEVEL5_ROOM_PLAQUE.get()).m_49966_()
                    .m_61124_(Level5RoomPlaqueBlock.FACING, door.facing().m_122424_());
            chunk.m_6978_(plaquePos, plaque, false);
        }
    }

    /**
     * Decorates a hall floor column from its hall-local offset; the chandelier goes first, the bar
     * spawner and marble columns end the column, and later fixtures are written in sequence, so
     * when two match one block the later one wins.
     */
    private static void decorateMainHall(ChunkAccess chunk, BlockPos.MutableBlockPos pos,
                                         int worldX, int worldZ, Palette palette) {
        int localX = mainHallLocal(worldX);
        int localZ = mainHallLocal(worldZ);
        int absX = Math.abs(localX);
        int absZ = Math.abs(localZ);

        decorateGrandChandelier(chunk, pos, worldX, worldZ, localX, localZ, palette);

        // Bar spawner at the west end, one block behind the bar counter along local x -17 from z
        // -5 to 5; both face east into the hall.
        if (localX == -18 && localZ == 0) {
            setBarSpawner(chunk, worldX, FLOOR_Y + 1, worldZ, Direction.EAST);
            return;
        }

        // Twelve marble columns from y 6 to 14: at |x| 16 with |z| 11 or 4, and at |x| 9 with |z|
        // 11.
        boolean column = absX == 16 && (absZ == 11 || absZ == 4)
                || absZ == 11 && absX == 9;
        if (column) {
            for (int y = FLOOR_Y + 1; y < MAIN_HALL_CEILING_Y; y++) {
                chunk.m_6978_(pos.m_122178_(worldX, y, worldZ), palette.marbleColumn(), false);
            }
            return;
        }

        // Centre table under the chandelier with a plant stood on it.
        if (localX == 0 && localZ == 0) {
            setFacing(chunk, pos, worldX, FLOOR_Y + 1, worldZ, palette.table(), Direction.NORTH);
            setFacing(chunk, pos, worldX, FLOOR_Y + 2, worldZ, palette.plant(), Direction.NORTH);
        }
        if (localZ == 10 && localX >= -4 && localX <= 4) {
            setFacing(chunk, pos, worldX, FLOOR_Y + 1, worldZ,
                    palette.receptionDesk(), Direction.NORTH);
        }
        if (localX == -17 && localZ >= -5 && localZ <= 5) {
            setFacing(chunk, pos, worldX, FLOOR_Y + 1, worldZ,
                    palette.barCounter(), Direction.EAST);
        }
        if (localX == 18 && (localZ == -8 || localZ == -3 || localZ == 3 || localZ == 8)) {
            setFacing(chunk, pos, worldX, FLOOR_Y + 1, worldZ,
                    palette.sideboard(), Direction.WEST);
        }
        decorateMainHallTables(chunk, pos, worldX, worldZ, localX, localZ, palette);
        if ((localX == -14 || localX == 14) && (localZ == -10 || localZ == -2)) {
            setFacing(chunk, pos, worldX, FLOOR_Y + 1, worldZ, palette.sofa(),
                    localX < 0 ? Direction.EAST : Direction.WEST);
        }
        if ((localX == -12 || localX == 12) && localZ == -10) {
            setFacing(chunk, pos, worldX, FLOOR_Y + 1, worldZ, palette.table(), Direction.NORTH);
        }
        if ((absX == 17 && absZ == 12) || absX == 17 && localZ == 10) {
            setFacing(chunk, pos, worldX, FLOOR_Y + 1, worldZ, palette.plant(), Direction.SOUTH);
        }
        if ((localX == -6 || localX == 6) && localZ == 11) {
            setFacing(chunk, pos, worldX, FLOOR_Y + 1, worldZ, palette.luggage(), Direction.SOUTH);
        }
        // Sixteen ceiling lamps at y 14, at |x| 7 or 14 and |z| 5 or 11.
        if ((absX == 7 || absX == 14) && (absZ == 5 || absZ == 11)) {
            chunk.m_6978_(pos.m_122178_(worldX, MAIN_HALL_CEILING_Y - 1, worldZ),
                    palette.ceilingLamp(), false);
        }
        // Sconces at y 9 on the floor's edge columns against the wall ring, facing into the hall.
        if (absX == MAIN_HALL_HALF_X && (localZ == -8 || localZ == 8)) {
            setFacing(chunk, pos, worldX, FLOOR_Y + 4, worldZ,
                    palette.wallSconce(), localX < 0 ? Direction.EAST : Direction.WEST);
        } else if (absZ == MAIN_HALL_HALF_Z
                && (localX == -12 || localX == -6 || localX == 6 || localX == 12)) {
            setFacing(chunk, pos, worldX, FLOOR_Y + 4, worldZ,
                    palette.wallSconce(), localZ < 0 ? Direction.SOUTH : Direction.NORTH);
        }
        // Paintings at y 8 on the east and west edge columns; setPainting can still refuse them.
        if (absX == MAIN_HALL_HALF_X && (localZ == -11 || localZ == 11)) {
            setPainting(chunk, pos, worldX, FLOOR_Y + 3, worldZ, palette,
                    localX < 0 ? Direction.EAST : Direction.WEST, worldX, worldZ);
        }
    }

    /**
     * Five-block-wide chandelier: at the centre a canopy, chain, hub and lamp stack from y 14 down
     * to 11; arms at y 12 run along both axes out to offset 2, with lamps under the four arm tips
     * at y 11. Every part is lit.
     */
    private static void decorateGrandChandelier(ChunkAccess chunk, BlockPos.MutableBlockPos pos,
                                                int worldX, int worldZ, int localX, int localZ,
                                                Palette palette) {
        BlockState base = palette.grandChandelier().m_61124_(Level5GrandChandelierBlock.LIT, true);
        if (localX == 0 && localZ == 0) {
            chunk.m_6978_(pos.m_122178_(worldX, MAIN_HALL_CEILING_Y - 1, worldZ),
                    base.m_61124_(Level5GrandChandelierBlock.PART,
                            Level5GrandChandelierBlock.Part.CANOPY), false);
            chunk.m_6978_(pos.m_122178_(worldX, MAIN_HALL_CEILING_Y - 2, worldZ),
                    base.m_61124_(Level5GrandChandelierBlock.PART,
                            Level5GrandChandelierBlock.Part.CHAIN), false);
            chunk.m_6978_(pos.m_122178_(worldX, MAIN_HALL_CEILING_Y - 3, worldZ),
                    base.m_61124_(Level5GrandChandelierBlock.PART,
                            Level5GrandChandelierBlock.Part.HUB), false);
            chunk.m_6978_(pos.m_122178_(worldX, MAIN_HALL_CEILING_Y - 4, worldZ),
                    base.m_61124_(Level5GrandChandelierBlock.PART,
                            Level5GrandChandelierBlock.Part.LAMP), false);
            return;
        }
        if (localZ == 0 && Math.abs(localX) <= 2) {
            chunk.m_6978_(pos.m_122178_(worldX, MAIN_HALL_CEILING_Y - 3, worldZ),
                    base.m_61124_(Level5GrandChandelierBlock.PART,
                            Level5GrandChandelierBlock.Part.ARM_X), false);
            if (Math.abs(localX) == 2) {
                chunk.m_6978_(pos.m_122178_(worldX, MAIN_HALL_CEILING_Y - 4, worldZ),
                        base.m_61124_(Level5GrandChandelierBlock.PART,
                                Level5GrandChandelierBlock.Part.LAMP), false);
            }
        } else if (localX == 0 && Math.abs(localZ) <= 2) {
            chunk.m_6978_(pos.m_122178_(worldX, MAIN_HALL_CEILING_Y - 3, worldZ),
                    base.m_61124_(Level5GrandChandelierBlock.PART,
                            Level5GrandChandelierBlock.Part.ARM_Z), false);
            if (Math.abs(localZ) == 2) {
                chunk.m_6978_(pos.m_122178_(worldX, MAIN_HALL_CEILING_Y - 4, worldZ),
                        base.m_61124_(Level5GrandChandelierBlock.PART,
                                Level5GrandChandelierBlock.Part.LAMP), false);
            }
        }
    }

    /**
     * The table centres are at least five blocks apart, so at most one table or chair matches a
     * column; chairs face their table.
     */
    private static void decorateMainHallTables(ChunkAccess chunk, BlockPos.MutableBlockPos pos,
                                               int worldX, int worldZ, int localX, int localZ,
                                               Palette palette) {
        for (int[] center : MAIN_HALL_FOUR_SEAT_TABLES) {
            int dx = localX - center[0];
            int dz = localZ - center[1];
            if (dx == 0 && dz == 0) {
                setFacing(chunk, pos, worldX, FLOOR_Y + 1, worldZ, palette.table(), Direction.NORTH);
            } else if (Math.abs(dx) == 1 && dz == 0) {
                setFacing(chunk, pos, worldX, FLOOR_Y + 1, worldZ,
                        palette.chair(), dx < 0 ? Direction.EAST : Direction.WEST);
            } else if (dx == 0 && Math.abs(dz) == 1) {
                setFacing(chunk, pos, worldX, FLOOR_Y + 1, worldZ,
                        palette.chair(), dz < 0 ? Direction.SOUTH : Direction.NORTH);
            }
        }

        for (int[] center : MAIN_HALL_TWO_SEAT_TABLES) {
            int dx = localX - center[0];
            int dz = localZ - center[1];
            if (dx == 0 && dz == 0) {
                setFacing(chunk, pos, worldX, FLOOR_Y + 1, worldZ, palette.table(), Direction.NORTH);
            } else if (Math.abs(dx) == 1 && dz == 0) {
                setFacing(chunk, pos, worldX, FLOOR_Y + 1, worldZ,
                        palette.chair(), dx < 0 ? Direction.EAST : Direction.WEST);
            }
        }
    }

    /**
     * Corridor columns near hall exits stay bare; elsewhere lamps and at most one wall fixture are
     * placed.
     */
    private static void decorateCorridor(ChunkAccess chunk, BlockPos.MutableBlockPos pos,
                                         int worldX, int worldZ, int ceilingY, Palette palette) {
        if (isNearMainHallExit(worldX, worldZ)) return;

        int localX = localX(worldX);
        int localZ = localZ(worldZ);
        // Lamps hang one below the local ceiling on each band's centre line (local 16) where the
        // world coordinate along the band is a multiple of six.
        boolean horizontalCenter = localZ == CELL_CENTER && Math.floorMod(worldX, 6) == 0;
        boolean verticalCenter = localX == CELL_CENTER && Math.floorMod(worldZ, 6) == 0;
        if (horizontalCenter || verticalCenter) {
            chunk.m_6978_(pos.m_122178_(worldX, ceilingY - 1, worldZ), palette.ceilingLamp(), false);
        }

        // Only columns against a wall with no door within one block get wall fixtures.
        Direction wall = adjacentWall(worldX, worldZ);
        if (wall == null || hasDoorNearby(worldX, worldZ)) return;

        // One hash value picks the fixture by the first test that passes, so a refused painting or
        // sconce falls through to rarer items: painting on residue 0 of 31 if it wins its spacing
        // contest, sconce on 0 of 17 if the wall run allows, then luggage, sideboard or chair on 0
        // of 71, 89 or 113, each facing away from the wall.
        long value = hash(worldX, worldZ, 0x1C9L);
        if (Math.floorMod(value, 31L) == 0L
                && isCorridorPaintingSpacingWinner(worldX, worldZ, wall.m_122424_())) {
            setPainting(chunk, pos, worldX, FLOOR_Y + 3, worldZ, palette, wall.m_122424_(), worldX, worldZ);
        } else if (Math.floorMod(value, 17L) == 0L
                && canPlaceWallFixture(worldX, worldZ, wall.m_122424_())) {
            setFacing(chunk, pos, worldX, FLOOR_Y + 4, worldZ,
                    palette.wallSconce(), wall.m_122424_());
        } else if (Math.floorMod(value, 71L) == 0L) {
            setFacing(chunk, pos, worldX, FLOOR_Y + 1, worldZ, palette.luggage(), wall.m_122424_());
        } else if (Math.floorMod(value, 89L) == 0L) {
            setFacing(chunk, pos, worldX, FLOOR_Y + 1, worldZ, palette.sideboard(), wall.m_122424_());
        } else if (Math.floorMod(value, 113L) == 0L) {
            setFacing(chunk, pos, worldX, FLOOR_Y + 1, worldZ, palette.chair(), wall.m_122424_());
        }
    }

    /**
     * Zone at each archway reaching seven blocks beyond the hall floor and seven wide across;
     * corridor decoration is kept out of it.
     */
    private static boolean isNearMainHallExit(int worldX, int worldZ) {
        int localHallX = Math.abs(mainHallLocal(worldX));
        int localHallZ = Math.abs(mainHallLocal(worldZ));
        return (localHallX >= MAIN_HALL_HALF_X + 1 && localHallX <= MAIN_HALL_HALF_X + 7
                && localHallZ <= 3)
                || (localHallZ >= MAIN_HALL_HALF_Z + 1 && localHallZ <= MAIN_HALL_HALF_Z + 7
                && localHallX <= 3);
    }

    /**
     * Any door in the 3 by 3 square centred on the column.
     */
    private static boolean hasDoorNearby(int worldX, int worldZ) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (doorAt(worldX + dx, worldZ + dz) != null) return true;
            }
        }
        return false;
    }

    /**
     * First horizontal direction whose neighbour is solid, or null; a corner column reports only
     * one of its walls.
     */
    private static Direction adjacentWall(int worldX, int worldZ) {
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            if (!isInterior(worldX + direction.m_122429_(), worldZ + direction.m_122431_())) {
                return direction;
            }
        }
        return null;
    }

    /**
     * A painting needs a straight wall run: the column and two on each side along the wall must be
     * interior, doorless and have exactly one solid neighbour, the backing wall, so corners,
     * openings and door frames within two blocks reject it.
     */
    private static boolean canPlacePainting(int worldX, int worldZ, Direction facing) {
        Direction backingWall = facing.m_122424_();
        Direction alongWall = backingWall.m_122427_();
        for (int offset = -2; offset <= 2; offset++) {
            int checkedX = worldX + alongWall.m_122429_() * offset;
            int checkedZ = worldZ + alongWall.m_122431_() * offset;
            if (!isInterior(checkedX, checkedZ) || doorAt(checkedX, checkedZ) != null) {
                return false;
            }

            int adjacentWalls = 0;
            boolean hasExpectedWall = false;
            for (Direction direction : Direction.Plane.HORIZONTAL) {
                if (!isInterior(checkedX + direction.m_122429_(),
                        checkedZ + direction.m_122431_())) {
                    adjacentWalls++;
                    hasExpectedWall |= direction == backingWall;
                }
            }
            if (adjacentWalls != 1 || !hasExpectedWall) {
                return false;
            }
        }
        return true;
    }

    /**
     * Among painting candidates within three blocks along the same wall, only the one
     * with the lowest priority hash (ties broken by position) places a painting.
     */
    private static boolean isCorridorPaintingSpacingWinner(int worldX, int worldZ,
                                                           Direction facing) {
        if (!isCorridorPaintingCandidate(worldX, worldZ, facing)) {
            return false;
        }
        Direction alongWall = facing.m_122427_();
        long priority = hash(worldX, worldZ, 0x1CFL);
        for (int offset = -3; offset <= 3; offset++) {
            if (offset == 0) {
                continue;
            }
            int checkedX = worldX + alongWall.m_122429_() * offset;
            int checkedZ = worldZ + alongWall.m_122431_() * offset;
            if (!isCorridorPaintingCandidate(checkedX, checkedZ, facing)) {
                continue;
            }
            long checkedPriority = hash(checkedX, checkedZ, 0x1CFL);
            // Priorities compare as unsigned longs and the position tie-break makes the order
            // strict, so of two candidates within three blocks at most one wins; corridor
            // paintings placed along one wall end up at least four blocks apart.
            int comparison = Long.compareUnsigned(checkedPriority, priority);
            if (comparison < 0 || comparison == 0
                    && (checkedX < worldX || checkedX == worldX && checkedZ < worldZ)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isCorridorPaintingCandidate(int worldX, int worldZ,
                                                       Direction facing) {
        // Repeats the tests the corridor decorator applies before a painting (corridor band, not a
        // room or the hall, no door nearby, facing away from the first wall found, residue 0 of
        // 31, straight wall run), so rivals are judged by the same rules.
        if (!isCoreCorridorInterior(worldX, worldZ) || roomAt(worldX, worldZ) != null
                || isMainHallInterior(worldX, worldZ) || hasDoorNearby(worldX, worldZ)) {
            return false;
        }
        Direction wall = adjacentWall(worldX, worldZ);
        return wall != null && wall.m_122424_() == facing
                && Math.floorMod(hash(worldX, worldZ, 0x1C9L), 31L) == 0L
                && canPlacePainting(worldX, worldZ, facing);
    }

    /**
     * Sconce rule: the column and one on each side along the wall must be interior, have no door
     * in their 3 by 3 square and report the same first wall.
     */
    private static boolean canPlaceWallFixture(int worldX, int worldZ, Direction facing) {
        Direction backingWall = facing.m_122424_();
        Direction alongWall = backingWall.m_122427_();
        for (int offset = -1; offset <= 1; offset++) {
            int checkedX = worldX + alongWall.m_122429_() * offset;
            int checkedZ = worldZ + alongWall.m_122431_() * offset;
            if (!isInterior(checkedX, checkedZ) || hasDoorNearby(checkedX, checkedZ)
                    || adjacentWall(checkedX, checkedZ) != backingWall) {
                return false;
            }
        }
        return true;
    }

    /**
     * Hives are decorated apart with no central light; other rooms get a light at ceiling - 1 over
     * the centre (a chandelier in ballrooms and dining rooms), their type's furniture and, except
     * service rooms, a plant at (minX + 1, maxZ - 1).
     */
    private static void decorateRoom(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int worldX,
                                     int worldZ, RoomSpec room, Palette palette) {
        int localX = localX(worldX);
        int localZ = localZ(worldZ);
        int ceilingY = ceilingY(worldX, worldZ);
        int centerX = (room.minX() + room.maxX()) / 2;
        int centerZ = (room.minZ() + room.maxZ()) / 2;

        if (room.type() == RoomType.HIVE) {
            decorateHive(chunk, pos, worldX, worldZ, localX, localZ, room, palette);
            return;
        }

        if (localX == centerX && localZ == centerZ) {
            BlockState light = room.type() == RoomType.BALLROOM || room.type() == RoomType.DINING
                    ? palette.chandelier() : palette.ceilingLamp();
            chunk.m_6978_(pos.m_122178_(worldX, ceilingY - 1, worldZ), light, false);
        }

        if (room.type() == RoomType.GUEST) {
            decorateGuestRoom(chunk, pos, worldX, worldZ, localX, localZ, room, palette);
        } else if (room.type() == RoomType.BALLROOM) {
            // For the 4..27 by 4..12 ballroom (centre 15, 8): tables at local x 8, 15 and 23 on
            // row 8, chairs north and south of the outer two, extra chandeliers at x 8 and 22,
            // sofas at (6, 5) and (25, 5), paintings on row 4 at x 10 and 20.
            if ((localX == room.minX() + 4 || localX == centerX || localX == room.maxX() - 4)
                    && localZ == centerZ) {
                setFacing(chunk, pos, worldX, FLOOR_Y + 1, worldZ,
                        palette.table(), Direction.NORTH);
            }
            if ((localX == room.minX() + 4 || localX == room.maxX() - 4)
                    && (localZ == centerZ - 1 || localZ == centerZ + 1)) {
                setFacing(chunk, pos, worldX, FLOOR_Y + 1, worldZ, palette.chair(),
                        localZ < centerZ ? Direction.SOUTH : Direction.NORTH);
            }
            if ((localX == centerX - 7 || localX == centerX + 7) && localZ == centerZ) {
                chunk.m_6978_(pos.m_122178_(worldX, ceilingY - 1, worldZ), palette.chandelier(), false);
            }
            if (localZ == room.minZ() + 1 && (localX == room.minX() + 2 || localX == room.maxX() - 2)) {
                setFacing(chunk, pos, worldX, FLOOR_Y + 1, worldZ, palette.sofa(), Direction.SOUTH);
            }
            if (localZ == room.minZ() && (localX == centerX - 5 || localX == centerX + 5)) {
                setPainting(chunk, pos, worldX, FLOOR_Y + 3, worldZ, palette,
                        Direction.SOUTH, worldX, worldZ);
            }
        } else if (room.type() == RoomType.DINING) {
            // Bar spawner at the centre of the maxZ edge facing north, behind the counter row at
            // maxZ - 1.
            if (localX == centerX && localZ == room.maxZ()) {
                setBarSpawner(chunk, worldX, FLOOR_Y + 1, worldZ, Direction.NORTH);
                return;
            }

            // Tables repeat every five columns along the centre row with chairs east and west and
            // north and south; in the 4..27 hall, along = x - 4 puts tables at x 6, 11, 16, 21 and
            // 26 and side chairs at x 5, 7, 10, 12 and so on.
            int rowZ = centerZ;
            int along = localX - room.minX();
            if (Math.floorMod(along, 5) == 2 && localZ == rowZ) {
                setFacing(chunk, pos, worldX, FLOOR_Y + 1, worldZ, palette.table(), Direction.NORTH);
            } else if ((Math.floorMod(along, 5) == 1 || Math.floorMod(along, 5) == 3)
                    && localZ == rowZ) {
                setFacing(chunk, pos, worldX, FLOOR_Y + 1, worldZ, palette.chair(),
                        Math.floorMod(along, 5) == 1 ? Direction.EAST : Direction.WEST);
            } else if (Math.floorMod(along, 5) == 2 && Math.abs(localZ - rowZ) == 1) {
                setFacing(chunk, pos, worldX, FLOOR_Y + 1, worldZ, palette.chair(),
                        localZ < rowZ ? Direction.SOUTH : Direction.NORTH);
            }
            // Counter along the row just inside the maxZ edge, leaving three columns clear at each
            // end.
            if (localZ == room.maxZ() - 1 && localX >= room.minX() + 3 && localX <= room.maxX() - 3) {
                setFacing(chunk, pos, worldX, FLOOR_Y + 1, worldZ, palette.barCounter(), Direction.NORTH);
            }
            if (localZ == room.minZ() && (localX == centerX - 5 || localX == centerX + 5)) {
                setPainting(chunk, pos, worldX, FLOOR_Y + 3, worldZ, palette,
                        Direction.SOUTH, worldX, worldZ);
            }
        } else if (room.type() == RoomType.LOUNGE) {
            // In the tall lounge (20..27 by 4..27, centre 23, 15): sofas at (22, 6) and (25, 6),
            // tables at (23, 11) and (23, 19) with chairs either side, plants at (26, 5) and (26,
            // 26), sideboards on the west edge at z 12 and 18; the else-if chain gives each column
            // at most one item.
            if ((localX == room.minX() + 2 || localX == room.maxX() - 2)
                    && localZ == room.minZ() + 2) {
                setFacing(chunk, pos, worldX, FLOOR_Y + 1, worldZ, palette.sofa(), Direction.SOUTH);
            } else if (localX == centerX && (localZ == centerZ - 4 || localZ == centerZ + 4)) {
                setFacing(chunk, pos, worldX, FLOOR_Y + 1, worldZ, palette.table(), Direction.NORTH);
            } else if ((localX == centerX - 1 || localX == centerX + 1)
                    && (localZ == centerZ - 4 || localZ == centerZ + 4)) {
                setFacing(chunk, pos, worldX, FLOOR_Y + 1, worldZ, palette.chair(),
                        localX < centerX ? Direction.EAST : Direction.WEST);
            } else if (localX == room.maxX() - 1 && (localZ == room.minZ() + 1 || localZ == room.maxZ() - 1)) {
                setFacing(chunk, pos, worldX, FLOOR_Y + 1, worldZ, palette.plant(), Direction.NORTH);
            } else if (localX == room.minX() && (localZ == centerZ - 3 || localZ == centerZ + 3)) {
                setFacing(chunk, pos, worldX, FLOOR_Y + 1, worldZ, palette.sideboard(), Direction.EAST);
            }
        } else if (room.type() == RoomType.SERVICE) {
            // Luggage fills the 2 by 2 just inside the min corner; sideboards stand at (maxX - 1,
            // minZ + 1) and (maxX - 1, maxZ - 1).
            if ((localX == room.minX() + 1 || localX == room.minX() + 2)
                    && (localZ == room.minZ() + 1 || localZ == room.minZ() + 2)) {
                setFacing(chunk, pos, worldX, FLOOR_Y + 1, worldZ, palette.luggage(), Direction.SOUTH);
            } else if (localX == room.maxX() - 1 && (localZ == room.minZ() + 1 || localZ == room.maxZ() - 1)) {
                setFacing(chunk, pos, worldX, FLOOR_Y + 1, worldZ, palette.sideboard(), Direction.WEST);
            }
        }

        if (localX == room.minX() + 1 && localZ == room.maxZ() - 1 && room.type() != RoomType.SERVICE) {
            setFacing(chunk, pos, worldX, FLOOR_Y + 1, worldZ, palette.plant(), Direction.NORTH);
        }
    }

    /**
     * Egg clutches on the floor: one in four columns of the ring just inside the lining, one in
     * three of the central 3 by 3, by hash.
     */
    private static void decorateHive(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int worldX,
                                     int worldZ, int localX, int localZ, RoomSpec room,
                                     Palette palette) {
        int centerX = (room.minX() + room.maxX()) / 2;
        int centerZ = (room.minZ() + room.maxZ()) / 2;
        long detail = hash(worldX, worldZ, 0x32BL);
        boolean edgeNest = (localX == room.minX() + 1 || localX == room.maxX() - 1
                || localZ == room.minZ() + 1 || localZ == room.maxZ() - 1)
                && Math.floorMod(detail, 4L) == 0L;
        boolean centralNest = Math.abs(localX - centerX) <= 1 && Math.abs(localZ - centerZ) <= 1
                && Math.floorMod(detail, 3L) == 0L;
        if (edgeNest || centralNest) {
            chunk.m_6978_(pos.m_122178_(worldX, FLOOR_Y + 1, worldZ), palette.hiveEggs(), false);
        }
    }

    /**
     * Bed, then wardrobe, then at most one of table, chair, sideboard, luggage or painting; the
     * first match ends the method. northRoom means the room lies on the low-z side of the cell
     * with its door row below maxZ + 1, and the sitting spot is one row in from that door side.
     */
    private static void decorateGuestRoom(ChunkAccess chunk, BlockPos.MutableBlockPos pos,
                                          int worldX, int worldZ, int localX, int localZ,
                                          RoomSpec room, Palette palette) {
        if (placeGeneratedBed(chunk, pos, worldX, worldZ, localX, localZ, room, palette)) {
            return;
        }
        if (placeGeneratedWardrobe(chunk, pos, worldX, worldZ, localX, localZ, room, palette)) {
            return;
        }

        boolean northRoom = room.maxZ() <= 12;
        Direction inward = northRoom ? Direction.SOUTH : Direction.NORTH;
        int sittingZ = northRoom ? room.maxZ() - 1 : room.minZ() + 1;
        // Table at maxX - 2 with its chair just west facing east; the painting hangs centred on
        // the wall opposite the door side.
        if (localX == room.maxX() - 2 && localZ == sittingZ) {
            setFacing(chunk, pos, worldX, FLOOR_Y + 1, worldZ,
                    palette.table(), inward.m_122424_());
        } else if (localX == room.maxX() - 3 && localZ == sittingZ) {
            setFacing(chunk, pos, worldX, FLOOR_Y + 1, worldZ,
                    palette.chair(), Direction.EAST);
        } else if (localX == room.maxX() - 1
                && localZ == (northRoom ? room.maxZ() - 2 : room.minZ() + 2)) {
            setFacing(chunk, pos, worldX, FLOOR_Y + 1, worldZ,
                    palette.sideboard(), Direction.WEST);
        } else if (localX == room.minX() + 1
                && localZ == (northRoom ? room.maxZ() - 1 : room.minZ() + 1)) {
            setFacing(chunk, pos, worldX, FLOOR_Y + 1, worldZ,
                    palette.luggage(), inward);
        } else if (localX == (room.minX() + room.maxX()) / 2
                && localZ == (northRoom ? room.minZ() : room.maxZ())) {
            setPainting(chunk, pos, worldX, FLOOR_Y + 3, worldZ, palette,
                    inward, worldX, worldZ);
        }
    }

    /**
     * Each Part is offset from the root by its row along the facing and, for right-hand parts, one
     * block sideways; the facing points toward the door side and the root sits one row in from the
     * opposite wall.
     */
    private static boolean placeGeneratedBed(ChunkAccess chunk, BlockPos.MutableBlockPos pos,
                                             int worldX, int worldZ, int localX, int localZ,
                                             RoomSpec room, Palette palette) {
        boolean northRoom = room.maxZ() <= 12;
        Direction facing = northRoom ? Direction.SOUTH : Direction.NORTH;
        Direction right = facing.m_122427_();
        int rootX = northRoom ? room.minX() + 3 : room.minX() + 2;
        int rootZ = northRoom ? room.minZ() + 1 : room.maxZ() - 1;
        for (Level5BedBlock.Part part : Level5BedBlock.Part.values()) {
            int partX = rootX + facing.m_122429_() * part.row()
                    + right.m_122429_() * (part.isRight() ? 1 : 0);
            int partZ = rootZ + facing.m_122431_() * part.row()
                    + right.m_122431_() * (part.isRight() ? 1 : 0);
            if (localX == partX && localZ == partZ) {
                BlockState state = palette.bed()
                        .m_61124_(Level5BedBlock.f_54117_, facing)
                        .m_61124_(Level5BedBlock.PART, part);
                chunk.m_6978_(pos.m_122178_(worldX, FLOOR_Y + 1, worldZ), state, false);
                return true;
            }
        }
        return false;
    }

    /**
     * Two-wide, two-high wardrobe on the east (maxX) or west (minX) edge by one hash bit per room,
     * facing into the room; the root block is one row off the centre row and its partner one block
     * sideways.
     */
    private static boolean placeGeneratedWardrobe(ChunkAccess chunk,
                                                  BlockPos.MutableBlockPos pos, int worldX, int worldZ,
                                                  int localX, int localZ, RoomSpec room, Palette palette) {
        boolean eastWall = (hash(cellX(worldX) * 7 + room.id(), cellZ(worldZ) * 11 - room.id(), 0x251L) & 1L) == 0L;
        Direction facing = eastWall ? Direction.WEST : Direction.EAST;
        Direction right = facing.m_122427_();
        int centerZ = (room.minZ() + room.maxZ()) / 2;
        int rootX = eastWall ? room.maxX() : room.minX();
        int rootZ = eastWall ? centerZ + 1 : centerZ - 1;
        int rightX = rootX + right.m_122429_();
        int rightZ = rootZ + right.m_122431_();

        final Level5WardrobeBlock.Part lowerPart;
        final Level5WardrobeBlock.Part upperPart;
        if (localX == rootX && localZ == rootZ) {
            lowerPart = Level5WardrobeBlock.Part.LOWER_LEFT;
            upperPart = Level5WardrobeBlock.Part.UPPER_LEFT;
        } else if (localX == rightX && localZ == rightZ) {
            lowerPart = Level5WardrobeBlock.Part.LOWER_RIGHT;
            upperPart = Level5WardrobeBlock.Part.UPPER_RIGHT;
        } else {
            return false;
        }

        BlockState lower = palette.wardrobe()
                .m_61124_(Level5WardrobeBlock.f_54117_, facing)
                .m_61124_(Level5WardrobeBlock.PART, lowerPart);
        chunk.m_6978_(pos.m_122178_(worldX, FLOOR_Y + 1, worldZ), lower, false);
        chunk.m_6978_(pos.m_122178_(worldX, FLOOR_Y + 2, worldZ),
                lower.m_61124_(Level5WardrobeBlock.PART, upperPart), false);
        return true;
    }

    /**
     * A painting is skipped, not moved, when the wall run fails canPlacePainting or another
     * painting already sits within three blocks along the wall in this chunk; the variant comes
     * from the seed position's hash.
     */
    private static void setPainting(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int x,
                                    int y, int z, Palette palette, Direction facing,
                                    int seedX, int seedZ) {
        if (!canPlacePainting(x, z, facing) || hasNearbyPaintingInChunk(chunk, x, y, z, facing)) {
            return;
        }
        Level5PaintingBlock.Variant[] variants = Level5PaintingBlock.Variant.values();
        int selector = Math.floorMod(hash(seedX, seedZ, 0x22DL), variants.length);
        BlockState state = palette.painting()
                .m_61124_(Level5PaintingBlock.f_54117_, facing)
                .m_61124_(Level5PaintingBlock.VARIANT, variants[selector]);
        chunk.m_6978_(pos.m_122178_(x, y, z), state, false);
    }

    /**
     * Checks blocks already written in this chunk for another painting within
     * three blocks along the same wall.
     */
    private static boolean hasNearbyPaintingInChunk(ChunkAccess chunk, int x, int y,
                                                    int z, Direction facing) {
        Direction alongWall = facing.m_122427_();
        int minX = chunk.m_7697_().m_45604_();
        int minZ = chunk.m_7697_().m_45605_();
        for (int offset = -3; offset <= 3; offset++) {
            if (offset == 0) {
                continue;
            }
            int checkedX = x + alongWall.m_122429_() * offset;
            int checkedZ = z + alongWall.m_122431_() * offset;
            // Neighbours in other chunks are not checked, and within this chunk only columns
            // decorated earlier in the x-major loop can already hold a painting.
            if (checkedX < minX || checkedX >= minX + 16
                    || checkedZ < minZ || checkedZ >= minZ + 16) {
                continue;
            }
            for (int checkedY = y - 1; checkedY <= y + 1; checkedY++) {
                if (chunk.m_8055_(new BlockPos(checkedX, checkedY, checkedZ))
                        .m_60713_(ModBlocks.LEVEL5_PAINTING.get())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sets the decor facing only when the state has that property; other states are placed
     * unchanged.
     */
    private static void setFacing(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int x, int y,
                                  int z, BlockState state, Direction facing) {
        if (state.m_61138_(Level5DecorBlock.f_54117_)) {
            state = state.m_61124_(Level5DecorBlock.f_54117_, facing);
        }
        chunk.m_6978_(pos.m_122178_(x, y, z), state, false);
    }

    /**
     * Places the bar spawner block and its block entity at the same position.
     */
    private static void setBarSpawner(ChunkAccess chunk, int x, int y, int z, Direction facing) {
        BlockPos markerPos = new BlockPos(x, y, z);
        BlockState state = ModBlocks.LEVEL5_BAR_SPAWNER.get().m_49966_()
                .m_61124_(Level5BarSpawnerBlock.FACING, facing);
        chunk.m_6978_(markerPos, state, false);
        chunk.m_142169_(new Level5BarSpawnerBlockEntity(markerPos, state));
    }

    /**
     * Resolves the default state of each level block from ModBlocks; built per chunk fill and per
     * base-column query rather than stored.
     */
    private static Palette createPalette() {
        return new Palette(
                ModBlocks.LEVEL5_HOTEL_CARPET.get().m_49966_(),
                ModBlocks.LEVEL5_BALLROOM_CARPET.get().m_49966_(),
                ModBlocks.LEVEL5_MARBLE_FLOOR.get().m_49966_(),
                ModBlocks.LEVEL5_WALLPAPER.get().m_49966_(),
                ModBlocks.LEVEL5_RED_WALL_PANEL.get().m_49966_(),
                ModBlocks.LEVEL5_DARK_WOOD.get().m_49966_(),
                ModBlocks.LEVEL5_CEILING.get().m_49966_(),
                ModBlocks.LEVEL5_COFFERED_CEILING.get().m_49966_(),
                ModBlocks.LEVEL5_GOLD_TRIM.get().m_49966_(),
                ModBlocks.LEVEL5_MARBLE_COLUMN.get().m_49966_(),
                ModBlocks.LEVEL5_CEILING_LAMP.get().m_49966_(),
                ModBlocks.LEVEL5_CHANDELIER.get().m_49966_(),
                ModBlocks.LEVEL5_GRAND_CHANDELIER.get().m_49966_(),
                ModBlocks.LEVEL5_WALL_SCONCE.get().m_49966_(),
                ModBlocks.LEVEL5_HOTEL_DOOR.get().m_49966_(),
                ModBlocks.LEVEL5_TABLE.get().m_49966_(),
                ModBlocks.LEVEL5_CHAIR.get().m_49966_(),
                ModBlocks.LEVEL5_SOFA.get().m_49966_(),
                ModBlocks.LEVEL5_BED_HEAD.get().m_49966_(),
                ModBlocks.LEVEL5_WARDROBE.get().m_49966_(),
                ModBlocks.LEVEL5_RECEPTION_DESK.get().m_49966_(),
                ModBlocks.LEVEL5_PLANT.get().m_49966_(),
                ModBlocks.LEVEL5_PAINTING.get().m_49966_(),
                ModBlocks.LEVEL5_LUGGAGE.get().m_49966_(),
                ModBlocks.LEVEL5_BAR_COUNTER.get().m_49966_(),
                ModBlocks.LEVEL5_SIDEBOARD.get().m_49966_(),
                ModBlocks.LEVEL5_HIVE_FLESH.get().m_49966_(),
                ModBlocks.LEVEL5_HIVE_BLOOD.get().m_49966_(),
                ModBlocks.LEVEL5_HIVE_EGGS.get().m_49966_()
        );
    }

    @Override
    public void m_214194_(WorldGenRegion region, StructureManager structureManager,
                          RandomState randomState, ChunkAccess chunk) {
    }

    /**
     * Every column and heightmap type reports 26, one above the highest filled layer, whether the
     * column is solid or open.
     */
    @Override
    public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level,
                         RandomState randomState) {
        return SOLID_TOP_Y + 1;
    }

    /**
     * Builds the same structural column the fill writes, without doors or decoration, and with
     * explicit air between floor and ceiling; entries below y 0 and above SOLID_TOP_Y stay air.
     */
    @Override
    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState randomState) {
        Palette palette = createPalette();
        BlockState[] states = new BlockState[level.m_141928_()];
        BlockState air = Blocks.f_50016_.m_49966_();
        for (int i = 0; i < states.length; i++) {
            states[i] = air;
        }

        // The same value is handed to NoiseColumn as its base, so index 0 is that base height;
        // with a base of -64, y 0 lands at index 64.
        int offset = -level.m_141937_();
        BoilerLayout boiler = boilerLayoutAt(x, z);
        if (boiler != null && boiler.containsStructure(x, z)) {
            for (int y = 0; y <= SOLID_TOP_Y; y++) {
                states[y + offset] = boilerColumnState(palette, boiler, x, z, y);
            }
            return new NoiseColumn(level.m_141937_(), states);
        }

        boolean interior = isInterior(x, z);
        int ceilingY = ceilingY(x, z);
        for (int y = 0; y <= SOLID_TOP_Y; y++) {
            BlockState state;
            if (!interior) {
                state = wallState(palette, x, z, y);
            } else if (y < FLOOR_Y) {
                state = palette.darkWood();
            } else if (y == FLOOR_Y) {
                state = floorState(palette, x, z);
            } else if (y < ceilingY) {
                state = air;
            } else if (y == ceilingY) {
                state = ceilingState(palette, x, z);
            } else {
                state = palette.wallpaper();
            }
            states[y + offset] = state;
        }
        return new NoiseColumn(level.m_141937_(), states);
    }

    @Override
    public void m_213679_(WorldGenRegion region, long seed, RandomState randomState,
                          BiomeManager biomeManager, StructureManager structureManager,
                          ChunkAccess chunk, GenerationStep.Carving step) {
    }

    @Override
    public void m_6929_(WorldGenRegion region) {
    }

    /**
     * Debug lines: the cell indices, then "main hall", the room type in lower case, or "hotel
     * corridor" for any other column, walls included.
     */
    @Override
    public void m_213600_(List<String> info, RandomState randomState, BlockPos pos) {
        info.add("Level 5 cell: " + cellX(pos.m_123341_()) + ", " + cellZ(pos.m_123343_()));
        if (isMainHallInterior(pos.m_123341_(), pos.m_123343_())) {
            info.add("Level 5 area: main hall");
            return;
        }

        RoomSpec room = roomAt(pos.m_123341_(), pos.m_123343_());
        info.add("Level 5 area: " + (room == null ? "hotel corridor" : room.type().name().toLowerCase()));
    }

    /**
     * Fixed vertical values; the fill itself writes only y 0 to SOLID_TOP_Y.
     */
    @Override
    public int m_142062_() {
        return -64;
    }

    @Override
    public int m_6331_() {
        return 320;
    }

    @Override
    public int m_6337_() {
        return -63;
    }

    /**
     * Cell-wide theme from cellTheme; decides which quadrants merge into one large room.
     */
    private enum CellTheme { HOTEL, BALLROOM, DINING, LOUNGE, SERVICE }

    private enum RoomType { GUEST, BALLROOM, DINING, LOUNGE, SERVICE, HIVE }

    /**
     * open leaves the doorway without a door block and bloody picks the bloody plaque; both hold
     * only for hive doors.
     */
    private record DoorInfo(Direction facing, DoorHingeSide hinge, boolean open, boolean bloody) {
    }

    /**
     * estimatedTotal is distance plus the Manhattan estimate to the target.
     */
    private record RouteNode(long key, int distance, int estimatedTotal) {
    }

    /**
     * Remembers one cell's room specs; initialized stops the default 0, 0 from matching before
     * first use.
     */
    private static final class RoomSpecCache {
        private int x;
        private int z;
        private boolean initialized;
        private RoomSpec[] specs;

        private boolean matches(int checkedX, int checkedZ) {
            return initialized && x == checkedX && z == checkedZ;
        }

        private void set(int newX, int newZ, RoomSpec[] newSpecs) {
            x = newX;
            z = newZ;
            specs = newSpecs;
            initialized = true;
        }
    }

    /**
     * Same scheme for boiler layouts; null results are cached too, so squares without a structure
     * are not rehashed for each column.
     */
    private static final class BoilerLayoutCache {
        private int x;
        private int z;
        private boolean initialized;
        private BoilerLayout layout;

        private boolean matches(int checkedX, int checkedZ) {
            return initialized && x == checkedX && z == checkedZ;
        }

        private void set(int newX, int newZ, BoilerLayout newLayout) {
            x = newX;
            z = newZ;
            layout = newLayout;
            initialized = true;
        }
    }

    /**
     * Maze of open columns inside a boiler room. Maze cells sit CELL_PITCH blocks
     * apart and linked cells are joined by two-wide passages; closed columns are
     * filled with machinery.
     */
    private static final class BoilerMaze {
        /**
         * Cell centres sit CELL_PITCH apart starting CELL_MARGIN in from the room's min corner; in
         * the fixed 73 by 73 room that gives 11 by 11 cells at offsets 6, 12, ... 66.
         */
        private static final int CELL_PITCH = 6;
        private static final int CELL_MARGIN = CELL_PITCH;
        /**
         * Link bits; DX, DZ, BITS and OPPOSITE_BITS share the index order north, east, south,
         * west, with north being row - 1, that is -z.
         */
        private static final int NORTH = 1;
        private static final int EAST = 2;
        private static final int SOUTH = 4;
        private static final int WEST = 8;
        private static final int[] DX = { 0, 1, 0, -1 };
        private static final int[] DZ = { -1, 0, 1, 0 };
        private static final int[] BITS = { NORTH, EAST, SOUTH, WEST };
        private static final int[] OPPOSITE_BITS = { SOUTH, WEST, NORTH, EAST };

        /**
         * open and supplyChests cover the whole room rectangle, edges included, row-major as (z -
         * minZ) * width + (x - minX).
         */
        private final int minX;
        private final int minZ;
        private final int width;
        private final int depth;
        private final boolean[] open;
        private final boolean[] supplyChests;

        private BoilerMaze(int minX, int maxX, int minZ, int maxZ) {
            this.minX = minX;
            this.minZ = minZ;
            this.width = maxX - minX + 1;
            this.depth = maxZ - minZ + 1;
            this.open = new boolean[width * depth];
            this.supplyChests = new boolean[width * depth];
        }

        /**
         * Carves a spanning tree by depth-first search from the entrance cell, biased
         * towards turning, then opens the entrance and exit links and marks some dead
         * ends for supply chests.
         */
        private static BoilerMaze create(int minX, int maxX, int minZ, int maxZ,
                                         int entranceX, int exitX, long seed) {
            BoilerMaze maze = new BoilerMaze(minX, maxX, minZ, maxZ);
            // With the fixed room size this is (72 - 12) / 6 + 1 = 11 on each axis.
            int columns = Math.floorDiv(maxX - minX - CELL_MARGIN * 2, CELL_PITCH) + 1;
            int rows = Math.floorDiv(maxZ - minZ - CELL_MARGIN * 2, CELL_PITCH) + 1;
            int cellCount = columns * rows;
            int[] links = new int[cellCount];
            boolean[] visited = new boolean[cellCount];
            int[] stack = new int[cellCount];
            RandomSource random = RandomSource.m_216335_(seed);

            // Each column index is the cell whose centre is nearest at or below the given x,
            // clamped into the grid; for anchor 200 (room min x 164, first centre 170) the
            // entrance column is 30 / 6 = 5 and the exit column 57 / 6 = 9.
            int entranceColumn = clampCell(Math.floorDiv(entranceX - (minX + CELL_MARGIN), CELL_PITCH), columns);
            int exitColumn = clampCell(Math.floorDiv(exitX - (minX + CELL_MARGIN), CELL_PITCH), columns);
            // The entrance cell is in the last row, beside the stair door; the exit cell is in row
            // 0, beside the exit door.
            int entranceCell = (rows - 1) * columns + entranceColumn;
            int exitCell = exitColumn;
            int stackSize = 1;
            stack[0] = entranceCell;
            visited[entranceCell] = true;

            // Depth-first search with an explicit stack: extend from the top cell to an unvisited
            // neighbour, or pop when none is left. The grid is connected, so each cell is visited
            // once and the links form a spanning tree.
            while (stackSize > 0) {
                int current = stack[stackSize - 1];
                int column = current % columns;
                int row = current / columns;
                int[] candidates = new int[4];
                int candidateCount = 0;
                for (int direction = 0; direction < 4; direction++) {
                    int nextColumn = column + DX[direction];
                    int nextRow = row + DZ[direction];
                    if (nextColumn < 0 || nextColumn >= columns || nextRow < 0 || nextRow >= rows) {
                        continue;
                    }
                    int next = nextRow * columns + nextColumn;
                    if (!visited[next]) {
                        candidates[candidateCount++] = direction;
                    }
                }
                if (candidateCount == 0) {
                    stackSize--;
                    continue;
                }

                // Direction from the previous stack cell to the current one, the direction of
                // travel, or -1 at the start.
                int previousDirection = stackSize < 2 ? -1 : directionBetween(stack[stackSize - 2], current, columns);
                int selected = selectTurnBiasedDirection(candidates, candidateCount, previousDirection, random);
                int nextColumn = column + DX[selected];
                int nextRow = row + DZ[selected];
                int next = nextRow * columns + nextColumn;
                // Both cells record the link, so dead ends can be counted from either side;
                // carving below reads only EAST and SOUTH bits, so each passage is carved once.
                links[current] |= BITS[selected];
                links[next] |= OPPOSITE_BITS[selected];
                visited[next] = true;
                stack[stackSize++] = next;
            }

            for (int row = 0; row < rows; row++) {
                for (int column = 0; column < columns; column++) {
                    int cell = row * columns + column;
                    int centerX = minX + CELL_MARGIN + column * CELL_PITCH;
                    int centerZ = minZ + CELL_MARGIN + row * CELL_PITCH;
                    // Every cell opens a 2 by 2 square at centre - 1 .. centre on both axes.
                    maze.markRectangle(centerX - 1, centerX, centerZ - 1, centerZ);
                    // East passages run six blocks to the next centre; a parity test on seed +
                    // cell picks whether they also cover centreZ - 1 (two wide) or only centreZ
                    // (one wide). South passages do the same in x.
                    if ((links[cell] & EAST) != 0) {
                        int secondZ = (seed + cell * 31L & 1L) == 0L ? centerZ - 1 : centerZ;
                        maze.markRectangle(centerX, centerX + CELL_PITCH, Math.min(centerZ, secondZ),
                                Math.max(centerZ, secondZ));
                    }
                    if ((links[cell] & SOUTH) != 0) {
                        int secondX = (seed + cell * 47L & 1L) == 0L ? centerX - 1 : centerX;
                        maze.markRectangle(Math.min(centerX, secondX), Math.max(centerX, secondX),
                                centerZ, centerZ + CELL_PITCH);
                    }
                }
            }

            // Joins the entrance cell's square to maxZ - 1, next to the top door on the room edge;
            // anchor 200 gives x 199..200, z 274..279 for a room ending at z 280.
            int entranceCenterZ = minZ + CELL_MARGIN + (rows - 1) * CELL_PITCH;
            maze.markRectangle(entranceX - 1, entranceX, entranceCenterZ, maxZ - 1);
            // Joins the exit cell to the exit door: a strip from the cell centre x to exitX
            // spanning z minZ + 1 to the cell's centre row; e.g. x 224..227, z 209..214, beside
            // the exit door at (227, 208).
            int exitCenterX = minX + CELL_MARGIN + exitColumn * CELL_PITCH;
            int exitCenterZ = minZ + CELL_MARGIN;
            maze.markRectangle(Math.min(exitX, exitCenterX), Math.max(exitX, exitCenterX),
                    minZ + 1, exitCenterZ);

            // Dead ends (exactly one link), other than the entrance and exit cells and one residue
            // in three by seed, get a chest at a block of their 2 by 2 square picked by the side
            // their link leaves from; an east link puts it at (centreX - 1, centreZ - 1).
            for (int cell = 0; cell < cellCount; cell++) {
                if (cell == entranceCell || cell == exitCell
                        || Integer.bitCount(links[cell]) != 1
                        || Math.floorMod(seed + cell * 73L, 3L) == 0L) {
                    continue;
                }
                int column = cell % columns;
                int row = cell / columns;
                int centerX = minX + CELL_MARGIN + column * CELL_PITCH;
                int centerZ = minZ + CELL_MARGIN + row * CELL_PITCH;
                int opening = links[cell];
                int chestX = opening == EAST ? centerX - 1
                        : opening == WEST ? centerX : centerX - 1;
                int chestZ = opening == NORTH ? centerZ
                        : opening == SOUTH ? centerZ - 1 : centerZ - 1;
                maze.markSupplyChest(chestX, chestZ);
            }
            return maze;
        }

        /**
         * Clamps a cell index into 0..size - 1.
         */
        private static int clampCell(int value, int size) {
            return Math.max(0, Math.min(size - 1, value));
        }

        /**
         * Maps the index difference of two cells to 0 north, 1 east, 2 south, 3 west, or -1 for
         * any other difference.
         */
        private static int directionBetween(int previous, int current, int columns) {
            int difference = current - previous;
            if (difference == -columns) {
                return 0;
            }
            if (difference == 1) {
                return 1;
            }
            if (difference == columns) {
                return 2;
            }
            return difference == -1 ? 3 : -1;
        }

        /**
         * With a known travel direction and several choices, four draws in five (a non-zero result
         * from the five-way draw) pick uniformly among candidates that differ from the travel
         * direction; otherwise any candidate uniformly.
         */
        private static int selectTurnBiasedDirection(int[] candidates, int count,
                                                     int previousDirection, RandomSource random) {
            if (previousDirection >= 0 && count > 1 && random.m_188503_(5) != 0) {
                int[] turns = new int[3];
                int turnCount = 0;
                for (int i = 0; i < count; i++) {
                    if (candidates[i] != previousDirection) {
                        turns[turnCount++] = candidates[i];
                    }
                }
                if (turnCount > 0) {
                    return turns[random.m_188503_(turnCount)];
                }
            }
            return candidates[random.m_188503_(count)];
        }

        /**
         * Inclusive rectangle; blocks outside the room array are dropped by markOpen.
         */
        private void markRectangle(int fromX, int toX, int fromZ, int toZ) {
            for (int x = fromX; x <= toX; x++) {
                for (int z = fromZ; z <= toZ; z++) {
                    markOpen(x, z);
                }
            }
        }

        private void markOpen(int x, int z) {
            int index = index(x, z);
            if (index >= 0) {
                open[index] = true;
            }
        }

        /**
         * A chest mark needs an already open block, so chests land only on carved floor.
         */
        private void markSupplyChest(int x, int z) {
            int index = index(x, z);
            if (index >= 0 && open[index]) {
                supplyChests[index] = true;
            }
        }

        /**
         * -1 for positions outside the room rectangle.
         */
        private int index(int x, int z) {
            int localX = x - minX;
            int localZ = z - minZ;
            if (localX < 0 || localX >= width || localZ < 0 || localZ >= depth) {
                return -1;
            }
            return localZ * width + localX;
        }

        private boolean isOpen(int x, int z) {
            int index = index(x, z);
            return index >= 0 && open[index];
        }

        private boolean isSupplyChest(int x, int z) {
            int index = index(x, z);
            return index >= 0 && supplyChests[index];
        }

        /**
         * Up to 96 uniform picks over the whole room array, so it can return null even when open
         * blocks exist; the caller replaces the y of 0.
         */
        private BlockPos randomPathPosition(RandomSource random) {
            for (int attempt = 0; attempt < 96; attempt++) {
                int index = random.m_188503_(open.length);
                if (!open[index] || supplyChests[index]) {
                    continue;
                }
                int x = minX + index % width;
                int z = minZ + index / width;
                return new BlockPos(x, 0, z);
            }
            return null;
        }
    }

    /**
     * Boiler structure within one boiler grid cell: a stair tunnel rising from the
     * hotel to the maze room, and an exit passage ending in a drop shaft.
     */
    private record BoilerLayout(int anchorX, int corridorZ, int roomMinX, int roomMaxX,
                                int roomMinZ, int roomMaxZ, int exitX, int exitEndZ,
                                int bottomDoorZ, BoilerMaze maze) {

        /**
         * Room rectangle (edges included), the six-wide stair tunnel or the three-wide exit
         * passage.
         */
        private boolean containsStructure(int x, int z) {
            return isRoom(x, z) || isStairTunnel(x, z) || isExitPassage(x, z);
        }

        private boolean isRoom(int x, int z) {
            return x >= roomMinX && x <= roomMaxX && z >= roomMinZ && z <= roomMaxZ;
        }

        private boolean isRoomInterior(int x, int z) {
            return x > roomMinX && x < roomMaxX && z > roomMinZ && z < roomMaxZ;
        }

        /**
         * Stair tunnel: x anchorX - 3 .. anchorX + 2, z from the room's max edge to the bottom
         * door; only x anchorX - 1 and anchorX inside it are open, the rest are walls.
         */
        private boolean isStairTunnel(int x, int z) {
            return x >= anchorX - 3 && x <= anchorX + 2
                    && z >= roomMaxZ && z <= bottomDoorZ;
        }

        private boolean isStairInterior(int x, int z) {
            return (x == anchorX - 1 || x == anchorX)
                    && z > roomMaxZ && z < bottomDoorZ;
        }

        /**
         * Exit passage: three wide about exitX from exitEndZ to the room's min edge; its open core
         * is the single column x = exitX above exitEndZ.
         */
        private boolean isExitPassage(int x, int z) {
            return Math.abs(x - exitX) <= 1 && z >= exitEndZ && z <= roomMinZ;
        }

        private boolean isExitPassageInterior(int x, int z) {
            return x == exitX && z > exitEndZ && z <= roomMinZ;
        }

        private boolean isBottomDoor(int x, int z) {
            return z == bottomDoorZ && (x == anchorX - 1 || x == anchorX);
        }

        private boolean isTopDoor(int x, int z) {
            return z == roomMaxZ && (x == anchorX - 1 || x == anchorX);
        }

        private boolean isExitDoor(int x, int z) {
            return x == exitX && z == roomMinZ;
        }

        /**
         * Shaft column at the passage's far end, one past exitEndZ.
         */
        private boolean isExitShaft(int x, int z) {
            return x == exitX && z == exitEndZ + 1;
        }

        /**
         * Columns with air at walking height: both door rows, the room interior (machine columns
         * included), the exit door column on the room edge, and the stair and passage cores.
         */
        private boolean isOpenColumn(int x, int z) {
            if (isBottomDoor(x, z) || isTopDoor(x, z)) {
                return true;
            }
            if (isRoomInterior(x, z)) {
                return true;
            }
            if (z == roomMinZ && x == exitX) {
                return true;
            }
            return isStairInterior(x, z) || isExitPassageInterior(x, z);
        }

        private boolean isRoute(int x, int z) {
            return isRoomInterior(x, z) && maze.isOpen(x, z);
        }

        private boolean isMachine(int x, int z) {
            return isRoomInterior(x, z) && !maze.isOpen(x, z);
        }

        private boolean isSupplyChest(int x, int z) {
            return isRoomInterior(x, z) && maze.isSupplyChest(x, z);
        }

        /**
         * Walkable for routing: open, and not a machine, chest or shaft column.
         */
        private boolean isWalkable(int x, int z) {
            return isOpenColumn(x, z) && !isMachine(x, z)
                    && !isSupplyChest(x, z) && !isExitShaft(x, z);
        }

        /**
         * Stepped floor throughout the stair tunnel, including both door rows at its ends; the
         * boiler floor elsewhere.
         */
        private int floorY(int x, int z) {
            return isStairTunnel(x, z) ? stairFloorY(z) : BOILER_FLOOR_Y;
        }

        /**
         * Passage ceiling 20, stair ceiling four above its floor (9 at the bottom up to 21 at the
         * top), room ceiling 21.
         */
        private int ceilingY(int x, int z) {
            if (isExitPassage(x, z)) {
                return BOILER_PASSAGE_CEILING_Y;
            }
            if (isStairTunnel(x, z)) {
                return floorY(x, z) + 4;
            }
            return BOILER_CEILING_Y;
        }

        /**
         * Last five rows of the stair tunnel, bottomDoorZ - 4 .. bottomDoorZ, built from hotel
         * blocks.
         */
        private boolean isEntranceVestibule(int x, int z) {
            return isStairTunnel(x, z) && z >= bottomDoorZ - 4;
        }

        /**
         * The floor rises one block per three rows climbed north from the bottom door, capped at
         * 12; with bottomDoorZ 317, z 316 gives 5, z 314 gives 6 and z 281 (36 climbed) gives 17,
         * which the top door row at 280 keeps.
         */
        private int stairFloorY(int z) {
            int climbed = Math.max(0, bottomDoorZ - z);
            int totalRise = BOILER_ROOM_HALF_SIZE / 3;
            return FLOOR_Y + Math.min(totalRise, Math.floorDiv(climbed, BOILER_STAIR_STEP_RUN));
        }

        /**
         * True on rows whose northern neighbour is one block higher; see boilerFloorState.
         */
        private boolean isAscendingStep(int z) {
            return z > roomMaxZ && z < bottomDoorZ && stairFloorY(z - 1) > stairFloorY(z);
        }
    }

    /**
     * Room rectangle in cell-local coordinates; id varies the per-room hashes for doors, sealing
     * and wardrobes.
     */
    private record RoomSpec(RoomType type, int minX, int maxX, int minZ, int maxZ, int id) {
        private boolean contains(int x, int z) {
            return x >= minX && x <= maxX && z >= minZ && z <= maxZ;
        }

        /**
         * About one guest room in 23 loses its door by hash and is left with no doorway.
         */
        private boolean isSealed(int cellX, int cellZ) {
            return type == RoomType.GUEST
                    && Math.floorMod(hash(cellX * 13 + id, cellZ * 17 - id, 0x185L), 23L) == 0L;
        }

        /**
         * Door columns sit in the solid row or column between room and corridor, centred on the
         * room's side; rooms spanning more than 20 also get a right-hinge leaf at centre + 1 for a
         * double door, e.g. local (15, 13) and (16, 13) for the 4..27 ballroom.
         */
        private DoorInfo doorAt(int x, int z) {
            if (maxZ == 12) {
                int center = (minX + maxX) / 2;
                if (z == 13 && x == center) return new DoorInfo(Direction.NORTH,
                        DoorHingeSide.LEFT, type == RoomType.HIVE, type == RoomType.HIVE);
                if (maxX - minX > 20 && z == 13 && x == center + 1) return new DoorInfo(Direction.NORTH,
                        DoorHingeSide.RIGHT, false, false);
            }
            if (minZ == 20) {
                int center = (minX + maxX) / 2;
                if (z == 19 && x == center) return new DoorInfo(Direction.SOUTH,
                        DoorHingeSide.LEFT, type == RoomType.HIVE, type == RoomType.HIVE);
                if (maxX - minX > 20 && z == 19 && x == center + 1) return new DoorInfo(Direction.SOUTH,
                        DoorHingeSide.RIGHT, false, false);
            }
            if (minX == 20 && maxZ - minZ > 20) {
                int center = (minZ + maxZ) / 2;
                if (x == 19 && z == center) return new DoorInfo(Direction.EAST,
                        DoorHingeSide.LEFT, type == RoomType.HIVE, type == RoomType.HIVE);
                if (x == 19 && z == center + 1) return new DoorInfo(Direction.EAST,
                        DoorHingeSide.RIGHT, false, false);
            }
            return null;
        }
    }

    /**
     * Block states used by the level, resolved by createPalette once per fill or base-column call.
     */
    private record Palette(BlockState hotelCarpet, BlockState ballroomCarpet, BlockState marbleFloor,
                           BlockState wallpaper, BlockState redPanel, BlockState darkWood,
                           BlockState ceiling, BlockState cofferedCeiling, BlockState goldTrim,
                           BlockState marbleColumn, BlockState ceilingLamp, BlockState chandelier,
                           BlockState grandChandelier, BlockState wallSconce, BlockState hotelDoor,
                           BlockState table, BlockState chair, BlockState sofa, BlockState bed,
                           BlockState wardrobe, BlockState receptionDesk, BlockState plant,
                           BlockState painting, BlockState luggage, BlockState barCounter,
                           BlockState sideboard, BlockState hiveFlesh, BlockState hiveBlood,
                           BlockState hiveEggs) {
    }
}
