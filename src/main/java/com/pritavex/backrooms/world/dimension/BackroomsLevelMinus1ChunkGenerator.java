/*
 * Generates a grid maze of 24-block cells. Each cell has a three-wide cross corridor whose four
 * arms a coordinate hash opens or closes, walled rooms with doors, and rare passage rooms that
 * tunnel through to a neighbouring corridor. Every layout question is a static, pure function of
 * world x and z, so a chunk can ask about blocks outside itself without shared state;
 * voidGapAreaCache is the only shared mutable state. Filling a chunk takes two passes: corridors
 * with furniture first, then, in the grayscale biome only, ellipsoids of darkness around gaps cut
 * into corridors, and finally fixed quest landmarks clipped to the chunk. The height and column
 * queries repeat the first pass's floor, ceiling and darkness rules so that they agree with the
 * generated blocks.
 */
package com.pritavex.backrooms.world.dimension;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.pritavex.backrooms.block.Level5DecorBlock;
import com.pritavex.backrooms.block.Level5LightBlock;
import com.pritavex.backrooms.block.LevelMinus1CabinetBlock;
import com.pritavex.backrooms.block.LevelMinus1DoorFrameBlock;
import com.pritavex.backrooms.block.LevelMinus1GramophoneBlock;
import com.pritavex.backrooms.block.LevelMinus1HotelDoorBlock;
import com.pritavex.backrooms.block.LevelMinus1PaintingBlock;
import com.pritavex.backrooms.block.LevelMinus1PianoBlock;
import com.pritavex.backrooms.block.LevelMinus1TableLampBlock;
import com.pritavex.backrooms.block.ModBlocks;
import com.pritavex.backrooms.block.entity.LevelMinus1CabinetBlockEntity;
import com.pritavex.backrooms.block.entity.LevelMinus1GramophoneBlockEntity;
import com.pritavex.backrooms.block.entity.LevelMinus1PianoBlockEntity;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Executor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.FixedBiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.LadderBlock;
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

public class BackroomsLevelMinus1ChunkGenerator extends ChunkGenerator {
    /**
     * Serialises only the biome holder under the key "biome". The constructor derives the
     * grayscale flag again, so a decoded generator behaves like the one that was encoded.
     */
    public static final Codec<BackroomsLevelMinus1ChunkGenerator> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Biome.f_47431_.fieldOf("biome").forGetter(generator -> generator.biomeHolder)
    ).apply(instance, BackroomsLevelMinus1ChunkGenerator::new));

    /**
     * The carpet sits at y 0 and the ceiling at y 4, which leaves y 1 to 3 as the walkable space
     * where doors, walls and furniture go.
     */
    public static final int FLOOR_Y = 0;
    public static final int CEILING_Y = 4;

    /**
     * Each cell is 24 blocks square. Local 12 is its centre line and 11 to 13 is the corridor
     * band. Local 0 is the border shared with the west or north neighbour, and 10 and 14 are the
     * room walls beside the corridor.
     */
    private static final int CELL_SIZE = 24;
    /**
     * A fixed seed mixed into every hash, so the layout is the same in every world; the generator
     * never consults its random state for layout.
     */
    private static final long LEVEL_SEED = 4_832_020L;
    /**
     * Salts keep the hash streams independent: one per edge direction and one per feature. The
     * vertical-gap salt 88302L is written as a literal in both isVoidGap and hasVerticalVoidGap
     * and must stay equal in both, or a gap's existence test and its outline drift apart.
     */
    private static final long EDGE_X_SALT = 71023L;
    private static final long EDGE_Z_SALT = 71039L;
    private static final long VOID_GAP_SALT = 88301L;
    private static final long LUGGAGE_CART_SALT = 88339L;
    private static final long GRAMOPHONE_SALT = 88363L;
    private static final long PIANO_SALT = 88409L;
    /**
     * The darkness around a gap is an ellipsoid centred at y 2, with radius 8 across the corridor
     * and vertically and radius 6 along it. At its centre column it reaches from y -6 to 10, which
     * is the y range both darkness loops scan.
     */
    private static final int VOID_DARKNESS_RADIUS = 8;
    private static final int VOID_DARKNESS_LENGTH_RADIUS = 6;
    private static final int VOID_DARKNESS_CENTER_Y = 2;
    /**
     * Inside a gap's own columns, blocks within three of the corridor axis stay free of darkness
     * from y -3 up to the ceiling.
     */
    private static final int VOID_GAP_SHAFT_BOTTOM_Y = -3;
    /**
     * Cross offsets up to 2 from a gap's axis are its own corridor strip.
     * calculateVoidGapAreaClear ignores them, and isProtectedCorridorSpace widens them by one
     * inside the gap.
     */
    private static final int VOID_GAP_WALL_CLEARANCE = 2;
    /**
     * A shared empty result for columns with no gap nearby, so most columns need no new array.
     */
    private static final VoidSphereOffset[] NO_VOID_SPHERES = new VoidSphereOffset[0];
    /**
     * Only the biome with this id turns on gaps, darkness, luggage carts, gramophones, pianos and
     * quest landmarks.
     */
    private static final ResourceLocation GRAYSCALE_BIOME = ResourceLocation.fromNamespaceAndPath(
            "uniksbackrooms",
            "backrooms_level_minus_1_grayscale"
    );
    private static final ResourceLocation CABINET_LOOT = ResourceLocation.fromNamespaceAndPath(
            "uniksbackrooms",
            "chests/level_minus_1_cabinet"
    );

    private final Holder<Biome> biomeHolder;
    /**
     * True when built for GRAYSCALE_BIOME. When it is false, every gap, darkness and
     * extra-furniture method returns its empty answer, leaving a plain maze with doors, lamps,
     * cabinets and paintings.
     */
    private final boolean grayscale;
    /**
     * Caches calculateVoidGapAreaClear per gap centre and orientation. It is concurrent because
     * chunk filling runs on the supplied executor. The cached computation is pure, so the cache
     * only saves repeated work.
     */
    private final ConcurrentMap<Long, Boolean> voidGapAreaCache = new ConcurrentHashMap<>();

    /**
     * Biomes come from a FixedBiomeSource over the given holder, so every column reports that one
     * biome.
     */
    public BackroomsLevelMinus1ChunkGenerator(Holder<Biome> biome) {
        super(new FixedBiomeSource(biome));
        this.biomeHolder = biome;
        // If the holder's key optional is empty, the generator counts as not grayscale.
        this.grayscale = biome.m_203543_()
                .map(key -> key.m_135782_().equals(GRAYSCALE_BIOME))
                .orElse(false);
    }

    @Override
    protected Codec<? extends ChunkGenerator> m_6909_() {
        return CODEC;
    }

    /**
     * Returns the crossing at the centre of cell (0, 0), one block above the floor. The middle of
     * any cell's corridor band is always open, gaps are kept outside radius 20 of (12, 12), and
     * carts, gramophones and pianos outside radius 16.
     */
    public static BlockPos findSafeEntryPosition() {
        return new BlockPos(12, FLOOR_Y + 1, 12);
    }

    /**
     * A deterministic 64-bit mix of x, z and a salt. Seed and salt start the value, x and z are
     * folded in by multiplication and xor, and a multiply-xorshift finaliser spreads the bits.
     * Callers take floorMod of the result to roll a 1-in-n chance, and shift it (>>> 8, >>> 9, >>>
     * 16) to draw further choices from the same value.
     */
    private static long hash(int x, int z, long salt) {
        long value = LEVEL_SEED + salt;
        value ^= x * 341873128712L;
        value ^= z * 132897987541L;
        value = value * 6364136223846793005L + 1442695040888963407L;
        value ^= value >>> 33;
        value *= -49064778989728563L;
        value ^= value >>> 33;
        return value;
    }

    /**
     * Opens about 64 of every 100 edges. An edge is keyed by the west or north cell of its pair,
     * so both cells that share it compute the same answer.
     */
    private static boolean isEdgeOpen(int cellX, int cellZ, long salt) {
        return Math.floorMod(hash(cellX, cellZ, salt), 100L) < 64L;
    }

    /**
     * floorMod keeps the local coordinate in 0..23 for negative coordinates too; for example, x -1
     * is local 23 of cell -1.
     */
    private static int localX(int worldX) {
        return Math.floorMod(worldX, CELL_SIZE);
    }

    private static int localZ(int worldZ) {
        return Math.floorMod(worldZ, CELL_SIZE);
    }

    /**
     * True on the three-wide strips through the cell centre in either direction, whether or not
     * that arm is open.
     */
    private static boolean isCorridorBand(int localX, int localZ) {
        return (localX >= 11 && localX <= 13) || (localZ >= 11 && localZ <= 13);
    }

    /**
     * Decides whether a column lies in an open corridor. The 3x3 crossing at the centre is always
     * open, and each arm is open or closed as a whole by isEdgeOpen for the edge it runs to. For x
     * 20 (cell 0, local 20) the east arm asks isEdgeOpen(0, cellZ). For x 30 (cell 1, local 6) the
     * west arm asks about the same edge, so the corridor continues across the border.
     */
    public static boolean isMainCorridorOpen(int worldX, int worldZ) {
        int localX = localX(worldX);
        int localZ = localZ(worldZ);
        int cellX = Math.floorDiv(worldX, CELL_SIZE);
        int cellZ = Math.floorDiv(worldZ, CELL_SIZE);

        // In the east-west band, local x up to 10 is the west arm and 14 and above is the east
        // arm.
        if (localZ >= 11 && localZ <= 13) {
            if (localX <= 10) {
                return isEdgeOpen(cellX - 1, cellZ, EDGE_X_SALT);
            }
            if (localX >= 14) {
                return isEdgeOpen(cellX, cellZ, EDGE_X_SALT);
            }
            return true;
        }

        // In the north-south band, the north arm is keyed on the edge with cellZ - 1 and the south
        // arm on this cell's own edge.
        if (localX >= 11 && localX <= 13) {
            if (localZ <= 10) {
                return isEdgeOpen(cellX, cellZ - 1, EDGE_Z_SALT);
            }
            if (localZ >= 14) {
                return isEdgeOpen(cellX, cellZ, EDGE_Z_SALT);
            }
            return true;
        }

        return false;
    }

    /**
     * Tests whether a column is inside the ragged hole of a void gap. A horizontal gap sits on a
     * border x (a multiple of 24) across an east-west corridor and spans local z 9 to 15; a
     * vertical gap mirrors this on a border z. The gap's start along the corridor shifts by -1..1
     * per gap, and each row across the corridor then gets its own start and end jitter, so the
     * hole's edges are uneven.
     */
    private boolean isVoidGap(int worldX, int worldZ) {
        if (!this.grayscale) {
            return false;
        }

        int localX = localX(worldX);
        int localZ = localZ(worldZ);
        if (localZ >= 9 && localZ <= 15) {
            // Rounds to the nearest border: x 35 gives border 24 and x 36 gives 48. westCellX is
            // the cell west of that border, and its hashes pick the gap.
            int boundaryX = nearestGridBoundary(worldX);
            int westCellX = Math.floorDiv(boundaryX - 1, CELL_SIZE);
            int cellZ = Math.floorDiv(worldZ, CELL_SIZE);
            int centerZ = cellZ * CELL_SIZE + 12;
            if (hasHorizontalVoidGap(boundaryX, centerZ)) {
                long detail = hash(westCellX, cellZ, VOID_GAP_SALT);
                int crossOffset = localZ - 12;
                // gapStart lies between border - 3 and border - 1. Example at border 24: shifted
                // bits giving 1 make gapStart 22. A row whose profile offsets are 0 and 2 then
                // gets roughStart 21 and roughEnd 26, so x 21 to 26 is open in that row.
                int gapStart = boundaryX - 2 + (int) Math.floorMod(detail >>> 8, 3L) - 1;
                // crossOffset goes into both hash inputs, so each row across the corridor gets its
                // own profile.
                long profile = hash(westCellX * 31 + crossOffset, cellZ * 31 - crossOffset, 88402L);
                int roughStart = gapStart + (int) Math.floorMod(profile, 3L) - 1;
                int roughEnd = gapStart + 3 + (int) Math.floorMod(profile >>> 9, 3L) - 1;
                if (worldX >= Math.min(roughStart, roughEnd) && worldX <= Math.max(roughStart, roughEnd)) {
                    return true;
                }
            }
        }
        // Reached when the column is in no horizontal gap. The same scheme is repeated for
        // vertical gaps with their own salts, and this branch returns its answer directly.
        if (localX >= 9 && localX <= 15) {
            int cellX = Math.floorDiv(worldX, CELL_SIZE);
            int boundaryZ = nearestGridBoundary(worldZ);
            int northCellZ = Math.floorDiv(boundaryZ - 1, CELL_SIZE);
            int centerX = cellX * CELL_SIZE + 12;
            if (hasVerticalVoidGap(centerX, boundaryZ)) {
                // This literal must equal the one in hasVerticalVoidGap, because both read the
                // same hash to decide whether the gap exists and where it starts.
                long detail = hash(cellX, northCellZ, 88302L);
                int crossOffset = localX - 12;
                int gapStart = boundaryZ - 2 + (int) Math.floorMod(detail >>> 8, 3L) - 1;
                long profile = hash(cellX * 31 + crossOffset, northCellZ * 31 - crossOffset, 88512L);
                int roughStart = gapStart + (int) Math.floorMod(profile, 3L) - 1;
                int roughEnd = gapStart + 3 + (int) Math.floorMod(profile >>> 9, 3L) - 1;
                return worldZ >= Math.min(roughStart, roughEnd) && worldZ <= Math.max(roughStart, roughEnd);
            }
        }
        return false;
    }

    /**
     * A horizontal gap goes on a border only if it is outside radius 20 of the entry and the
     * corridor edge across that border is open. It also needs one roll in three (detail mod 3 ==
     * 0) and no other corridor inside its darkness ellipse. detail uses VOID_GAP_SALT with the
     * same inputs as isVoidGap, so the existence test and the outline read the same value.
     */
    private boolean hasHorizontalVoidGap(int boundaryX, int centerZ) {
        if (!this.grayscale || isNearEntry(boundaryX, centerZ, 20)) {
            return false;
        }

        int westCellX = Math.floorDiv(boundaryX - 1, CELL_SIZE);
        int cellZ = Math.floorDiv(centerZ, CELL_SIZE);
        long detail = hash(westCellX, cellZ, VOID_GAP_SALT);
        return isEdgeOpen(westCellX, cellZ, EDGE_X_SALT)
                && Math.floorMod(detail, 3L) == 0L
                && isVoidGapAreaClear(boundaryX, centerZ, true);
    }

    /**
     * Mirrors hasHorizontalVoidGap for a border z across a north-south corridor, keyed by the cell
     * north of the border.
     */
    private boolean hasVerticalVoidGap(int centerX, int boundaryZ) {
        if (!this.grayscale || isNearEntry(centerX, boundaryZ, 20)) {
            return false;
        }

        int cellX = Math.floorDiv(centerX, CELL_SIZE);
        int northCellZ = Math.floorDiv(boundaryZ - 1, CELL_SIZE);
        long detail = hash(cellX, northCellZ, 88302L);
        return isEdgeOpen(cellX, northCellZ, EDGE_Z_SALT)
                && Math.floorMod(detail, 3L) == 0L
                && isVoidGapAreaClear(centerX, boundaryZ, false);
    }

    /**
     * The key packs the centre with y 1 for horizontal and y 0 for vertical, so the two
     * orientations at one point are cached separately.
     */
    private boolean isVoidGapAreaClear(int centerX, int centerZ, boolean horizontal) {
        long key = BlockPos.m_121882_(centerX, horizontal ? 1 : 0, centerZ);
        return this.voidGapAreaCache.computeIfAbsent(
                key,
                ignored -> calculateVoidGapAreaClear(centerX, centerZ, horizontal)
        );
    }

    /**
     * Rejects a gap if its darkness would reach another corridor. Every offset inside the ellipse
     * length²·64 + cross²·36 ≤ 2304 is tested, except those within 2 of the gap's own axis. For a
     * horizontal gap, offset (0, 8) gives exactly 2304 and is tested, and along the corridor the
     * limit is 6, since (6, 0) gives 36·64 = 2304.
     */
    private static boolean calculateVoidGapAreaClear(int centerX, int centerZ, boolean horizontal) {
        long crossRadiusSquared = VOID_DARKNESS_RADIUS * VOID_DARKNESS_RADIUS;
        long lengthRadiusSquared = VOID_DARKNESS_LENGTH_RADIUS * VOID_DARKNESS_LENGTH_RADIUS;
        long radiusProduct = crossRadiusSquared * lengthRadiusSquared;
        for (int dx = -VOID_DARKNESS_RADIUS; dx <= VOID_DARKNESS_RADIUS; dx++) {
            for (int dz = -VOID_DARKNESS_RADIUS; dz <= VOID_DARKNESS_RADIUS; dz++) {
                int length = horizontal ? dx : dz;
                int cross = horizontal ? dz : dx;
                long scaledDistance = (long) length * length * crossRadiusSquared
                        + (long) cross * cross * lengthRadiusSquared;
                if (scaledDistance <= radiusProduct
                        && Math.abs(cross) > VOID_GAP_WALL_CLEARANCE
                        && isVoidConflictingCorridorStructure(centerX + dx, centerZ + dz)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Like isCorridorStructure, this checks the column and the columns offset by each horizontal
     * direction. It uses isVoidConflictingCorridorInterior, which does not count door spots.
     */
    private static boolean isVoidConflictingCorridorStructure(int worldX, int worldZ) {
        if (isVoidConflictingCorridorInterior(worldX, worldZ)) {
            return true;
        }

        for (Direction direction : Direction.Plane.HORIZONTAL) {
            if (isVoidConflictingCorridorInterior(worldX + direction.m_122429_(), worldZ + direction.m_122431_())) {
                return true;
            }
        }
        return false;
    }

    private static boolean isVoidConflictingCorridorInterior(int worldX, int worldZ) {
        return isMainCorridorOpen(worldX, worldZ)
                || isSecondaryPassageOpening(worldX, worldZ)
                || isPassageInterior(worldX, worldZ);
    }

    /**
     * Adds half a cell before flooring, so a coordinate exactly 12 from two borders rounds up: 12
     * maps to 24 and 11 maps to 0.
     */
    private static int nearestGridBoundary(int coordinate) {
        return Math.floorDiv(coordinate + CELL_SIZE / 2, CELL_SIZE) * CELL_SIZE;
    }

    /**
     * Scans a square of side 2·radius + 1. With radius 6 that is 169 isVoidGap calls per column,
     * and each call can reach the cached area test.
     */
    private boolean isNearVoidGap(int worldX, int worldZ, int radius) {
        if (!this.grayscale) {
            return false;
        }

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                if (isVoidGap(worldX + dx, worldZ + dz)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * For a column, lists the squared along-axis and cross-axis distances to each gap centre
     * within 8 blocks. Horizontal gaps are centred on a border x and a cell-centre z, vertical
     * ones the other way round. The along radius (6) is below 8, so the circle test on dx² + dz²
     * keeps every centre whose ellipsoid could cover the column.
     */
    private VoidSphereOffset[] nearbyVoidSphereOffsets(int worldX, int worldZ) {
        if (!this.grayscale) {
            return NO_VOID_SPHERES;
        }

        int outerRadiusSquared = VOID_DARKNESS_RADIUS * VOID_DARKNESS_RADIUS;
        // Each floorDiv range below spans at most two values per axis, so at most four horizontal
        // and four vertical entries are stored: eight of the 24 slots.
        VoidSphereOffset[] offsets = new VoidSphereOffset[24];
        int count = 0;
        // Boundary indices whose border x could lie within 8 of the column. For example, x 26
        // gives indices 0 and 1, that is, borders 0 and 24.
        int firstBoundaryX = Math.floorDiv(worldX - VOID_DARKNESS_RADIUS, CELL_SIZE);
        int lastBoundaryX = Math.floorDiv(worldX + VOID_DARKNESS_RADIUS, CELL_SIZE);
        // Cells whose centre z (cell·24 + 12) could lie within 8. Subtracting 12 first lines the
        // floorDiv up with the centres, so z 12 gives cells -1 and 0, with centres -12 and 12.
        int firstCellZ = Math.floorDiv(worldZ - 12 - VOID_DARKNESS_RADIUS, CELL_SIZE);
        int lastCellZ = Math.floorDiv(worldZ - 12 + VOID_DARKNESS_RADIUS, CELL_SIZE);
        for (int boundaryIndex = firstBoundaryX; boundaryIndex <= lastBoundaryX; boundaryIndex++) {
            int centerX = boundaryIndex * CELL_SIZE;
            for (int cellZ = firstCellZ; cellZ <= lastCellZ; cellZ++) {
                int centerZ = cellZ * CELL_SIZE + 12;
                if (hasHorizontalVoidGap(centerX, centerZ)) {
                    int dx = worldX - centerX;
                    int dz = worldZ - centerZ;
                    int distanceSquared = dx * dx + dz * dz;
                    // Stores squares rather than signed offsets, since only squared distances are
                    // used. For a horizontal gap, x runs along the corridor and z across it.
                    if (distanceSquared <= outerRadiusSquared) {
                        offsets[count++] = new VoidSphereOffset(dx * dx, dz * dz);
                    }
                }
            }
        }

        int firstCellX = Math.floorDiv(worldX - 12 - VOID_DARKNESS_RADIUS, CELL_SIZE);
        int lastCellX = Math.floorDiv(worldX - 12 + VOID_DARKNESS_RADIUS, CELL_SIZE);
        int firstBoundaryZ = Math.floorDiv(worldZ - VOID_DARKNESS_RADIUS, CELL_SIZE);
        int lastBoundaryZ = Math.floorDiv(worldZ + VOID_DARKNESS_RADIUS, CELL_SIZE);
        for (int cellX = firstCellX; cellX <= lastCellX; cellX++) {
            int centerX = cellX * CELL_SIZE + 12;
            for (int boundaryIndex = firstBoundaryZ; boundaryIndex <= lastBoundaryZ; boundaryIndex++) {
                int centerZ = boundaryIndex * CELL_SIZE;
                if (hasVerticalVoidGap(centerX, centerZ)) {
                    int dx = worldX - centerX;
                    int dz = worldZ - centerZ;
                    int distanceSquared = dx * dx + dz * dz;
                    if (distanceSquared <= outerRadiusSquared) {
                        // For a vertical gap z runs along the corridor, so the arguments are
                        // swapped to keep lengthSquared along and crossSquared across.
                        offsets[count++] = new VoidSphereOffset(dz * dz, dx * dx);
                    }
                }
            }
        }
        if (count == 0) {
            return NO_VOID_SPHERES;
        }

        VoidSphereOffset[] result = new VoidSphereOffset[count];
        System.arraycopy(offsets, 0, result, 0, count);
        return result;
    }

    /**
     * The full ellipsoid test, with the vertical distance from y 2 added to the cross term:
     * length²·64 + (cross² + dy²)·36 ≤ 2304. At a gap centre, y 10 (dy 8) gives 2304 and is
     * inside, while y 11 gives 2916 and is not.
     */
    private static boolean isInsideVoidDarknessSphere(VoidSphereOffset offset, int y) {
        long crossRadiusSquared = VOID_DARKNESS_RADIUS * VOID_DARKNESS_RADIUS;
        long lengthRadiusSquared = VOID_DARKNESS_LENGTH_RADIUS * VOID_DARKNESS_LENGTH_RADIUS;
        long radiusProduct = crossRadiusSquared * lengthRadiusSquared;
        int dy = y - VOID_DARKNESS_CENTER_Y;
        int verticalDistanceSquared = dy * dy;
        long scaledDistance = offset.lengthSquared() * crossRadiusSquared
                + (offset.crossSquared() + verticalDistanceSquared) * lengthRadiusSquared;
        return scaledDistance <= radiusProduct;
    }

    /**
     * True if any nearby ellipsoid covers y at a spot that sphere does not protect. With no
     * offsets it returns false.
     */
    private static boolean shouldPlaceVoidDarkness(
            VoidSphereOffset[] offsets,
            int y,
            boolean corridorStructure,
            boolean voidGap
    ) {
        for (VoidSphereOffset offset : offsets) {
            if (isInsideVoidDarknessSphere(offset, y)
                    && !isProtectedCorridorSpace(offset, y, corridorStructure, voidGap)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decides which blocks inside a sphere keep their corridor. In a gap column, a block stays
     * open if it is within 3 of that sphere's axis (crossSquared ≤ 9) and between y -3 and 4,
     * leaving a shaft under the hole. In other structure columns, blocks within 2 of the axis from
     * y 0 to 4 are kept, so the gap's corridor and its walls at cross 2 survive while everything
     * further out turns to darkness.
     */
    private static boolean isProtectedCorridorSpace(
            VoidSphereOffset offset,
            int y,
            boolean corridorStructure,
            boolean voidGap
    ) {
        if (voidGap) {
            int clearHalfWidth = VOID_GAP_WALL_CLEARANCE + 1;
            return offset.crossSquared() <= clearHalfWidth * clearHalfWidth
                    && y >= VOID_GAP_SHAFT_BOTTOM_Y
                    && y <= CEILING_Y;
        }
        return corridorStructure
                && offset.crossSquared() <= 4
                && y >= FLOOR_Y
                && y <= CEILING_Y;
    }

    /**
     * A squared-distance test against (12, 12), the entry column returned by
     * findSafeEntryPosition.
     */
    private static boolean isNearEntry(int worldX, int worldZ, int radius) {
        int dx = worldX - 12;
        int dz = worldZ - 12;
        return dx * dx + dz * dz <= radius * radius;
    }

    /**
     * Each cell has four door spots, one per room, set in the room wall beside a corridor arm.
     * (10, 5) faces west and needs (11, 5) open; (18, 10) faces north and needs (18, 11); (5, 14)
     * faces south and needs (5, 13); (14, 18) faces east and needs (13, 18). A closed arm
     * therefore leaves its rooms without doors.
     */
    private static Direction doorFacing(int worldX, int worldZ) {
        int localX = localX(worldX);
        int localZ = localZ(worldZ);
        if (localX == 10 && localZ == 5 && isMainCorridorOpen(worldX + 1, worldZ)) return Direction.WEST;
        if (localZ == 10 && localX == 18 && isMainCorridorOpen(worldX, worldZ + 1)) return Direction.NORTH;
        if (localZ == 14 && localX == 5 && isMainCorridorOpen(worldX, worldZ - 1)) return Direction.SOUTH;
        if (localX == 14 && localZ == 18 && isMainCorridorOpen(worldX - 1, worldZ)) return Direction.EAST;
        return null;
    }

    /**
     * The same four spots without the corridor check, numbered 0 to 3 in doorFacing's order; -1
     * everywhere else.
     */
    private static int doorRoomIndex(int localX, int localZ) {
        if (localX == 10 && localZ == 5) return 0;
        if (localZ == 10 && localX == 18) return 1;
        if (localZ == 14 && localX == 5) return 2;
        if (localX == 14 && localZ == 18) return 3;
        return -1;
    }

    /**
     * A room becomes a passage on one hash roll in six, and only if the corridors at both ends are
     * open. Room 0 needs this cell's north arm and the west neighbour's north arm, and room 1
     * needs the east arm here and in the north neighbour. Room 2 needs the west arm here and in
     * the south neighbour, and room 3 the south arm here and in the east neighbour. This way
     * neither end of the tunnel meets a closed arm.
     */
    private static boolean isPassageRoom(int cellX, int cellZ, int roomIndex) {
        // The room index is folded into both coordinates, so the four rooms of one cell roll
        // independently.
        if (Math.floorMod(hash(cellX * 4 + roomIndex, cellZ * 4 - roomIndex, 19087L), 6L) != 0L) {
            return false;
        }

        int baseX = cellX * CELL_SIZE;
        int baseZ = cellZ * CELL_SIZE;
        return switch (roomIndex) {
            case 0 -> isMainCorridorOpen(baseX + 12, baseZ + 5) && isMainCorridorOpen(baseX - 12, baseZ + 5);
            case 1 -> isMainCorridorOpen(baseX + 18, baseZ + 12) && isMainCorridorOpen(baseX + 18, baseZ - 12);
            case 2 -> isMainCorridorOpen(baseX + 5, baseZ + 12) && isMainCorridorOpen(baseX + 5, baseZ + 36);
            case 3 -> isMainCorridorOpen(baseX + 12, baseZ + 18) && isMainCorridorOpen(baseX + 36, baseZ + 18);
            default -> false;
        };
    }

    /**
     * A door spot whose room is a passage is generated unlocked.
     */
    private static boolean isDoorUnlocked(int worldX, int worldZ) {
        int roomIndex = doorRoomIndex(localX(worldX), localZ(worldZ));
        return roomIndex >= 0 && isPassageRoom(Math.floorDiv(worldX, CELL_SIZE), Math.floorDiv(worldZ, CELL_SIZE), roomIndex);
    }

    /**
     * Openings cut through the cell border line at local 0. Rooms 0 and 3 cross the x border at z
     * 4..6 and 17..19, and rooms 1 and 2 cross the z border at x 17..19 and 4..6. Rooms 3 and 2
     * belong to the cell west or north of the border, hence cellX - 1 and cellZ - 1.
     */
    private static boolean isSecondaryPassageOpening(int worldX, int worldZ) {
        int localX = localX(worldX);
        int localZ = localZ(worldZ);
        int cellX = Math.floorDiv(worldX, CELL_SIZE);
        int cellZ = Math.floorDiv(worldZ, CELL_SIZE);

        if (localX == 0) {
            return localZ >= 4 && localZ <= 6 && isPassageRoom(cellX, cellZ, 0)
                    || localZ >= 17 && localZ <= 19 && isPassageRoom(cellX - 1, cellZ, 3);
        }

        if (localZ == 0) {
            return localX >= 17 && localX <= 19 && isPassageRoom(cellX, cellZ, 1)
                    || localX >= 4 && localX <= 6 && isPassageRoom(cellX, cellZ - 1, 2);
        }

        return false;
    }

    /**
     * Marks the three-wide tunnel of each passage room. The first four tests cover the room's own
     * cell, from its door up to the border; the last four cover the stretch in the neighbour, from
     * the border to that neighbour's room wall beside its corridor. For room 0 of cell c, the
     * tunnel is x 1..9 at z 4..6 in cell c, then x 14..23 in cell c - 1, which opens the wall at
     * 14 onto that cell's north arm.
     */
    private static boolean isPassageInterior(int worldX, int worldZ) {
        int localX = localX(worldX);
        int localZ = localZ(worldZ);
        int cellX = Math.floorDiv(worldX, CELL_SIZE);
        int cellZ = Math.floorDiv(worldZ, CELL_SIZE);

        if (isPassageRoom(cellX, cellZ, 0) && localX >= 1 && localX <= 9 && localZ >= 4 && localZ <= 6) return true;
        if (isPassageRoom(cellX, cellZ, 1) && localX >= 17 && localX <= 19 && localZ >= 1 && localZ <= 9) return true;
        if (isPassageRoom(cellX, cellZ, 2) && localX >= 4 && localX <= 6 && localZ >= 15 && localZ <= 23) return true;
        if (isPassageRoom(cellX, cellZ, 3) && localX >= 15 && localX <= 23 && localZ >= 17 && localZ <= 19) return true;

        if (isPassageRoom(cellX + 1, cellZ, 0) && localX >= 14 && localX <= 23 && localZ >= 4 && localZ <= 6) return true;
        if (isPassageRoom(cellX, cellZ + 1, 1) && localX >= 17 && localX <= 19 && localZ >= 14 && localZ <= 23) return true;
        // These two neighbour stretches are bounded only above, at local 10, so they run from the
        // border at 0 through the room wall at 10.
        if (isPassageRoom(cellX, cellZ - 1, 2) && localX >= 4 && localX <= 6 && localZ <= 10) return true;
        return isPassageRoom(cellX - 1, cellZ, 3) && localX <= 10 && localZ >= 17 && localZ <= 19;
    }

    /**
     * The four 9x9 room blocks between the cell border and the room walls; isWall treats them as
     * solid.
     */
    private static boolean isRoomInterior(int worldX, int worldZ) {
        int localX = localX(worldX);
        int localZ = localZ(worldZ);
        boolean roomX = (localX >= 1 && localX <= 9) || (localX >= 15 && localX <= 23);
        boolean roomZ = (localZ >= 1 && localZ <= 9) || (localZ >= 15 && localZ <= 23);
        return roomX && roomZ;
    }

    /**
     * Any column a player can walk through: open main corridor, door spot, border opening or
     * passage tunnel.
     */
    private static boolean isCorridorInterior(int worldX, int worldZ) {
        return isMainCorridorOpen(worldX, worldZ)
                || doorFacing(worldX, worldZ) != null
                || isSecondaryPassageOpening(worldX, worldZ)
                || isPassageInterior(worldX, worldZ);
    }

    /**
     * Interior columns plus their four horizontal neighbours, that is, the walkable space with a
     * one-block shell. The first pass writes nothing into any other column.
     */
    private static boolean isCorridorStructure(int worldX, int worldZ) {
        if (isCorridorInterior(worldX, worldZ)) {
            return true;
        }

        for (Direction direction : Direction.Plane.HORIZONTAL) {
            if (isCorridorInterior(worldX + direction.m_122429_(), worldZ + direction.m_122431_())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A door spot and the two blocks on either side of the doorway, where frames go.
     */
    private static boolean isDoorwayFootprint(int worldX, int worldZ) {
        if (doorFacing(worldX, worldZ) != null) {
            return true;
        }

        for (Direction offset : Direction.Plane.HORIZONTAL) {
            int doorX = worldX + offset.m_122429_();
            int doorZ = worldZ + offset.m_122431_();
            Direction facing = doorFacing(doorX, doorZ);
            if (facing == null) {
                continue;
            }

            Direction left = facing.m_122427_();
            Direction right = facing.m_122428_();
            if ((worldX == doorX + left.m_122429_() && worldZ == doorZ + left.m_122431_())
                    || (worldX == doorX + right.m_122429_() && worldZ == doorZ + right.m_122431_())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Occasional single-block wall stubs on the edge rows of a corridor arm. Each arm (local 2..9
     * or 15..22 on its axis) rolls once with a 1-in-8 chance. On success, one block becomes wall
     * at start + (bits 8 up mod 8), on edge row 11 or 13 chosen by bit 16. Example: a west-arm
     * roll whose shifted bits give 3 and whose bit 16 is set puts the stub at local (5, 13).
     */
    private static boolean isWallProtrusion(int worldX, int worldZ) {
        if (!isMainCorridorOpen(worldX, worldZ) || isDoorwayFootprint(worldX, worldZ)) {
            return false;
        }

        int localX = localX(worldX);
        int localZ = localZ(worldZ);
        int cellX = Math.floorDiv(worldX, CELL_SIZE);
        int cellZ = Math.floorDiv(worldZ, CELL_SIZE);
        if (localZ >= 11 && localZ <= 13) {
            int arm;
            int start;
            int length;
            if (localX >= 2 && localX <= 9) {
                arm = 0;
                start = 2;
                length = 8;
            } else if (localX >= 15 && localX <= 22) {
                arm = 1;
                start = 15;
                length = 8;
            } else {
                return false;
            }

            // The arm number is folded into the cell coordinate so a cell's arms roll separately,
            // and 44119L and 44131L keep the two axes apart.
            long detail = hash(cellX * 4 + arm, cellZ, 44119L);
            if (Math.floorMod(detail, 8L) != 0L) return false;
            int target = start + Math.floorMod(detail >>> 8, length);
            int side = (detail >>> 16 & 1L) == 0L ? 11 : 13;
            return localX == target && localZ == side;
        }

        if (localX >= 11 && localX <= 13) {
            int arm;
            int start;
            int length;
            if (localZ >= 2 && localZ <= 9) {
                arm = 2;
                start = 2;
                length = 8;
            } else if (localZ >= 15 && localZ <= 22) {
                arm = 3;
                start = 15;
                length = 8;
            } else {
                return false;
            }

            long detail = hash(cellX, cellZ * 4 + arm, 44131L);
            if (Math.floorMod(detail, 8L) != 0L) return false;
            int target = start + Math.floorMod(detail >>> 8, length);
            int side = (detail >>> 16 & 1L) == 0L ? 11 : 13;
            return localZ == target && localX == side;
        }
        return false;
    }

    /**
     * Decides whether a column is wall, with rules checked in priority order. Carved doors,
     * openings and tunnels are never wall, even inside a room block, while stubs always are.
     * Closed parts of the corridor band are wall, and so are the border lines at local 0 except
     * where an open edge continues the corridor. Finally, the room walls at 10 and 14 and the room
     * blocks themselves are wall.
     */
    private static boolean isWall(int worldX, int worldZ) {
        int localX = localX(worldX);
        int localZ = localZ(worldZ);
        if (doorFacing(worldX, worldZ) != null || isSecondaryPassageOpening(worldX, worldZ) || isPassageInterior(worldX, worldZ)) {
            return false;
        }
        if (isWallProtrusion(worldX, worldZ)) {
            return true;
        }
        // Closed arms become solid, so a closed edge ends the corridor at the crossing.
        if (isCorridorBand(localX, localZ) && !isMainCorridorOpen(worldX, worldZ)) {
            return true;
        }

        // The x border is wall except on the corridor band, where it follows the same edge as
        // isMainCorridorOpen's west arm.
        if (localX == 0) {
            if (localZ >= 11 && localZ <= 13) {
                int cellX = Math.floorDiv(worldX, CELL_SIZE);
                int cellZ = Math.floorDiv(worldZ, CELL_SIZE);
                return !isEdgeOpen(cellX - 1, cellZ, EDGE_X_SALT);
            }
            return true;
        }

        if (localZ == 0) {
            if (localX >= 11 && localX <= 13) {
                int cellX = Math.floorDiv(worldX, CELL_SIZE);
                int cellZ = Math.floorDiv(worldZ, CELL_SIZE);
                return !isEdgeOpen(cellX, cellZ - 1, EDGE_Z_SALT);
            }
            return true;
        }

        // Room walls are the lines at local 10 and 14 outside the corridor band; together with the
        // borders they outline the rooms.
        boolean westRoomWall = localX == 10 && (localZ <= 10 || localZ >= 14) || localZ == 10 && localX <= 10 || localZ == 14 && localX <= 10;
        boolean eastRoomWall = localX == 14 && (localZ <= 10 || localZ >= 14) || localZ == 10 && localX >= 14 || localZ == 14 && localX >= 14;
        return westRoomWall || eastRoomWall || isRoomInterior(worldX, worldZ);
    }

    /**
     * Ceiling lamps sit on corridor centre lines wherever x or z mod 10 is 5 (for example 5, 15 or
     * -5), independent of the cell grid. In passage tunnels the same spacing applies on their
     * centre rows 5 and 18. Wall columns never get a lamp.
     */
    private static boolean isLampPosition(int worldX, int worldZ) {
        if (isWall(worldX, worldZ)) return false;
        int localX = localX(worldX);
        int localZ = localZ(worldZ);
        if (localZ == 12 && Math.floorMod(worldX, 10) == 5
                || localX == 12 && Math.floorMod(worldZ, 10) == 5) {
            return true;
        }
        return isPassageInterior(worldX, worldZ)
                && ((localZ == 5 || localZ == 18) && Math.floorMod(worldX, 10) == 5
                || (localX == 5 || localX == 18) && Math.floorMod(worldZ, 10) == 5);
    }

    /**
     * Returns the state with Level5DecorBlock.f_54117_ set to the given direction.
     */
    private static BlockState facing(BlockState state, Direction direction) {
        return state.m_61124_(Level5DecorBlock.f_54117_, direction);
    }

    /**
     * For a wall beside a door, returns the door's facing and which side the wall is on. Returns
     * null if no adjacent door qualifies or the door is within 6 of a gap, because generation
     * walls such doors over.
     */
    private DoorFramePlacement doorFramePlacement(int worldX, int worldZ) {
        for (Direction offset : Direction.Plane.HORIZONTAL) {
            int doorX = worldX + offset.m_122429_();
            int doorZ = worldZ + offset.m_122431_();
            Direction facing = doorFacing(doorX, doorZ);
            if (facing == null || isNearVoidGap(doorX, doorZ, 6)) {
                continue;
            }

            Direction left = facing.m_122427_();
            if (worldX == doorX + left.m_122429_() && worldZ == doorZ + left.m_122431_()) {
                return new DoorFramePlacement(facing, true);
            }

            Direction right = facing.m_122428_();
            if (worldX == doorX + right.m_122429_() && worldZ == doorZ + right.m_122431_()) {
                return new DoorFramePlacement(facing, false);
            }
        }
        return null;
    }

    /**
     * left is true for the side given by facing.m_122427_().
     */
    private record DoorFramePlacement(Direction facing, boolean left) {}

    /**
     * Pre-squared offsets from one gap centre: lengthSquared along its corridor and crossSquared
     * across it.
     */
    private record VoidSphereOffset(int lengthSquared, int crossSquared) {}

    /**
     * Writes a two-block door at y 1 and 2 with a top frame at y 3. The door is closed and its
     * UNLOCKED value comes from the passage-room test.
     */
    private static void placeDoor(
            ChunkAccess chunk,
            BlockPos.MutableBlockPos pos,
            int worldX,
            int worldZ,
            Direction direction,
            BlockState wallpaper,
            boolean unlocked
    ) {
        // Hinges alternate in a checkerboard: an even x + z gets the left hinge, so (10, 5), with
        // sum 15, gets the right one.
        DoorHingeSide hinge = ((worldX + worldZ) & 1) == 0 ? DoorHingeSide.LEFT : DoorHingeSide.RIGHT;
        BlockState lower = ModBlocks.LEVEL_MINUS_1_HOTEL_DOOR.get().m_49966_()
                .m_61124_(DoorBlock.f_52726_, direction)
                .m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER)
                .m_61124_(DoorBlock.f_52728_, hinge)
                .m_61124_(DoorBlock.f_52727_, false)
                .m_61124_(DoorBlock.f_52729_, false)
                .m_61124_(LevelMinus1HotelDoorBlock.UNLOCKED, unlocked);
        chunk.m_6978_(pos.m_122178_(worldX, 1, worldZ), lower, false);
        chunk.m_6978_(pos.m_122178_(worldX, 2, worldZ), lower.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER), false);
        BlockState topFrame = ModBlocks.LEVEL_MINUS_1_DOOR_FRAME.get().m_49966_()
                .m_61124_(LevelMinus1DoorFrameBlock.f_54117_, direction)
                .m_61124_(LevelMinus1DoorFrameBlock.PART, LevelMinus1DoorFrameBlock.Part.TOP);
        chunk.m_6978_(pos.m_122178_(worldX, 3, worldZ), topFrame, false);
    }

    /**
     * Finds flat-wall spots. Exactly one horizontal neighbour must be wall, and both neighbours
     * along that wall must be open with wall behind them, giving a straight stretch three blocks
     * wide. Returns the direction pointing away from the wall, or null. Paintings, cabinets and
     * pianos all rely on it.
     */
    private static Direction paintingFacing(int worldX, int worldZ) {
        Direction wallDirection = null;
        int adjacentWalls = 0;
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            if (isWall(worldX + direction.m_122429_(), worldZ + direction.m_122431_())) {
                wallDirection = direction;
                adjacentWalls++;
            }
        }
        if (adjacentWalls != 1 || wallDirection == null) return null;

        // The tangent runs along the wall: east-west for a wall to the north or south, and
        // north-south otherwise.
        Direction tangent = wallDirection.m_122434_() == Direction.Axis.Z ? Direction.EAST : Direction.SOUTH;
        for (int offset = -1; offset <= 1; offset += 2) {
            int neighborX = worldX + tangent.m_122429_() * offset;
            int neighborZ = worldZ + tangent.m_122431_() * offset;
            if (isWall(neighborX, neighborZ)
                    || !isWall(neighborX + wallDirection.m_122429_(), neighborZ + wallDirection.m_122431_())) {
                return null;
            }
        }
        return wallDirection.m_122424_();
    }

    /**
     * Places a painting at y 2 on about one flat-wall spot in 29. A spot is skipped if either
     * neighbour along the wall also rolls, so two adjacent hits cancel each other and paintings
     * never sit side by side.
     */
    private static void placeCorridorDecor(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int worldX, int worldZ) {
        Direction direction = paintingFacing(worldX, worldZ);
        if (direction == null) return;
        long paintingHash = hash(worldX, worldZ, 27103L);
        if (Math.floorMod(paintingHash, 29L) != 0L) return;
        Direction tangent = direction.m_122434_() == Direction.Axis.Z ? Direction.EAST : Direction.SOUTH;
        for (int offset = -1; offset <= 1; offset += 2) {
            long neighborHash = hash(worldX + tangent.m_122429_() * offset, worldZ + tangent.m_122431_() * offset, 27103L);
            if (Math.floorMod(neighborHash, 29L) == 0L) return;
        }

        LevelMinus1PaintingBlock.Variant[] variants = LevelMinus1PaintingBlock.Variant.values();
        // Bits from 8 up, taken modulo the number of variants, pick the picture.
        int variant = Math.floorMod(paintingHash >>> 8, variants.length);
        int height = 2;
        BlockState painting = facing(ModBlocks.LEVEL_MINUS_1_PAINTING.get().m_49966_(), direction)
                .m_61124_(LevelMinus1PaintingBlock.VARIANT, variants[variant]);
        chunk.m_6978_(pos.m_122178_(worldX, height, worldZ), painting, false);
    }

    /**
     * Places a cabinet on about one flat-wall spot in 67, facing away from the wall. Its block
     * entity is given CABINET_LOOT and the spot's hash, and a lit table lamp whose POSITION comes
     * from the hash goes on top. Returns true when it places one, which stops the later decor.
     */
    private static boolean placeCabinet(ChunkAccess chunk, int worldX, int worldZ) {
        Direction direction = paintingFacing(worldX, worldZ);
        if (direction == null) return false;
        long detail = hash(worldX, worldZ, 56333L);
        if (Math.floorMod(detail, 67L) != 0L) return false;

        BlockState state = ModBlocks.LEVEL_MINUS_1_CABINET.get().m_49966_()
                .m_61124_(LevelMinus1CabinetBlock.FACING, direction);
        BlockPos cabinetPos = new BlockPos(worldX, FLOOR_Y + 1, worldZ);
        chunk.m_6978_(cabinetPos, state, false);
        LevelMinus1CabinetBlockEntity cabinet = new LevelMinus1CabinetBlockEntity(cabinetPos, state);
        cabinet.m_59626_(CABINET_LOOT, detail);
        chunk.m_142169_(cabinet);

        LevelMinus1TableLampBlock.Position[] positions = LevelMinus1TableLampBlock.Position.values();
        LevelMinus1TableLampBlock.Position lampPosition =
                positions[Math.floorMod(detail >>> 8, positions.length)];

        BlockState lamp = ModBlocks.LEVEL_MINUS_1_TABLE_LAMP.get().m_49966_()
                .m_61124_(LevelMinus1TableLampBlock.f_54117_, direction)
                .m_61124_(LevelMinus1TableLampBlock.POSITION, lampPosition)
                .m_61124_(LevelMinus1TableLampBlock.LIT, true);
        chunk.m_6978_(cabinetPos.m_7494_(), lamp, false);
        return true;
    }

    /**
     * Places a luggage cart on a corridor centre line. Each of a cell's four arms rolls once, with
     * a 1-in-7 chance; on success it picks one of 8 spots starting at local 2 or 15 along that
     * arm. The cart goes there only if no gap lies within 3 blocks. Example: local (6, 12) lies in
     * arm 0, which starts at 2, so it gets the cart when the roll succeeds and bits 8 up mod 8
     * give 4.
     */
    private boolean placeLuggageCart(ChunkAccess chunk, int worldX, int worldZ) {
        if (!this.grayscale || isNearEntry(worldX, worldZ, 16)) {
            return false;
        }

        int localX = localX(worldX);
        int localZ = localZ(worldZ);
        Direction.Axis corridorAxis;
        int arm;
        int start;
        if (localZ == 12 && (localX >= 2 && localX <= 9 || localX >= 15 && localX <= 22)) {
            arm = localX <= 9 ? 0 : 1;
            start = arm == 0 ? 2 : 15;
            corridorAxis = Direction.Axis.X;
        } else if (localX == 12 && (localZ >= 2 && localZ <= 9 || localZ >= 15 && localZ <= 22)) {
            arm = localZ <= 9 ? 2 : 3;
            start = arm == 2 ? 2 : 15;
            corridorAxis = Direction.Axis.Z;
        } else {
            return false;
        }

        int cellX = Math.floorDiv(worldX, CELL_SIZE);
        int cellZ = Math.floorDiv(worldZ, CELL_SIZE);
        // The arm is folded into both coordinates (cell·13 ± arm), so a cell's four arms roll
        // independently.
        long detail = hash(cellX * 13 + arm, cellZ * 13 - arm, LUGGAGE_CART_SALT);
        if (Math.floorMod(detail, 7L) != 0L) {
            return false;
        }

        int target = start + (int) Math.floorMod(detail >>> 8, 8L);
        if (corridorAxis == Direction.Axis.X && localX != target
                || corridorAxis == Direction.Axis.Z && localZ != target) {
            return false;
        }

        for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -3; dz <= 3; dz++) {
                if (isVoidGap(worldX + dx, worldZ + dz)) {
                    return false;
                }
            }
        }

        Direction facing;
        if (corridorAxis == Direction.Axis.X) {
            // Bit 0 picks which way the cart faces along its corridor.
            facing = (detail & 1L) == 0L ? Direction.EAST : Direction.WEST;
        } else {
            facing = (detail & 1L) == 0L ? Direction.NORTH : Direction.SOUTH;
        }
        BlockState state = ModBlocks.LEVEL_MINUS_1_LUGGAGE_CART.get().m_49966_()
                .m_61124_(Level5DecorBlock.f_54117_, facing);
        chunk.m_6978_(new BlockPos(worldX, FLOOR_Y + 1, worldZ), state, false);
        return true;
    }

    /**
     * Places a gramophone on a corridor edge row. One roll in seven per arm succeeds; bits 8 up
     * then pick a spot from start + 1 to start + 6 (local 3..8 or 16..21), and bit 0 picks edge
     * row 11 or 13. It faces the corridor centre: on east-west arms row 11 faces south and row 13
     * north, and on north-south arms 11 faces east and 13 west. Nothing is placed within 2 blocks
     * of a gap.
     */
    private boolean placeGramophone(ChunkAccess chunk, int worldX, int worldZ) {
        if (!this.grayscale || isNearEntry(worldX, worldZ, 16)) {
            return false;
        }

        int localX = localX(worldX);
        int localZ = localZ(worldZ);
        int arm;
        int start;
        boolean horizontal;
        // The arm comes from the along coordinate alone, and the row test below narrows the spot
        // to an edge row.
        if (localX >= 2 && localX <= 9 || localX >= 15 && localX <= 22) {
            arm = localX <= 9 ? 0 : 1;
            start = arm == 0 ? 2 : 15;
            horizontal = true;
        } else if (localZ >= 2 && localZ <= 9 || localZ >= 15 && localZ <= 22) {
            arm = localZ <= 9 ? 2 : 3;
            start = arm == 2 ? 2 : 15;
            horizontal = false;
        } else {
            return false;
        }

        int cellX = Math.floorDiv(worldX, CELL_SIZE);
        int cellZ = Math.floorDiv(worldZ, CELL_SIZE);
        long detail = hash(cellX * 17 + arm, cellZ * 17 - arm, GRAMOPHONE_SALT);
        if (Math.floorMod(detail, 7L) != 0L) {
            return false;
        }

        int targetAlong = start + 1 + (int) Math.floorMod(detail >>> 8, 6L);
        Direction facing;
        if (horizontal) {
            int targetSide = (detail & 1L) == 0L ? 11 : 13;
            if (localX != targetAlong || localZ != targetSide) {
                return false;
            }
            facing = targetSide == 11 ? Direction.SOUTH : Direction.NORTH;
        } else {
            int targetSide = (detail & 1L) == 0L ? 11 : 13;
            if (localZ != targetAlong || localX != targetSide) {
                return false;
            }
            facing = targetSide == 11 ? Direction.EAST : Direction.WEST;
        }

        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                if (isVoidGap(worldX + dx, worldZ + dz)) {
                    return false;
                }
            }
        }

        BlockState state = ModBlocks.LEVEL_MINUS_1_GRAMOPHONE.get().m_49966_()
                .m_61124_(LevelMinus1GramophoneBlock.FACING, facing)
                .m_61124_(LevelMinus1GramophoneBlock.PLAYING, false);
        BlockPos gramophonePos = new BlockPos(worldX, FLOOR_Y + 1, worldZ);
        chunk.m_6978_(gramophonePos, state, false);
        chunk.m_142169_(new LevelMinus1GramophoneBlockEntity(gramophonePos, state));
        return true;
    }

    /**
     * Places a playing piano, with its block entity, wherever pianoFacing allows one.
     */
    private boolean placePiano(ChunkAccess chunk, int worldX, int worldZ) {
        Direction facing = pianoFacing(worldX, worldZ);
        if (facing == null) {
            return false;
        }

        BlockState state = ModBlocks.LEVEL_MINUS_1_PIANO.get().m_49966_()
                .m_61124_(LevelMinus1PianoBlock.FACING, facing)
                .m_61124_(LevelMinus1PianoBlock.PLAYING, true);
        BlockPos pianoPos = new BlockPos(worldX, FLOOR_Y + 1, worldZ);
        chunk.m_6978_(pianoPos, state, false);
        chunk.m_142169_(new LevelMinus1PianoBlockEntity(pianoPos, state));
        return true;
    }

    /**
     * Allows a piano on about one flat-wall spot in 37, away from the entry and at least 3 blocks
     * from any gap. When another spot up to 2 away along the same wall faces the same way and
     * passes the same roll, the one with the larger unsigned hash gives way.
     */
    private Direction pianoFacing(int worldX, int worldZ) {
        if (!this.grayscale || isNearEntry(worldX, worldZ, 16)) {
            return null;
        }

        Direction facing = paintingFacing(worldX, worldZ);
        if (facing == null) {
            return null;
        }

        long detail = hash(worldX, worldZ, PIANO_SALT);
        if (Math.floorMod(detail, 37L) != 0L) {
            return null;
        }

        Direction tangent = facing.m_122434_() == Direction.Axis.Z ? Direction.EAST : Direction.SOUTH;
        // Checks offsets -2..2 along the wall, skipping the spot itself. A neighbour counts even
        // if its own entry or gap checks would fail.
        for (int offset = -2; offset <= 2; offset++) {
            if (offset == 0) continue;

            int neighborX = worldX + tangent.m_122429_() * offset;
            int neighborZ = worldZ + tangent.m_122431_() * offset;
            long neighborDetail = hash(neighborX, neighborZ, PIANO_SALT);
            if (paintingFacing(neighborX, neighborZ) == facing
                    && Math.floorMod(neighborDetail, 37L) == 0L
                    && Long.compareUnsigned(neighborDetail, detail) < 0) {
                return null;
            }
        }

        for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -3; dz <= 3; dz++) {
                if (isVoidGap(worldX + dx, worldZ + dz)) {
                    return null;
                }
            }
        }
        return facing;
    }

    /**
     * Checks the eight surrounding columns, recomputing pianoFacing for each since nothing is
     * stored. A hit keeps other decor out of the ring around a piano.
     */
    private boolean isBesidePiano(int worldX, int worldZ) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if ((dx != 0 || dz != 0) && pianoFacing(worldX + dx, worldZ + dz) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fills one chunk on the given executor. Each of its 256 columns is decided from its world x
     * and z alone, so the chunk needs nothing from its neighbours' generation.
     */
    @Override
    public CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender, RandomState randomState, StructureManager structureManager, ChunkAccess chunk) {
        return CompletableFuture.supplyAsync(() -> {
            BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
            int minX = chunk.m_7697_().m_45604_();
            int minZ = chunk.m_7697_().m_45605_();
            BlockState carpet = ModBlocks.LEVEL_MINUS_1_CARPET.get().m_49966_();
            BlockState wallpaper = ModBlocks.LEVEL_MINUS_1_WALLPAPER.get().m_49966_();
            BlockState woodTrim = ModBlocks.LEVEL_MINUS_1_WOOD_TRIM.get().m_49966_();
            BlockState ceiling = ModBlocks.LEVEL_MINUS_1_CEILING.get().m_49966_();
            BlockState voidDarkness = ModBlocks.LEVEL_MINUS_1_VOID_DARKNESS.get().m_49966_();
            // 320 here (-64 + 384); it only clamps the darkness range.
            int maxY = m_142062_() + m_6331_();

            for (int chunkX = 0; chunkX < 16; chunkX++) {
                for (int chunkZ = 0; chunkZ < 16; chunkZ++) {
                    int worldX = minX + chunkX;
                    int worldZ = minZ + chunkZ;

                    boolean corridorStructure = isCorridorStructure(worldX, worldZ);
                    boolean voidGap = isVoidGap(worldX, worldZ);
                    // In grayscale, non-structure columns and gap columns get no floor or ceiling,
                    // leaving the hole above the darkness; the plain biome skips only
                    // non-structure columns. The height and column queries below use the same
                    // condition.
                    if (this.grayscale && (!corridorStructure || voidGap)) {
                        continue;
                    }
                    if (!this.grayscale && !corridorStructure) {
                        continue;
                    }

                    // Every built column gets carpet at y 0 and ceiling at y 4, walls and doors
                    // included.
                    chunk.m_6978_(pos.m_122178_(worldX, FLOOR_Y, worldZ), carpet, false);
                    chunk.m_6978_(pos.m_122178_(worldX, CEILING_Y, worldZ), ceiling, false);

                    // Always false outside grayscale.
                    boolean nearGap = isNearVoidGap(worldX, worldZ, 6);
                    Direction nominalDoor = doorFacing(worldX, worldZ);
                    // Doors are built only away from gaps. Within 6 blocks of one, a door spot is
                    // walled instead and wall stubs are removed, so the corridor up to the hole is
                    // plain.
                    if (nominalDoor != null && !nearGap) {
                        placeDoor(chunk, pos, worldX, worldZ, nominalDoor, wallpaper, isDoorUnlocked(worldX, worldZ));
                    } else {
                        boolean wallProtrusion = isWallProtrusion(worldX, worldZ);
                        boolean wall = isWall(worldX, worldZ);
                        if (nearGap && nominalDoor != null) {
                            wall = true;
                        }
                        if (nearGap && wallProtrusion) {
                            wall = false;
                        }
                        if (wall) {
                            // Wall columns within 6 of a gap get plain wall without a frame.
                            DoorFramePlacement frame = nearGap ? null : doorFramePlacement(worldX, worldZ);
                            if (frame != null) {
                                BlockState lowerFrame = ModBlocks.LEVEL_MINUS_1_DOOR_FRAME.get().m_49966_()
                                        .m_61124_(LevelMinus1DoorFrameBlock.f_54117_, frame.facing())
                                        .m_61124_(LevelMinus1DoorFrameBlock.PART, frame.left()
                                                ? LevelMinus1DoorFrameBlock.Part.LEFT_LOWER
                                                : LevelMinus1DoorFrameBlock.Part.RIGHT_LOWER);
                                BlockState topFrame = lowerFrame.m_61124_(
                                        LevelMinus1DoorFrameBlock.PART,
                                        frame.left()
                                                ? LevelMinus1DoorFrameBlock.Part.LEFT
                                                : LevelMinus1DoorFrameBlock.Part.RIGHT
                                );
                                chunk.m_6978_(pos.m_122178_(worldX, FLOOR_Y + 1, worldZ), lowerFrame, false);
                                chunk.m_6978_(pos.m_122178_(worldX, FLOOR_Y + 2, worldZ), topFrame, false);
                                chunk.m_6978_(pos.m_122178_(worldX, FLOOR_Y + 3, worldZ), wallpaper, false);
                            } else {
                                // Plain wall: wood trim at y 1 and wallpaper at y 2 and 3.
                                chunk.m_6978_(pos.m_122178_(worldX, FLOOR_Y + 1, worldZ), woodTrim, false);
                                for (int y = FLOOR_Y + 2; y < CEILING_Y; y++) {
                                    chunk.m_6978_(pos.m_122178_(worldX, y, worldZ), wallpaper, false);
                                }
                            }
                        } else {
                            // The lamp hangs at y 3, just under the ceiling.
                            if (!nearGap && isLampPosition(worldX, worldZ)) {
                                BlockState light = ModBlocks.LEVEL_MINUS_1_CEILING_LAMP.get().m_49966_()
                                        .m_61124_(Level5LightBlock.LIT, true);
                                chunk.m_6978_(pos.m_122178_(worldX, CEILING_Y - 1, worldZ), light, false);
                            }
                            // Decor is tried in a fixed order, and && stops at the first placer
                            // that returns true, so a column gets at most one piece. The piano
                            // comes first, and isBesidePiano then blocks every other piece next to
                            // one. A painting is tried only if nothing else was placed.
                            if (!nearGap
                                    && !placePiano(chunk, worldX, worldZ)
                                    && !isBesidePiano(worldX, worldZ)
                                    && !placeGramophone(chunk, worldX, worldZ)
                                    && !placeLuggageCart(chunk, worldX, worldZ)
                                    && !placeCabinet(chunk, worldX, worldZ)) {
                                placeCorridorDecor(chunk, pos, worldX, worldZ);
                            }
                        }
                    }
                }
            }

            // The second pass runs after all corridor blocks exist, so darkness overwrites
            // whatever lies inside a sphere unless isProtectedCorridorSpace spares it.
            if (this.grayscale) {
                // Runs from y -6 to 10, the full height of an ellipsoid centred at y 2 with
                // vertical radius 8, clamped to the build range.
                int firstSphereY = Math.max(m_142062_(), -6);
                int lastSphereY = Math.min(maxY - 1, VOID_DARKNESS_CENTER_Y + VOID_DARKNESS_RADIUS);
                for (int chunkX = 0; chunkX < 16; chunkX++) {
                    for (int chunkZ = 0; chunkZ < 16; chunkZ++) {
                        int worldX = minX + chunkX;
                        int worldZ = minZ + chunkZ;
                        boolean corridorStructure = isCorridorStructure(worldX, worldZ);
                        boolean voidGap = isVoidGap(worldX, worldZ);
                        VoidSphereOffset[] sphereOffsets = nearbyVoidSphereOffsets(worldX, worldZ);
                        for (int y = firstSphereY; y <= lastSphereY; y++) {
                            if (shouldPlaceVoidDarkness(sphereOffsets, y, corridorStructure, voidGap)) {
                                pos.m_122178_(worldX, y, worldZ);
                                if (chunk.m_8055_(pos).m_155947_()) {
                                    chunk.m_8114_(pos);
                                }
                                chunk.m_6978_(pos, voidDarkness, false);
                            }
                        }
                    }
                }
                // Landmarks are drawn last, so their rooms, stairs and chests cut through both the
                // maze and the darkness.
                placeQuestLandmarks(chunk);
            }
            return chunk;
        }, executor);
    }

    /**
     * Does nothing; every block this generator makes is written by the fill method and the
     * landmark helpers.
     */
    @Override
    public void m_214194_(WorldGenRegion region, StructureManager structureManager, RandomState randomState, ChunkAccess chunk) {
    }

    /**
     * Reports y 5, one above the ceiling, for columns that get floor and ceiling, using the first
     * pass's condition; all other columns report -64.
     */
    @Override
    public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState) {
        return isCorridorStructure(x, z) && (!this.grayscale || !isVoidGap(x, z)) ? CEILING_Y + 1 : m_142062_();
    }

    /**
     * Builds one column's states without generating a chunk. Floor, ceiling and darkness follow
     * the fill method's rules; walls, doors, lamps, furniture and landmarks are not included.
     */
    @Override
    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState randomState) {
        // Every entry starts as the default state of Blocks.f_50016_; only the floor, ceiling and
        // darkness entries change.
        BlockState[] states = new BlockState[level.m_141928_()];
        for (int index = 0; index < states.length; index++) {
            states[index] = Blocks.f_50016_.m_49966_();
        }
        // The array index is y + offset, so with a bottom of -64, y 0 is index 64 and y 4 is index
        // 68.
        int offset = -level.m_141937_();
        if (this.grayscale) {
            boolean corridorStructure = isCorridorStructure(x, z);
            boolean voidGap = isVoidGap(x, z);
            if (corridorStructure && !voidGap) {
                for (int y = FLOOR_Y; y <= CEILING_Y; y++) {
                    states[y + offset] = Blocks.f_50016_.m_49966_();
                }
                states[FLOOR_Y + offset] = ModBlocks.LEVEL_MINUS_1_CARPET.get().m_49966_();
                states[CEILING_Y + offset] = ModBlocks.LEVEL_MINUS_1_CEILING.get().m_49966_();
            }
            BlockState darkness = ModBlocks.LEVEL_MINUS_1_VOID_DARKNESS.get().m_49966_();
            VoidSphereOffset[] sphereOffsets = nearbyVoidSphereOffsets(x, z);
            // The same y range as the fill method, but clamped to the height of the level passed
            // in.
            int firstSphereY = Math.max(level.m_141937_(), -6);
            int lastSphereY = Math.min(level.m_151558_() - 1, VOID_DARKNESS_CENTER_Y + VOID_DARKNESS_RADIUS);
            for (int y = firstSphereY; y <= lastSphereY; y++) {
                if (shouldPlaceVoidDarkness(sphereOffsets, y, corridorStructure, voidGap)) {
                    states[y + offset] = darkness;
                }
            }
        } else if (isCorridorStructure(x, z)) {
            states[FLOOR_Y + offset] = ModBlocks.LEVEL_MINUS_1_CARPET.get().m_49966_();
            states[CEILING_Y + offset] = ModBlocks.LEVEL_MINUS_1_CEILING.get().m_49966_();
        }
        return new NoiseColumn(level.m_141937_(), states);
    }

    @Override
    public void m_213600_(List<String> info, RandomState randomState, BlockPos pos) {
    }

    /**
     * No carving: the chunk stays as the fill method wrote it.
     */
    @Override
    public void m_213679_(WorldGenRegion region, long seed, RandomState randomState, BiomeManager biomeManager, StructureManager structureManager, ChunkAccess chunk, GenerationStep.Carving step) {
    }

    /**
     * Does nothing.
     */
    @Override
    public void m_6929_(WorldGenRegion region) {
    }

    /**
     * Draws every quest landmark that can reach this chunk: the starter chest, then, for each
     * nearby 288-block region, its cabinet corridor, staircase and white-door room. Each helper
     * clips its writes to the chunk, so a landmark spanning several chunks is completed piece by
     * piece as each of them is filled or redrawn.
     */
    private static void placeQuestLandmarks(ChunkAccess chunk) {
        // Every chunk is offered the starter chest, but placeQuestChest writes it only in the
        // chunk that contains it.
        placeQuestChest(chunk, LevelMinus1Quest.STARTER_CHEST, Direction.SOUTH);
        int radius = 20;
        // Regions are 288 blocks, or 12 cells. The range is widened by 20 so that a region whose
        // footprint reaches into this chunk across its own edge is still drawn; a chunk at x
        // 272..287 visits regions 0 and 1.
        int firstRegionX = Math.floorDiv(chunk.m_7697_().m_45604_() - radius, 288);
        int lastRegionX = Math.floorDiv(chunk.m_7697_().m_45608_() + radius, 288);
        int firstRegionZ = Math.floorDiv(chunk.m_7697_().m_45605_() - radius, 288);
        int lastRegionZ = Math.floorDiv(chunk.m_7697_().m_45609_() + radius, 288);
        for (int regionX = firstRegionX; regionX <= lastRegionX; regionX++) {
            for (int regionZ = firstRegionZ; regionZ <= lastRegionZ; regionZ++) {
                LevelMinus1Quest.LandmarkSet landmarks = LevelMinus1Quest.landmarksForRegion(regionX, regionZ);
                placeQuestCabinet(chunk, landmarks.cabinet());
                placeQuestStaircase(chunk, landmarks);
                placeWhiteDoorRoom(chunk, landmarks);
            }
        }
    }

    /**
     * Redraws the starter chest area and the nearest landmark of each quest role around a
     * position, covering every chunk that each footprint overlaps. The boxes match the bounds the
     * placers test with intersectsChunk.
     */
    public static void ensureQuestLandmarks(ServerLevel level, BlockPos around) {
        ensureQuestArea(
                level,
                LevelMinus1Quest.STARTER_CHEST.m_123341_() - 1,
                LevelMinus1Quest.STARTER_CHEST.m_123341_() + 1,
                LevelMinus1Quest.STARTER_CHEST.m_123343_() - 1,
                LevelMinus1Quest.STARTER_CHEST.m_123343_() + 1
        );

        BlockPos cabinet = LevelMinus1Quest.nearestLandmark(around, LevelMinus1Quest.LootRole.CABINET_SHARD);
        BlockPos stairChest = LevelMinus1Quest.nearestLandmark(around, LevelMinus1Quest.LootRole.STAIR_SHARD);
        // Here stairStart and whiteDoor are derived from their chests with m_7918_ offsets, while
        // the placers read them from LandmarkSet. Both must describe the same points, or the
        // ensured area misses part of the landmark.
        BlockPos stairStart = stairChest.m_7918_(-14, -4, 0);
        BlockPos whiteChest = LevelMinus1Quest.nearestLandmark(around, LevelMinus1Quest.LootRole.WHITE_DOOR_SHARD);
        BlockPos whiteDoor = whiteChest.m_7918_(0, 0, 10);
        ensureQuestArea(level, cabinet.m_123341_() - 7, cabinet.m_123341_() + 4, cabinet.m_123343_() - 1, cabinet.m_123343_() + 3);
        ensureQuestArea(level, stairStart.m_123341_() - 3, stairStart.m_123341_() + 16, stairStart.m_123343_() - 2, stairStart.m_123343_() + 2);
        ensureQuestArea(level, whiteDoor.m_123341_() - 2, whiteDoor.m_123341_() + 2, whiteChest.m_123343_() - 1, whiteDoor.m_123343_() + 2);
    }

    /**
     * Fetches every chunk overlapping the inclusive block box, redraws the landmarks into it and
     * passes true to m_8092_.
     */
    private static void ensureQuestArea(ServerLevel level, int minX, int maxX, int minZ, int maxZ) {
        for (int chunkX = Math.floorDiv(minX, 16); chunkX <= Math.floorDiv(maxX, 16); chunkX++) {
            for (int chunkZ = Math.floorDiv(minZ, 16); chunkZ <= Math.floorDiv(maxZ, 16); chunkZ++) {
                ChunkAccess chunk = level.m_6325_(chunkX, chunkZ);
                placeQuestLandmarks(chunk);
                chunk.m_8092_(true);
            }
        }
    }

    /**
     * Builds a corridor segment around a quest cabinet, 12 blocks along x from pos.x - 7 to pos.x
     * + 4. The three-wide floor runs from pos.z to pos.z + 2 and is cleared up to the ceiling,
     * with walls at pos.z - 1 and pos.z + 3 and both x ends left open. The cabinet stands against
     * the north wall facing south, with a lit lamp centred on top.
     */
    private static void placeQuestCabinet(ChunkAccess chunk, BlockPos pos) {
        if (!intersectsChunk(chunk, pos.m_123341_() - 7, pos.m_123341_() + 4, pos.m_123343_() - 1, pos.m_123343_() + 3)) {
            return;
        }

        BlockState carpet = ModBlocks.LEVEL_MINUS_1_CARPET.get().m_49966_();
        BlockState wallpaper = ModBlocks.LEVEL_MINUS_1_WALLPAPER.get().m_49966_();
        BlockState trim = ModBlocks.LEVEL_MINUS_1_WOOD_TRIM.get().m_49966_();
        BlockState ceiling = ModBlocks.LEVEL_MINUS_1_CEILING.get().m_49966_();
        for (int x = pos.m_123341_() - 7; x <= pos.m_123341_() + 4; x++) {
            for (int z = pos.m_123343_(); z <= pos.m_123343_() + 2; z++) {
                setInChunk(chunk, new BlockPos(x, FLOOR_Y, z), carpet);
                setInChunk(chunk, new BlockPos(x, CEILING_Y, z), ceiling);
                for (int y = FLOOR_Y + 1; y < CEILING_Y; y++) {
                    setInChunk(chunk, new BlockPos(x, y, z), Blocks.f_50016_.m_49966_());
                }
            }
            // Wall rows also get carpet and a ceiling, so the segment's shell is closed where it
            // passes through darkness or unbuilt space.
            for (int wallZ : new int[]{pos.m_123343_() - 1, pos.m_123343_() + 3}) {
                setInChunk(chunk, new BlockPos(x, FLOOR_Y, wallZ), carpet);
                setInChunk(chunk, new BlockPos(x, CEILING_Y, wallZ), ceiling);
                for (int y = FLOOR_Y + 1; y < CEILING_Y; y++) {
                    setInChunk(chunk, new BlockPos(x, y, wallZ), y == FLOOR_Y + 1 ? trim : wallpaper);
                }
            }
        }

        // The corridor may touch this chunk while its cabinet lies in another; only the chunk
        // holding pos writes the cabinet and lamp.
        if (!isInChunk(chunk, pos)) {
            return;
        }

        BlockState state = ModBlocks.LEVEL_MINUS_1_CABINET.get().m_49966_()
                .m_61124_(LevelMinus1CabinetBlock.FACING, Direction.SOUTH);
        chunk.m_6978_(pos, state, false);
        LevelMinus1CabinetBlockEntity cabinet = new LevelMinus1CabinetBlockEntity(pos, state);
        chunk.m_142169_(cabinet);

        BlockState lamp = ModBlocks.LEVEL_MINUS_1_TABLE_LAMP.get().m_49966_()
                .m_61124_(LevelMinus1TableLampBlock.f_54117_, Direction.SOUTH)
                .m_61124_(LevelMinus1TableLampBlock.POSITION, LevelMinus1TableLampBlock.Position.CENTER)
                .m_61124_(LevelMinus1TableLampBlock.LIT, true);
        setInChunk(chunk, pos.m_7494_(), lamp);
    }

    /**
     * Builds a two-storey corridor with a ladder. The lower hall runs from start.x - 3 to start.x
     * + 16, three wide at start.z ± 1 with walls at ± 2. The upper hall runs from start.x - 1 to
     * start.x + 15, with ceiling blocks at y 4 as its floor, air from y 5 to 7 and a ceiling at y
     * 8. The ladder stands at start.x, one block north of the centre line.
     */
    private static void placeQuestStaircase(ChunkAccess chunk, LevelMinus1Quest.LandmarkSet landmarks) {
        BlockPos start = landmarks.stairStart();
        int centerZ = start.m_123343_();
        int minX = start.m_123341_() - 3;
        int maxX = start.m_123341_() + 16;
        if (!intersectsChunk(chunk, minX, maxX, centerZ - 2, centerZ + 2)) {
            return;
        }

        BlockState carpet = ModBlocks.LEVEL_MINUS_1_CARPET.get().m_49966_();
        BlockState wallpaper = ModBlocks.LEVEL_MINUS_1_WALLPAPER.get().m_49966_();
        BlockState trim = ModBlocks.LEVEL_MINUS_1_WOOD_TRIM.get().m_49966_();
        BlockState ceiling = ModBlocks.LEVEL_MINUS_1_CEILING.get().m_49966_();
        for (int x = minX; x <= maxX; x++) {
            for (int z = centerZ - 1; z <= centerZ + 1; z++) {
                setInChunk(chunk, new BlockPos(x, FLOOR_Y, z), carpet);
                for (int y = FLOOR_Y + 1; y < CEILING_Y; y++) {
                    setInChunk(chunk, new BlockPos(x, y, z), Blocks.f_50016_.m_49966_());
                }
                setInChunk(chunk, new BlockPos(x, CEILING_Y, z), ceiling);
            }
            for (int wallZ : new int[]{centerZ - 2, centerZ + 2}) {
                setInChunk(chunk, new BlockPos(x, FLOOR_Y, wallZ), carpet);
                for (int y = FLOOR_Y + 1; y < CEILING_Y; y++) {
                    setInChunk(chunk, new BlockPos(x, y, wallZ), y == FLOOR_Y + 1 ? trim : wallpaper);
                }
                setInChunk(chunk, new BlockPos(x, CEILING_Y, wallZ), ceiling);
            }
            // Clears y 5 to 8 above the whole lower hall and its walls before the upper hall is
            // drawn, removing any maze or darkness blocks there.
            for (int y = CEILING_Y + 1; y <= CEILING_Y + 4; y++) {
                for (int z = centerZ - 2; z <= centerZ + 2; z++) {
                    setInChunk(chunk, new BlockPos(x, y, z), Blocks.f_50016_.m_49966_());
                }
            }
        }

        // Upper floor and ceiling. The bound is exclusive, so the upper hall ends one block before
        // the end wall at maxX.
        int upperMinX = start.m_123341_() - 1;
        int upperMaxX = maxX;
        for (int x = upperMinX; x < upperMaxX; x++) {
            for (int z = centerZ - 1; z <= centerZ + 1; z++) {
                setInChunk(chunk, new BlockPos(x, CEILING_Y, z), ceiling);
                for (int y = CEILING_Y + 1; y < CEILING_Y + 4; y++) {
                    setInChunk(chunk, new BlockPos(x, y, z), Blocks.f_50016_.m_49966_());
                }
                setInChunk(chunk, new BlockPos(x, CEILING_Y + 4, z), ceiling);
            }
            for (int wallZ : new int[]{centerZ - 2, centerZ + 2}) {
                for (int y = CEILING_Y; y <= CEILING_Y + 4; y++) {
                    BlockState wallState = y == CEILING_Y || y == CEILING_Y + 4 ? ceiling
                            : y == CEILING_Y + 1 ? trim : wallpaper;
                    setInChunk(chunk, new BlockPos(x, y, wallZ), wallState);
                }
            }
        }

        // Closes the west end of the upper hall at start.x - 2.
        int upperEntranceWallX = upperMinX - 1;
        for (int z = centerZ - 2; z <= centerZ + 2; z++) {
            for (int y = CEILING_Y + 1; y <= CEILING_Y + 4; y++) {
                BlockState wallState = y == CEILING_Y + 1 ? trim : y == CEILING_Y + 4 ? ceiling : wallpaper;
                setInChunk(chunk, new BlockPos(upperEntranceWallX, y, z), wallState);
            }
        }

        // The east end wall spans both storeys, with trim at y 1 and y 5 at the foot of each
        // floor.
        for (int z = centerZ - 2; z <= centerZ + 2; z++) {
            for (int y = FLOOR_Y + 1; y <= CEILING_Y + 4; y++) {
                BlockState wallState = y == FLOOR_Y + 1 || y == CEILING_Y + 1 ? trim : wallpaper;
                setInChunk(chunk, new BlockPos(maxX, y, z), wallState);
            }
        }

        // The ladders face south, backed by the wall at centre - 2 that the loop below rebuilds at
        // start.x.
        BlockState ladder = Blocks.f_50155_.m_49966_()
                .m_61124_(LadderBlock.f_54337_, Direction.SOUTH)
                .m_61124_(LadderBlock.f_54338_, false);
        int ladderZ = centerZ - 1;
        // Written after the upper floor, so the ladder at y 4 replaces that floor block and opens
        // the way up; it continues to y 5.
        for (int y = FLOOR_Y + 1; y <= CEILING_Y + 1; y++) {
            setInChunk(chunk, new BlockPos(start.m_123341_(), y, ladderZ), ladder);
        }
        setInChunk(chunk, new BlockPos(start.m_123341_(), CEILING_Y, ladderZ), ladder);

        // Rebuilds the ladder's backing wall column at start.x, z centre - 2, from y 1 to 7,
        // replacing the ceiling block the upper loops put there at y 4.
        for (int y = FLOOR_Y + 1; y < CEILING_Y + 4; y++) {
            setInChunk(chunk, new BlockPos(start.m_123341_(), y, centerZ - 2),
                    y == FLOOR_Y + 1 || y == CEILING_Y + 1 ? trim : wallpaper);
        }

        // Two lit lamps hang at y 7 on the upper hall's centre line, 5 and 11 blocks past start.x.
        BlockState upperLight = ModBlocks.LEVEL_MINUS_1_CEILING_LAMP.get().m_49966_()
                .m_61124_(Level5LightBlock.LIT, true);
        setInChunk(chunk, new BlockPos(start.m_123341_() + 5, CEILING_Y + 3, centerZ), upperLight);
        setInChunk(chunk, new BlockPos(start.m_123341_() + 11, CEILING_Y + 3, centerZ), upperLight);

        placeQuestChest(chunk, landmarks.stairChest(), Direction.WEST);
    }

    /**
     * Builds a closed room with a white door. A three-wide floor runs along z from one block past
     * the back wall (chest z - 1) to two blocks past the door line, with side walls at door x ± 2,
     * a full back wall and a wall across the door line. The door and its frames are then written
     * into that wall, and the chest, facing south, goes at chestPos.
     */
    private static void placeWhiteDoorRoom(ChunkAccess chunk, LevelMinus1Quest.LandmarkSet landmarks) {
        BlockPos doorPos = landmarks.whiteDoor();
        BlockPos chestPos = landmarks.whiteDoorChest();
        int centerX = doorPos.m_123341_();
        int minZ = chestPos.m_123343_() - 1;
        int maxZ = doorPos.m_123343_() + 2;
        if (!intersectsChunk(chunk, centerX - 2, centerX + 2, minZ, maxZ)) {
            return;
        }

        BlockState carpet = ModBlocks.LEVEL_MINUS_1_CARPET.get().m_49966_();
        BlockState wallpaper = ModBlocks.LEVEL_MINUS_1_WALLPAPER.get().m_49966_();
        BlockState trim = ModBlocks.LEVEL_MINUS_1_WOOD_TRIM.get().m_49966_();
        BlockState ceiling = ModBlocks.LEVEL_MINUS_1_CEILING.get().m_49966_();
        for (int z = minZ + 1; z <= maxZ; z++) {
            for (int x = centerX - 1; x <= centerX + 1; x++) {
                setInChunk(chunk, new BlockPos(x, FLOOR_Y, z), carpet);
                setInChunk(chunk, new BlockPos(x, CEILING_Y, z), ceiling);
                for (int y = FLOOR_Y + 1; y < CEILING_Y; y++) {
                    setInChunk(chunk, new BlockPos(x, y, z), Blocks.f_50016_.m_49966_());
                }
            }
            for (int x : new int[]{centerX - 2, centerX + 2}) {
                setInChunk(chunk, new BlockPos(x, FLOOR_Y, z), carpet);
                setInChunk(chunk, new BlockPos(x, CEILING_Y, z), ceiling);
                for (int y = FLOOR_Y + 1; y < CEILING_Y; y++) {
                    setInChunk(chunk, new BlockPos(x, y, z), y == FLOOR_Y + 1 ? trim : wallpaper);
                }
            }
        }

        // The back wall at minZ spans the room's full width, including the side wall columns.
        for (int x = centerX - 2; x <= centerX + 2; x++) {
            for (int y = FLOOR_Y + 1; y < CEILING_Y; y++) {
                setInChunk(chunk, new BlockPos(x, y, minZ), y == FLOOR_Y + 1 ? trim : wallpaper);
            }
        }
        // A wall across the door line; its centre is overwritten by the door below.
        for (int x = centerX - 2; x <= centerX + 2; x++) {
            for (int y = FLOOR_Y + 1; y < CEILING_Y; y++) {
                setInChunk(chunk, new BlockPos(x, y, doorPos.m_123343_()), y == FLOOR_Y + 1 ? trim : wallpaper);
            }
        }

        // The white door always hinges left and is always unlocked, unlike maze doors.
        DoorHingeSide hinge = DoorHingeSide.LEFT;
        BlockState lower = ModBlocks.LEVEL_MINUS_1_WHITE_HOTEL_DOOR.get().m_49966_()
                .m_61124_(DoorBlock.f_52726_, Direction.NORTH)
                .m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER)
                .m_61124_(DoorBlock.f_52728_, hinge)
                .m_61124_(DoorBlock.f_52727_, false)
                .m_61124_(DoorBlock.f_52729_, false)
                .m_61124_(LevelMinus1HotelDoorBlock.UNLOCKED, true);
        setInChunk(chunk, doorPos, lower);
        setInChunk(chunk, doorPos.m_7494_(), lower.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER));
        BlockState topFrame = ModBlocks.LEVEL_MINUS_1_DOOR_FRAME.get().m_49966_()
                .m_61124_(LevelMinus1DoorFrameBlock.f_54117_, Direction.NORTH)
                .m_61124_(LevelMinus1DoorFrameBlock.PART, LevelMinus1DoorFrameBlock.Part.TOP);
        setInChunk(chunk, doorPos.m_6630_(2), topFrame);
        // Side frames beside the door, one flagged left and one right, as doorFramePlacement does
        // for maze doors.
        placeWhiteDoorSideFrame(chunk, doorPos.m_122024_(), Direction.NORTH, false);
        placeWhiteDoorSideFrame(chunk, doorPos.m_122029_(), Direction.NORTH, true);

        placeQuestChest(chunk, chestPos, Direction.SOUTH);
    }

    private static void placeWhiteDoorSideFrame(ChunkAccess chunk, BlockPos lowerPos, Direction facing, boolean left) {
        LevelMinus1DoorFrameBlock.Part lowerPart = left
                ? LevelMinus1DoorFrameBlock.Part.LEFT_LOWER
                : LevelMinus1DoorFrameBlock.Part.RIGHT_LOWER;
        LevelMinus1DoorFrameBlock.Part upperPart = left
                ? LevelMinus1DoorFrameBlock.Part.LEFT
                : LevelMinus1DoorFrameBlock.Part.RIGHT;
        BlockState frame = ModBlocks.LEVEL_MINUS_1_DOOR_FRAME.get().m_49966_()
                .m_61124_(LevelMinus1DoorFrameBlock.f_54117_, facing);
        setInChunk(chunk, lowerPos, frame.m_61124_(LevelMinus1DoorFrameBlock.PART, lowerPart));
        setInChunk(chunk, lowerPos.m_7494_(), frame.m_61124_(LevelMinus1DoorFrameBlock.PART, upperPart));
    }

    /**
     * Writes a chest with a newly created ChestBlockEntity, only if pos lies in this chunk.
     */
    private static void placeQuestChest(ChunkAccess chunk, BlockPos pos, Direction facing) {
        if (!isInChunk(chunk, pos)) {
            return;
        }

        BlockState state = Blocks.f_50087_.m_49966_().m_61124_(ChestBlock.f_51478_, facing);
        chunk.m_6978_(pos, state, false);
        ChestBlockEntity chest = new ChestBlockEntity(pos, state);
        chunk.m_142169_(chest);
    }

    /**
     * Every landmark block goes through this check, which lets a placer loop over its whole
     * footprint in each chunk it touches.
     */
    private static void setInChunk(ChunkAccess chunk, BlockPos pos, BlockState state) {
        if (isInChunk(chunk, pos)) {
            chunk.m_6978_(pos, state, false);
        }
    }

    /**
     * Uses inclusive bounds from the chunk position: m_45604_ and m_45608_ for x, m_45605_ and
     * m_45609_ for z. y is not checked.
     */
    private static boolean isInChunk(ChunkAccess chunk, BlockPos pos) {
        return pos.m_123341_() >= chunk.m_7697_().m_45604_()
                && pos.m_123341_() <= chunk.m_7697_().m_45608_()
                && pos.m_123343_() >= chunk.m_7697_().m_45605_()
                && pos.m_123343_() <= chunk.m_7697_().m_45609_();
    }

    /**
     * An inclusive box overlap test in x and z, used to skip landmarks that miss the chunk
     * entirely.
     */
    private static boolean intersectsChunk(ChunkAccess chunk, int minX, int maxX, int minZ, int maxZ) {
        return maxX >= chunk.m_7697_().m_45604_()
                && minX <= chunk.m_7697_().m_45608_()
                && maxZ >= chunk.m_7697_().m_45605_()
                && minZ <= chunk.m_7697_().m_45609_();
    }

    /**
     * The bottom of every column, -64, which is also the height reported for unbuilt columns.
     */
    @Override
    public int m_142062_() {
        return -64;
    }

    /**
     * A height of 384, so the fill method's exclusive top is 320.
     */
    @Override
    public int m_6331_() {
        return 384;
    }

    /**
     * Returns -63, one above the value of m_142062_.
     */
    @Override
    public int m_6337_() {
        return -63;
    }
}
