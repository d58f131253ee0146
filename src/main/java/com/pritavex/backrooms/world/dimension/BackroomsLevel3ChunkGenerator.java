/*
 * Builds the same layout in every world out of 16-block cells. Each cell's corridors, main rooms,
 * corner side rooms, lockers and barred edges are recomputed on demand from hash functions of cell
 * or block coordinates, so any block can be classified without stored state. Classification runs
 * from the cell maze (parent links toward the origin cell plus hashed extra edges) through
 * corridor shape, rooms, side rooms and lockers, and isInterior joins them to decide which columns
 * get floor, air and ceiling. The chunk-fill override carves and decorates each column, another
 * override places loot barrels on spots the decorators avoid, and the noise-column and height
 * overrides give a coarse matching view. The public helpers for entry positions and the escape
 * lever call the same functions, so they agree with the generated blocks.
 */
package com.pritavex.backrooms.world.dimension;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.pritavex.backrooms.block.Level3GeneratorAssemblyBlock;
import com.pritavex.backrooms.block.Level3LockerBlock;
import com.pritavex.backrooms.block.Level3WallPipeBlock;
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
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.entity.BarrelBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.block.state.properties.DoorHingeSide;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;

/** Generates Level 3 as a brick maze of machine rooms, barred corridors, service rooms and lockers. */
public class BackroomsLevel3ChunkGenerator extends ChunkGenerator {
    /**
     * Only the biome holder is serialized, under the key "biome"; the constructor rebuilds the
     * fixed biome source from it, and generation reads no other instance state.
     */
    public static final Codec<BackroomsLevel3ChunkGenerator> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Biome.f_47431_.fieldOf("biome").forGetter(generator -> generator.biomeHolder)
    ).apply(instance, BackroomsLevel3ChunkGenerator::new));

    /**
     * Every barrel placed at a loot spot uses this one table; only the per-position seed passed
     * with it differs.
     */
    private static final ResourceLocation LEVEL3_LOOT_TABLE =
            ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "chests/level3_maintenance_cache");
    /**
     * Cell edge length in blocks, so local coordinates run 0..15. Many hard-coded offsets below
     * (openings 3..12, rooms 2..13, side rooms 1..14, hubs 6..10) assume this value and would have
     * to change with it.
     */
    private static final int CELL_SIZE = 16;
    /**
     * Floor height; doors, lockers, fittings and barrels start one above it at y 6.
     */
    private static final int FLOOR_Y = 5;
    /**
     * Ceiling heights per column kind: plain corridors 10, one corridor cell in ten 9, main-room
     * cells 11, and side rooms, their doors and locker cavities 8, which leaves exactly y 6 and 7
     * free for the two-high doors there.
     */
    private static final int NORMAL_CEILING_Y = 10;
    private static final int LOW_CEILING_Y = 9;
    private static final int ROOM_CEILING_Y = 11;
    private static final int SERVICE_ROOM_CEILING_Y = 8;
    /**
     * Every column is written from y 0 through this height, either fully solid or as wall, floor,
     * ceiling and wall; the height override reports one above it.
     */
    private static final int SOLID_TOP_Y = 24;
    /**
     * Mixed into every hash, so the layout depends only on block coordinates and never on the
     * world seed.
     */
    private static final long LEVEL_SEED = 37818444662291L;
    /**
     * Each thread gets its own single-entry cache, so generation running on several executor
     * threads never shares these mutable cache objects.
     */
    private static final ThreadLocal<SideRoomCache> SIDE_ROOM_CACHE = ThreadLocal.withInitial(SideRoomCache::new);
    private static final ThreadLocal<LockerPlacementCache> LOCKER_CACHE = ThreadLocal.withInitial(LockerPlacementCache::new);

    /**
     * Kept only so the codec can write the biome back out.
     */
    private final Holder<Biome> biomeHolder;

    public BackroomsLevel3ChunkGenerator(Holder<Biome> biome) {
        super(new FixedBiomeSource(biome));
        this.biomeHolder = biome;
    }

    @Override
    protected Codec<? extends ChunkGenerator> m_6909_() {
        return CODEC;
    }

    /**
     * Mixes two coordinates and a salt into a 64-bit value with multiply and xor-shift steps; it
     * reads no state, so equal inputs give equal results on any thread. Each feature passes its
     * own salt so features draw independent bits for the same coordinates. The int coordinate is
     * widened to long before each multiply, so large coordinates don't wrap at 32 bits. Callers
     * reduce results with floorMod, which keeps negative hashes in range.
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

    private static int cellX(int worldX) {
        // Floor division keeps negative coordinates in the right cell: world x -1 is cell -1, not
        // 0.
        return Math.floorDiv(worldX, CELL_SIZE);
    }

    private static int cellZ(int worldZ) {
        return Math.floorDiv(worldZ, CELL_SIZE);
    }

    private static int localX(int worldX) {
        // Always 0..15, also for negative coordinates: world x -1 gives local 15.
        return Math.floorMod(worldX, CELL_SIZE);
    }

    private static int localZ(int worldZ) {
        return Math.floorMod(worldZ, CELL_SIZE);
    }

    /** Origin has no parent so the generated web always has one deterministic path back to origin. */
    private static Direction parentDirection(int x, int z) {
        if (x == 0 && z == 0) {
            return null;
        }
        // Cells on an axis point straight toward the origin along it: (0, 3) gets NORTH and (-2,
        // 0) gets EAST, so the two axes form the trunk of the tree.
        if (x == 0) {
            return z > 0 ? Direction.NORTH : Direction.SOUTH;
        }
        if (z == 0) {
            return x > 0 ? Direction.WEST : Direction.EAST;
        }
        // Off-axis cells pick, by one hash bit, one of the two directions that lower |x| or |z|.
        // Each step lowers |x| + |z| by one, so following parents always ends at the origin and
        // the links contain no cycle.
        return (hash(x, z, 0x65) & 1L) == 0L
                ? (x > 0 ? Direction.WEST : Direction.EAST)
                : (z > 0 ? Direction.NORTH : Direction.SOUTH);
    }

    /** Symmetric identity for each shared edge so both neighboring cells agree about loops. */
    private static long edgeHash(int x, int z, Direction direction) {
        // An X edge is keyed by the western of its two cells and a Z edge by the northern one,
        // with separate salts, so cell 3 looking EAST and cell 4 looking WEST both hash (3, z) and
        // agree on width, centre and barrier.
        if (direction.m_122434_() == Direction.Axis.X) {
            int westCellX = direction == Direction.WEST ? x - 1 : x;
            return hash(westCellX, z, 0xD3);
        }

        int northCellZ = direction == Direction.NORTH ? z - 1 : z;
        return hash(x, northCellZ, 0xDF);
    }

    private static boolean isTreeConnection(int x, int z, Direction direction) {
        Direction parent = parentDirection(x, z);
        // An edge is a tree edge when a parent link on either end crosses it: this cell's own
        // parent, or a neighbour whose parent equals direction.m_122424_().
        if (parent == direction) {
            return true;
        }
        int neighborX = x + direction.m_122429_();
        int neighborZ = z + direction.m_122431_();
        return parentDirection(neighborX, neighborZ) == direction.m_122424_();
    }

    private static boolean isExtraConnection(int x, int z, Direction direction) {
        // One shared edge in eight, by the symmetric edge hash, is opened beyond the tree;
        // barrierForEdge bars such an edge without a gate unless it is also a tree edge.
        return Math.floorMod(edgeHash(x, z, direction), 8L) == 0L;
    }

    private static boolean isConnected(int x, int z, Direction direction) {
        // Both corridor carving and barrier placement use this test, so an opening and its bars
        // always cover the same edges.
        return isTreeConnection(x, z, direction) || isExtraConnection(x, z, direction);
    }

    /** Mostly 2-block doors, some narrow slits and some wide openings. */
    private static int edgeWidth(int x, int z, Direction direction) {
        // Ten-way selector from bits 12 and up of the edge hash: 0 gives width 1, 1 and 2 give
        // width 3, and 3 to 9 give width 2, so the odds are 1, 2 and 7 in ten.
        int selector = (int) Math.floorMod(edgeHash(x, z, direction) >>> 12, 10L);
        if (selector == 0) {
            return 1;
        }
        return selector <= 2 ? 3 : 2;
    }

    /** Keeps every opening away from the cell corners. */
    private static int edgeCenter(int x, int z, Direction direction) {
        // Centres run 4..11; a width-3 opening at 11 covers 10..12 and a width-2 one at 4 covers
        // 3..4, so no opening touches 0..2 or 13..15 and the corner block (15, 15) never holds
        // bars.
        return 4 + (int) Math.floorMod(edgeHash(x, z, direction) >>> 19, 8L);
    }

    private static int hubX(int x, int z) {
        // Hub x in 6..10; with hubZ it fixes the 3x3 centre square every corridor leg of the cell
        // starts from.
        return 6 + (int) Math.floorMod(hash(x, z, 0xFB), 5L);
    }

    private static int hubZ(int x, int z) {
        return 6 + (int) Math.floorMod(hash(x, z, 0x107), 5L);
    }

    private static boolean insideCentered(int local, int center, int width) {
        // A width-1 band is just the centre; wider bands start one below it, so width 2 at centre
        // 7 covers 6 and 7 and width 3 covers 6 to 8. barrierForEdge repeats this start rule when
        // it picks the gate column.
        int start = center - (width == 1 ? 0 : 1);
        return local >= start && local < start + width;
    }

    private static boolean between(int value, int a, int b) {
        // Inclusive and order-free, since the portal can lie on either side of the hub.
        return value >= Math.min(a, b) && value <= Math.max(a, b);
    }

    private static boolean isCoreCorridorInterior(int worldX, int worldZ) {
        int x = cellX(worldX);
        int z = cellZ(worldZ);
        int localX = localX(worldX);
        int localZ = localZ(worldZ);
        int hubX = hubX(x, z);
        int hubZ = hubZ(x, z);

        // The 3x3 square around the hub is open whether or not the cell has any connection.
        if (Math.abs(localX - hubX) <= 1 && Math.abs(localZ - hubZ) <= 1) {
            return true;
        }

        // Each connected edge adds an L: a strip of the edge's width from the hub line out to the
        // cell border at the portal, and a leg of the same width along the hub line between hub
        // and portal. Hub (8, 7) with EAST portal 10, width 2, gives the strip x 8..15, z 9..10
        // and the leg x 7..8, z 7..10. The neighbour across the edge derives the same width and
        // portal, so its strip meets this one at the border.
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            if (!isConnected(x, z, direction)) {
                continue;
            }
            int width = edgeWidth(x, z, direction);
            int portal = edgeCenter(x, z, direction);
            switch (direction) {
                case EAST -> {
                    if (localX >= hubX && insideCentered(localZ, portal, width)) {
                        return true;
                    }
                    if (insideCentered(localX, hubX, width) && between(localZ, hubZ, portal)) {
                        return true;
                    }
                }
                case WEST -> {
                    if (localX <= hubX && insideCentered(localZ, portal, width)) {
                        return true;
                    }
                    if (insideCentered(localX, hubX, width) && between(localZ, hubZ, portal)) {
                        return true;
                    }
                }
                case SOUTH -> {
                    if (localZ >= hubZ && insideCentered(localX, portal, width)) {
                        return true;
                    }
                    if (insideCentered(localZ, hubZ, width) && between(localX, hubX, portal)) {
                        return true;
                    }
                }
                case NORTH -> {
                    if (localZ <= hubZ && insideCentered(localX, portal, width)) {
                        return true;
                    }
                    if (insideCentered(localZ, hubZ, width) && between(localX, hubX, portal)) {
                        return true;
                    }
                }
                default -> {
                }
            }
        }
        return false;
    }

    private static RoomType roomType(int x, int z) {
        // The 3x3 block of cells around the origin never holds a main room.
        if (Math.abs(x) <= 1 && Math.abs(z) <= 1) {
            return RoomType.NONE;
        }
        // 24-way pick: 0 and 1 give a generator room, 2 to 7 one each of the other six types, and
        // 8 to 23 no room, so a third of cells outside the origin area are rooms.
        return switch ((int) Math.floorMod(hash(x, z, 0x133), 24L)) {
            case 0, 1 -> RoomType.GENERATOR;
            case 2 -> RoomType.ASSEMBLY;
            case 3 -> RoomType.BOILER;
            case 4 -> RoomType.SWITCHGEAR;
            case 5 -> RoomType.PUMP;
            case 6 -> RoomType.STORAGE;
            case 7 -> RoomType.SANCTUM;
            default -> RoomType.NONE;
        };
    }

    private static boolean isMainRoomInterior(int worldX, int worldZ) {
        if (roomType(cellX(worldX), cellZ(worldZ)) == RoomType.NONE) {
            return false;
        }
        int x = localX(worldX);
        int z = localZ(worldZ);
        // Rooms fill local 2..13, a 12x12 square leaving two solid blocks at each cell edge;
        // corridor strips still cut through that band to reach the border.
        return x >= 2 && x <= 13 && z >= 2 && z <= 13;
    }

    /** Thread-local cache prevents repeated side-room validation during every block query in a cell. */
    private static SideRoom getSideRoom(int x, int z) {
        // During one chunk fill most queries fall in the same cell, so the single entry usually
        // hits; a miss recomputes and replaces it. A null result is cached as well, so cells
        // without a side room are not validated again.
        SideRoomCache cache = SIDE_ROOM_CACHE.get();
        if (cache.matches(x, z)) {
            return cache.value;
        }
        SideRoom room = createSideRoom(x, z);
        cache.set(x, z, room);
        return room;
    }

    private static SideRoom createSideRoom(int x, int z) {
        // Only cells without a main room can get one, and then only when the hash mod 5 is 0 or 1,
        // two cells in five.
        if (roomType(x, z) != RoomType.NONE || Math.floorMod(hash(x, z, 0x22D), 5L) >= 2L) {
            return null;
        }

        // The same hash is reused at other shifts: bits 13 and up pick the type by ordinal, bits
        // 21 and up the first corner to try.
        long value = hash(x, z, 0x22D);
        SideRoomType type = SideRoomType.values()[Math.floorMod(value >>> 13, SideRoomType.values().length)];
        int firstCorner = Math.floorMod(value >>> 21, Corner.values().length);
        // Corners are tried in enum order from the hashed one, wrapping: a start at SOUTH_WEST
        // tries SOUTH_WEST, SOUTH_EAST, NORTH_WEST, NORTH_EAST. The first that validates wins; if
        // none does, the cell gets no side room.
        for (int offset = 0; offset < Corner.values().length; offset++) {
            Corner corner = Corner.values()[(firstCorner + offset) % Corner.values().length];
            SideRoom candidate = SideRoom.create(x, z, corner, type);
            if (canPlaceSideRoom(candidate)) {
                return candidate;
            }
        }
        return null;
    }

    /** Rejects rooms that overlap a core corridor or touch one (or their own connector) anywhere but at the room's door. */
    private static boolean canPlaceSideRoom(SideRoom room) {
        for (int x = room.minX(); x <= room.maxX(); x++) {
            for (int z = room.minZ(); z <= room.maxZ(); z++) {
                if (isCoreCorridorInterior(room.worldX(x), room.worldZ(z))) {
                    return false;
                }
            }
        }

        // Rows just outside minZ and maxZ are checked along every x here, and the columns outside
        // minX and maxX in the next loop.
        for (int x = room.minX(); x <= room.maxX(); x++) {
            if (touchesUnexpectedCorridor(room, x, room.minZ(), x, room.minZ() - 1)
                    || touchesUnexpectedCorridor(room, x, room.maxZ(), x, room.maxZ() + 1)) {
                return false;
            }
        }
        for (int z = room.minZ(); z <= room.maxZ(); z++) {
            if (touchesUnexpectedCorridor(room, room.minX(), z, room.minX() - 1, z)
                    || touchesUnexpectedCorridor(room, room.maxX(), z, room.maxX() + 1, z)) {
                return false;
            }
        }
        return true;
    }

    private static boolean touchesUnexpectedCorridor(SideRoom room, int roomX, int roomZ,
                                                     int outsideX, int outsideZ) {
        // The door block is also the first block of the connector, so without this exemption the
        // wall test beside the door would reject every candidate.
        if (outsideX == room.doorX() && outsideZ == room.doorZ()) {
            return false;
        }
        // With room bounds inside 1..14 the outside positions stay in 0..15, so room.worldX and
        // room.worldZ map them into the same cell.
        return isCoreCorridorInterior(room.worldX(outsideX), room.worldZ(outsideZ))
                || room.isConnector(outsideX, outsideZ);
    }

    private static boolean isSideRoomInterior(int worldX, int worldZ) {
        SideRoom room = getSideRoom(cellX(worldX), cellZ(worldZ));
        return room != null && room.contains(localX(worldX), localZ(worldZ));
    }

    private static boolean isSideRoomConnector(int worldX, int worldZ) {
        SideRoom room = getSideRoom(cellX(worldX), cellZ(worldZ));
        return room != null && room.isConnector(localX(worldX), localZ(worldZ));
    }

    private static boolean isSideRoomDoor(int worldX, int worldZ) {
        SideRoom room = getSideRoom(cellX(worldX), cellZ(worldZ));
        return room != null && room.isDoor(localX(worldX), localZ(worldZ));
    }

    /** Identifies the escape lever by its position. */
    public static boolean isEscapeLeverPosition(BlockPos pos) {
        // Only the block one above the floor can match, the height at which decorateSideRoom
        // places the lever.
        if (pos.m_123342_() != FLOOR_Y + 1) {
            return false;
        }
        // The same cached side room that drives generation decides the spot, so the answer comes
        // from position alone without reading any block.
        SideRoom room = getSideRoom(cellX(pos.m_123341_()), cellZ(pos.m_123343_()));
        return room != null && room.isEscapeLeverSpot(localX(pos.m_123341_()), localZ(pos.m_123343_()));
    }

    /** Scans the origin cell and nearby cells for a corridor spot with no interactive object. */
    public static BlockPos findSafeEntryPosition(int preferredX, int preferredZ) {
        // Cells are searched in square rings of growing radius around the preferred position's
        // cell, up to radius 8 (a 17x17 area); the first cell in dx-then-dz order that yields a
        // spot wins.
        int originCellX = cellX(preferredX);
        int originCellZ = cellZ(preferredZ);
        for (int radius = 0; radius <= 8; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    // Above radius zero only the ring's border is visited, since smaller radii
                    // covered the inside: radius 1 visits 8 cells, radius 2 visits 16.
                    if (radius > 0 && Math.abs(dx) != radius && Math.abs(dz) != radius) {
                        continue;
                    }
                    BlockPos candidate = findSafeEntryInCell(originCellX + dx, originCellZ + dz);
                    if (candidate != null) {
                        return candidate;
                    }
                }
            }
        }
        // When no cell yields a spot, the starting cell's hub at y 6 is returned without any of
        // the checks.
        return new BlockPos(originCellX * CELL_SIZE + hubX(originCellX, originCellZ), FLOOR_Y + 1,
                originCellZ * CELL_SIZE + hubZ(originCellX, originCellZ));
    }

    private static BlockPos findSafeEntryInCell(int cellX, int cellZ) {
        // Checks the 5x5 area around the hub in rings, hub first. A spot must be corridor with no
        // bars, locker block, locker cavity, live wire or loot barrel, and the returned y is one
        // above the floor.
        int centerX = cellX * CELL_SIZE + hubX(cellX, cellZ);
        int centerZ = cellZ * CELL_SIZE + hubZ(cellX, cellZ);
        for (int radius = 0; radius <= 2; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (radius > 0 && Math.abs(dx) != radius && Math.abs(dz) != radius) {
                        continue;
                    }
                    int worldX = centerX + dx;
                    int worldZ = centerZ + dz;
                    if (isCoreCorridorInterior(worldX, worldZ)
                            && barrierAt(worldX, worldZ) == null
                            && lockerPartAt(worldX, worldZ) == null
                            && !isLockerCavity(worldX, worldZ)
                            && !isLiveWireSpot(worldX, worldZ)
                            && !isLevel3LootSpot(worldX, worldZ)) {
                        return new BlockPos(worldX, FLOOR_Y + 1, worldZ);
                    }
                }
            }
        }
        return null;
    }

    private static LockerPlacement getLockerPlacement(int x, int z) {
        // Same single-entry scheme as getSideRoom but with its own cache; createLockerPlacement
        // calls getSideRoom, which uses the other cache, so neither lookup overwrites the entry
        // the other is building.
        LockerPlacementCache cache = LOCKER_CACHE.get();
        if (cache.matches(x, z)) {
            return cache.value;
        }
        LockerPlacement placement = createLockerPlacement(x, z);
        cache.set(x, z, placement);
        return placement;
    }

    /** A cell has at most one locker, attached to one stable interior-facing wall. */
    private static LockerPlacement createLockerPlacement(int x, int z) {
        // Cells with a main room or a side room get no locker, and a third of the rest are skipped
        // where the hash mod 3 is 2.
        if (roomType(x, z) != RoomType.NONE || getSideRoom(x, z) != null
                || Math.floorMod(hash(x, z, 0x269), 3L) == 2L) {
            return null;
        }

        // All 144 positions of the 12x12 area at local 2..13 are scanned once from a hashed start,
        // wrapping; index 27 is local (5, 4), since 2 + 27 % 12 = 5 and 2 + 27 / 12 = 4. At each
        // position the four facings are tried from a hashed start, and the first stable wall wins,
        // so each cell's choice is fixed.
        int start = (int) Math.floorMod(hash(x, z, 0x277), 144L);
        int facingStart = (int) Math.floorMod(hash(x, z, 0x283), 4L);
        Direction[] facings = { Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST };
        for (int index = 0; index < 144; index++) {
            int candidate = (start + index) % 144;
            int localX = 2 + (candidate % 12);
            int localZ = 2 + (candidate / 12);
            int worldX = x * CELL_SIZE + localX;
            int worldZ = z * CELL_SIZE + localZ;
            for (int facingOffset = 0; facingOffset < facings.length; facingOffset++) {
                Direction facing = facings[(facingStart + facingOffset) % facings.length];
                if (isStableLockerWall(x, z, worldX, worldZ, facing)) {
                    return new LockerPlacement(worldX, worldZ, facing);
                }
            }
        }
        return null;
    }

    private static boolean isStableLockerWall(int cellX, int cellZ, int rootX, int rootZ, Direction facing) {
        // The locker covers the root and its m_122427_ neighbour, so offsets -1..2 along the wall
        // check both locker blocks plus one margin block on each side.
        Direction alongWall = facing.m_122427_();
        Direction front = facing;
        Direction back = facing.m_122424_();

        for (int offset = -1; offset <= 2; offset++) {
            int wallX = rootX + alongWall.m_122429_() * offset;
            int wallZ = rootZ + alongWall.m_122431_() * offset;
            // Every checked wall position must lie in this cell, so lockerPartAt and
            // isLockerCavity, which look up the placement by the queried block's cell, find it for
            // both locker blocks and both cavity blocks.
            if (cellX(wallX) != cellX || cellZ(wallZ) != cellZ) {
                return false;
            }
            // Depth 0 is the wall line itself, so the locker stands on corridor with two more
            // corridor blocks in front, and none of the three may carry bars.
            for (int depth = 0; depth <= 2; depth++) {
                int checkX = wallX + front.m_122429_() * depth;
                int checkZ = wallZ + front.m_122431_() * depth;
                if (!isCoreCorridorInterior(checkX, checkZ) || barrierAt(checkX, checkZ) != null) {
                    return false;
                }
            }
            // The block behind each position must not be corridor, so the locker backs onto solid
            // wall; isLockerCavity then hollows out the two blocks right behind it.
            if (isCoreCorridorInterior(wallX + back.m_122429_(), wallZ + back.m_122431_())) {
                return false;
            }
        }
        return true;
    }

    private static LockerPart lockerPartAt(int worldX, int worldZ) {
        LockerPlacement locker = getLockerPlacement(cellX(worldX), cellZ(worldZ));
        if (locker == null) {
            return null;
        }
        // The root is the left half and its m_122427_ neighbour the right half; any other block is
        // no part of the locker.
        if (worldX == locker.rootX() && worldZ == locker.rootZ()) {
            return new LockerPart(locker.facing(), false);
        }
        Direction right = locker.facing().m_122427_();
        if (worldX == locker.rootX() + right.m_122429_() && worldZ == locker.rootZ() + right.m_122431_()) {
            return new LockerPart(locker.facing(), true);
        }
        return null;
    }

    private static boolean isLockerCavity(int worldX, int worldZ) {
        LockerPlacement locker = getLockerPlacement(cellX(worldX), cellZ(worldZ));
        if (locker == null) {
            return false;
        }
        // The two blocks behind the locker count as interior, get the 8-high ceiling and are
        // skipped during decoration, so they stay hollow.
        Direction back = locker.facing().m_122424_();
        Direction right = locker.facing().m_122427_();
        int backX = locker.rootX() + back.m_122429_();
        int backZ = locker.rootZ() + back.m_122431_();
        return (worldX == backX && worldZ == backZ)
                || (worldX == backX + right.m_122429_() && worldZ == backZ + right.m_122431_());
    }

    private static boolean isInterior(int worldX, int worldZ) {
        // A column matching none of these is filled solid; decorators also call this on neighbours
        // to find walls.
        return isMainRoomInterior(worldX, worldZ) || isCoreCorridorInterior(worldX, worldZ)
                || isSideRoomInterior(worldX, worldZ) || isSideRoomConnector(worldX, worldZ)
                || isLockerCavity(worldX, worldZ);
    }

    private static int ceilingY(int worldX, int worldZ) {
        // Side rooms, their doors and locker cavities get y 8; main-room cells get 11 in every
        // interior column, corridors included; other cells use 9 for one cell in ten by hash and
        // 10 otherwise. A side room's connector keeps the cell's normal ceiling.
        if (isSideRoomInterior(worldX, worldZ) || isSideRoomDoor(worldX, worldZ)
                || isLockerCavity(worldX, worldZ)) {
            return SERVICE_ROOM_CEILING_Y;
        }
        if (roomType(cellX(worldX), cellZ(worldZ)) != RoomType.NONE) {
            return ROOM_CEILING_Y;
        }
        // The low ceiling is chosen per cell, so all of a cell's corridors drop to 9 together.
        return Math.floorMod(hash(cellX(worldX), cellZ(worldZ), 0x15B), 10L) == 0L ? LOW_CEILING_Y : NORMAL_CEILING_Y;
    }

    private static boolean isDarkCell(int worldX, int worldZ) {
        RoomType type = roomType(cellX(worldX), cellZ(worldZ));
        // Every sanctum cell is dark, plus one cell in eight by hash; only corridor lights check
        // this, while main-room lights depend on the room type.
        return type == RoomType.SANCTUM || Math.floorMod(hash(cellX(worldX), cellZ(worldZ), 0x167), 8L) == 0L;
    }

    private static Direction.Axis passageAxis(int worldX, int worldZ) {
        // Interior on both X sides but not on both Z sides means the passage runs along X, and the
        // reverse for Z; at junctions, dead ends and open areas, where both or neither hold, one
        // hash bit of the block decides.
        boolean horizontal = isInterior(worldX - 1, worldZ) && isInterior(worldX + 1, worldZ);
        boolean vertical = isInterior(worldX, worldZ - 1) && isInterior(worldX, worldZ + 1);
        if (horizontal && !vertical) {
            return Direction.Axis.X;
        }
        if (vertical && !horizontal) {
            return Direction.Axis.Z;
        }
        return (hash(worldX, worldZ, 0x175) & 1L) == 0L ? Direction.Axis.X : Direction.Axis.Z;
    }

    private static Barrier barrierAt(int worldX, int worldZ) {
        int x = cellX(worldX);
        int z = cellZ(worldZ);
        int localX = localX(worldX);
        int localZ = localZ(worldZ);

        // Each shared edge is handled only by its western or northern cell, in that cell's last
        // column (local x 15) or last row (local z 15), so bars are placed once per edge. The
        // corner (15, 15) checks EAST first, but no opening reaches it.
        if (localX == CELL_SIZE - 1) {
            Barrier barrier = barrierForEdge(x, z, Direction.EAST, localZ);
            if (barrier != null) {
                return barrier;
            }
        }
        if (localZ == CELL_SIZE - 1) {
            return barrierForEdge(x, z, Direction.SOUTH, localX);
        }
        return null;
    }

    private static Barrier barrierForEdge(int x, int z, Direction direction, int crossCoordinate) {
        // No bars on edges that are not open, or on blocks outside the opening's band.
        if (!isConnected(x, z, direction)) {
            return null;
        }
        int width = edgeWidth(x, z, direction);
        int center = edgeCenter(x, z, direction);
        if (!insideCentered(crossCoordinate, center, width)) {
            return null;
        }

        long value = edgeHash(x, z, direction);
        BarrierKind kind;
        // Extra edges that are not tree edges are SEALED: bars over the whole opening. Tree edges
        // stay open when bits 26 and up mod 3 give 0, one in three, and are GATED otherwise.
        if (isExtraConnection(x, z, direction) && !isTreeConnection(x, z, direction)) {
            kind = BarrierKind.SEALED;
        } else if (Math.floorMod(value >>> 26, 3L) == 0L) {
            return null;
        } else {
            kind = BarrierKind.GATED;
        }

        // The gate column is start plus bits 34 and up mod width, using the same start rule as
        // insideCentered: a width-3 opening centred on 8 spans 7..9, and a pick of 2 puts the gate
        // at 9. The other columns get plain bars.
        int start = center - (width == 1 ? 0 : 1);
        int gateCoordinate = start + Math.floorMod(value >>> 34, width);
        // facing is the edge's own direction, EAST or SOUTH here, which placeBarGate uses to
        // orient the gate and to rebuild the same edge hash.
        return new Barrier(direction.m_122434_(), kind,
                kind == BarrierKind.GATED && crossCoordinate == gateCoordinate, direction);
    }

    private static boolean isLiveWireSpot(int worldX, int worldZ) {
        // A live wire needs a corridor block with no locker part and a hash mod 43 of 0.
        if (!isCoreCorridorInterior(worldX, worldZ) || lockerPartAt(worldX, worldZ) != null
                || Math.floorMod(hash(worldX, worldZ, 0x371), 43L) != 0L) {
            return false;
        }
        // The spot is dropped when any of its eight neighbours also passes the raw hash test, so
        // two live wires are never adjacent; neighbours are tested on the hash alone, so a hit
        // inside a wall still suppresses this one.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if ((dx != 0 || dz != 0)
                        && Math.floorMod(hash(worldX + dx, worldZ + dz, 0x371), 43L) == 0L) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean isOilSpot(int worldX, int worldZ) {
        // Same spacing scheme as live wires with modulus 29 and its own salt but no corridor test,
        // because it only chooses the floor block of columns already known to be interior.
        if (Math.floorMod(hash(worldX, worldZ, 0x1A3), 29L) != 0L) {
            return false;
        }
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if ((dx != 0 || dz != 0)
                        && Math.floorMod(hash(worldX + dx, worldZ + dz, 0x1A3), 29L) == 0L) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender,
                                                    RandomState randomState,
                                                    StructureManager structureManager,
                                                    ChunkAccess chunk) {
        // The chunk is filled on the given executor; the layout helpers keep no shared mutable
        // state beyond the per-thread caches.
        return CompletableFuture.supplyAsync(() -> {
            BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
            int chunkMinX = chunk.m_7697_().m_45604_();
            int chunkMinZ = chunk.m_7697_().m_45605_();
            // Block states are resolved once per chunk instead of per block.
            Palette palette = createPalette();

            // The result does not depend on column order, since each query is a function of
            // coordinates, but walking column by column keeps the single-entry caches hitting.
            for (int localChunkX = 0; localChunkX < 16; localChunkX++) {
                for (int localChunkZ = 0; localChunkZ < 16; localChunkZ++) {
                    int worldX = chunkMinX + localChunkX;
                    int worldZ = chunkMinZ + localChunkZ;
                    boolean interior = isInterior(worldX, worldZ);
                    // The wall variant comes from 4x4 patches, so the solid fill and the strip
                    // under the floor in one column share a brick.
                    BlockState wall = pickWallState(worldX, worldZ, palette.brick(),
                            palette.dampBrick(), palette.sootBrick());
                    // Non-interior columns are solid from y 0 to 24; nothing below 0 or above 24
                    // is written.
                    if (!interior) {
                        for (int y = 0; y <= SOLID_TOP_Y; y++) {
                            pos.m_122178_(worldX, y, worldZ);
                            chunk.m_6978_(pos, wall, false);
                        }
                        continue;
                    }

                    // Interior columns get wall below the floor, floor at 5, the ceiling at its
                    // derived height and wall above it to 24; blocks between floor and ceiling are
                    // not written here, which is where the fixtures and decorators place their
                    // blocks.
                    int ceilingY = ceilingY(worldX, worldZ);
                    for (int y = 0; y < FLOOR_Y; y++) {
                        pos.m_122178_(worldX, y, worldZ);
                        chunk.m_6978_(pos, wall, false);
                    }
                    pos.m_122178_(worldX, FLOOR_Y, worldZ);
                    chunk.m_6978_(pos, isOilSpot(worldX, worldZ) ? palette.oilFloor() : palette.floor(), false);
                    pos.m_122178_(worldX, ceilingY, worldZ);
                    // The ceiling reuses the floor state for its plain patches and mixes in
                    // cracked patches.
                    chunk.m_6978_(pos, pickCeilingState(worldX, worldZ, palette.floor(),
                            palette.crackedCeiling()), false);
                    for (int y = ceilingY + 1; y <= SOLID_TOP_Y; y++) {
                        pos.m_122178_(worldX, y, worldZ);
                        chunk.m_6978_(pos, wall, false);
                    }

                    // Fixture order decides precedence: bars, then a side-room door, then locker
                    // halves, then the empty cavity, and only what is left gets decorated. Each
                    // branch ends with continue, so a barred block never gets lights or cables.
                    Barrier barrier = barrierAt(worldX, worldZ);
                    if (barrier != null) {
                        // barsX serves EAST edges, whose axis is X, and barsZ serves SOUTH edges.
                        BlockState bars = barrier.axis() == Direction.Axis.X ? palette.barsX() : palette.barsZ();
                        if (barrier.kind() == BarrierKind.GATED && barrier.gatePosition()) {
                            placeBarGate(chunk, pos, worldX, worldZ, ceilingY, barrier.facing(),
                                    palette.barGate(), bars);
                        } else {
                            // Sealed openings and the non-gate columns of gated ones get bars from
                            // y 6 up to just below the ceiling.
                            for (int y = FLOOR_Y + 1; y < ceilingY; y++) {
                                pos.m_122178_(worldX, y, worldZ);
                                chunk.m_6978_(pos, bars, false);
                            }
                        }
                        continue;
                    }

                    // The same cached side room decides both the door here and the interior test
                    // below.
                    SideRoom sideRoom = getSideRoom(cellX(worldX), cellZ(worldZ));
                    if (sideRoom != null && sideRoom.isDoor(localX(worldX), localZ(worldZ))) {
                        placeServiceDoor(chunk, pos, worldX, worldZ, sideRoom,
                                palette.serviceDoor());
                        continue;
                    }

                    LockerPart lockerPart = lockerPartAt(worldX, worldZ);
                    if (lockerPart != null) {
                        placeLocker(chunk, pos, worldX, worldZ, lockerPart, palette.locker());
                        continue;
                    }

                    if (isLockerCavity(worldX, worldZ)) {
                        continue;
                    }

                    // Main-room blocks come first, so corridor legs crossing a room cell's 2..13
                    // square are decorated as part of the room.
                    RoomType type = roomType(cellX(worldX), cellZ(worldZ));
                    if (isMainRoomInterior(worldX, worldZ)) {
                        decorateRoom(chunk, pos, worldX, worldZ, ceilingY, type, palette);
                    } else if (sideRoom != null && sideRoom.contains(localX(worldX), localZ(worldZ))) {
                        decorateSideRoom(chunk, pos, worldX, worldZ, sideRoom, palette);
                    } else {
                        decorateCorridor(chunk, pos, worldX, worldZ, ceilingY, palette);
                    }
                }
            }
            return chunk;
        }, executor);
    }

    private static Palette createPalette() {
        // Positional record: the arguments must stay in the record's component order, since a
        // swapped pair of states would compile and silently swap blocks.
        return new Palette(
                ModBlocks.LEVEL3_BRICK.get().m_49966_(),
                ModBlocks.LEVEL3_DAMP_BRICK.get().m_49966_(),
                ModBlocks.LEVEL3_SOOT_BRICK.get().m_49966_(),
                ModBlocks.LEVEL3_CONCRETE_FLOOR.get().m_49966_(),
                ModBlocks.LEVEL3_OIL_FLOOR.get().m_49966_(),
                ModBlocks.LEVEL3_CRACKED_CEILING.get().m_49966_(),
                ModBlocks.LEVEL3_LIGHT_X.get().m_49966_(),
                ModBlocks.LEVEL3_LIGHT_Z.get().m_49966_(),
                ModBlocks.LEVEL3_CONDUIT_X.get().m_49966_(),
                ModBlocks.LEVEL3_CONDUIT_Z.get().m_49966_(),
                ModBlocks.LEVEL3_CABLE_X.get().m_49966_(),
                ModBlocks.LEVEL3_CABLE_Z.get().m_49966_(),
                ModBlocks.LEVEL3_LARGE_PIPE_X.get().m_49966_(),
                ModBlocks.LEVEL3_LARGE_PIPE_Z.get().m_49966_(),
                ModBlocks.LEVEL3_WALL_PIPE.get().m_49966_(),
                ModBlocks.LEVEL3_ELECTRICAL_CABINET.get().m_49966_(),
                ModBlocks.LEVEL3_TRANSFORMER.get().m_49966_(),
                ModBlocks.LEVEL3_INDUSTRIAL_FAN.get().m_49966_(),
                ModBlocks.LEVEL3_BARS_X.get().m_49966_(),
                ModBlocks.LEVEL3_BARS_Z.get().m_49966_(),
                ModBlocks.LEVEL3_BAR_GATE.get().m_49966_(),
                ModBlocks.LEVEL3_SERVICE_DOOR.get().m_49966_(),
                ModBlocks.LEVEL3_LIVE_WIRE.get().m_49966_(),
                ModBlocks.LEVEL3_LOCKER.get().m_49966_(),
                ModBlocks.LEVEL3_GENERATOR_SMALL.get().m_49966_(),
                ModBlocks.LEVEL3_GENERATOR_MEDIUM.get().m_49966_(),
                ModBlocks.LEVEL3_GENERATOR_LARGE.get().m_49966_(),
                ModBlocks.LEVEL3_DIESEL_GENERATOR.get().m_49966_(),
                ModBlocks.LEVEL3_TURBINE_GENERATOR.get().m_49966_(),
                ModBlocks.LEVEL3_BOILER.get().m_49966_(),
                ModBlocks.LEVEL3_PUMP.get().m_49966_(),
                ModBlocks.LEVEL3_WORKBENCH.get().m_49966_(),
                ModBlocks.LEVEL3_SWITCHGEAR.get().m_49966_()
        );
    }

    private static BlockState pickWallState(int worldX, int worldZ, BlockState brick,
                                            BlockState dampBrick, BlockState sootBrick) {
        // Bricks vary per 4x4 patch: low four hash bits of 0 give soot (1 in 16), otherwise low
        // three bits of 1 give damp (2 in 16), and the rest are plain brick.
        long value = hash(Math.floorDiv(worldX, 4), Math.floorDiv(worldZ, 4), 0x191);
        if ((value & 0xFL) == 0L) {
            return sootBrick;
        }
        return (value & 0x7L) == 1L ? dampBrick : brick;
    }

    private static BlockState pickCeilingState(int worldX, int worldZ, BlockState concreteCeiling,
                                               BlockState crackedCeiling) {
        // Ceilings vary per 5x5 patch; low two bits of 0, one patch in four, give the cracked
        // block.
        long patch = hash(Math.floorDiv(worldX, 5), Math.floorDiv(worldZ, 5), 0x1AF);
        return (patch & 0x3L) == 0L ? crackedCeiling : concreteCeiling;
    }

    private static void placeBarGate(ChunkAccess chunk, BlockPos.MutableBlockPos pos,
                                     int worldX, int worldZ, int ceilingY,
                                     Direction facing, BlockState gate, BlockState bars) {
        // The hinge bit comes from the same edge hash as the barrier, rebuilt from the gate
        // block's own cell and facing; this matches because barrier blocks lie in the western or
        // northern cell of their edge and facing is EAST or SOUTH.
        DoorHingeSide hinge = (edgeHash(cellX(worldX), cellZ(worldZ), facing) & 1L) == 0L
                ? DoorHingeSide.LEFT : DoorHingeSide.RIGHT;
        BlockState lower = gate
                .m_61124_(DoorBlock.f_52726_, facing)
                .m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER)
                .m_61124_(DoorBlock.f_52728_, hinge)
                .m_61124_(DoorBlock.f_52727_, false)
                .m_61124_(DoorBlock.f_52729_, false);
        // The two door halves go at y 6 and 7 and differ only in the half; bars fill from y 8 to
        // below the ceiling, so with ceiling 10 only y 8 and 9 get bars.
        pos.m_122178_(worldX, FLOOR_Y + 1, worldZ);
        chunk.m_6978_(pos, lower, false);
        pos.m_122178_(worldX, FLOOR_Y + 2, worldZ);
        chunk.m_6978_(pos, lower.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER), false);
        for (int y = FLOOR_Y + 3; y < ceilingY; y++) {
            pos.m_122178_(worldX, y, worldZ);
            chunk.m_6978_(pos, bars, false);
        }
    }

    private static void placeServiceDoor(ChunkAccess chunk, BlockPos.MutableBlockPos pos,
                                         int worldX, int worldZ, SideRoom room,
                                         BlockState serviceDoor) {
        // The hinge side comes from one hash bit of the door's own world position.
        DoorHingeSide hinge = (hash(worldX, worldZ, 0x2D7) & 1L) == 0L
                ? DoorHingeSide.LEFT : DoorHingeSide.RIGHT;
        BlockState lower = serviceDoor
                .m_61124_(DoorBlock.f_52726_, room.doorFacing())
                .m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER)
                .m_61124_(DoorBlock.f_52728_, hinge)
                .m_61124_(DoorBlock.f_52727_, false)
                .m_61124_(DoorBlock.f_52729_, false);
        // ceilingY gives door blocks the 8-high ceiling, so exactly the two blocks used here are
        // free.
        pos.m_122178_(worldX, FLOOR_Y + 1, worldZ);
        chunk.m_6978_(pos, lower, false);
        pos.m_122178_(worldX, FLOOR_Y + 2, worldZ);
        chunk.m_6978_(pos, lower.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER), false);
    }

    private static void placeLocker(ChunkAccess chunk, BlockPos.MutableBlockPos pos,
                                    int worldX, int worldZ, LockerPart part,
                                    BlockState locker) {
        // The right flag from lockerPartAt selects the right-hand parts; both locker blocks share
        // the facing and stack a lower part at y 6 under an upper part at y 7.
        Level3LockerBlock.Part lowerPart = part.right()
                ? Level3LockerBlock.Part.LOWER_RIGHT : Level3LockerBlock.Part.LOWER_LEFT;
        Level3LockerBlock.Part upperPart = part.right()
                ? Level3LockerBlock.Part.UPPER_RIGHT : Level3LockerBlock.Part.UPPER_LEFT;
        BlockState lower = locker
                .m_61124_(Level3LockerBlock.FACING, part.facing())
                .m_61124_(Level3LockerBlock.PART, lowerPart);
        pos.m_122178_(worldX, FLOOR_Y + 1, worldZ);
        chunk.m_6978_(pos, lower, false);
        pos.m_122178_(worldX, FLOOR_Y + 2, worldZ);
        chunk.m_6978_(pos, lower.m_61124_(Level3LockerBlock.PART, upperPart), false);
    }

    private static void decorateCorridor(ChunkAccess chunk, BlockPos.MutableBlockPos pos,
                                         int worldX, int worldZ, int ceilingY, Palette palette) {
        // along is the coordinate on the passage axis and spaces the lights; lightY is the block
        // just under the ceiling.
        Direction.Axis axis = passageAxis(worldX, worldZ);
        int along = axis == Direction.Axis.X ? worldX : worldZ;
        int lightY = ceilingY - 1;
        // The live wire is set directly, not through setIfAir, and decoration goes on, so a light
        // or cable can still appear at the ceiling above it.
        if (isLiveWireSpot(worldX, worldZ)) {
            pos.m_122178_(worldX, FLOOR_Y + 1, worldZ);
            chunk.m_6978_(pos, palette.liveWire(), false);
        }
        // A light needs a non-dark cell, a spacing slot and a hash bit. The slot shifts by 3 per
        // cell x and 5 per cell z: in a Z-running corridor at worldZ 12, cell (0, 0) gives 12 mod
        // 6 = 0 but cell (1, 0) gives 15 mod 6 = 3. A light ends the block's decoration.
        if (!isDarkCell(worldX, worldZ)
                && Math.floorMod(along + cellX(worldX) * 3 + cellZ(worldZ) * 5, 6) == 0
                && (hash(worldX, worldZ, 0x1C1) & 1L) == 0L) {
            pos.m_122178_(worldX, lightY, worldZ);
            chunk.m_6978_(pos, axis == Direction.Axis.X ? palette.lightX() : palette.lightZ(), false);
            return;
        }

        // Per 3x3 patch: low two bits of 0 give a conduit (1 in 4), low three bits of 1 give a
        // cable (1 in 8); the two tests never both hold.
        long detail = hash(Math.floorDiv(worldX, 3), Math.floorDiv(worldZ, 3), 0x1C9);
        if ((detail & 0x3L) == 0L) {
            pos.m_122178_(worldX, lightY, worldZ);
            chunk.m_6978_(pos, axis == Direction.Axis.X ? palette.conduitX() : palette.conduitZ(), false);
        } else if ((detail & 0x7L) == 1L) {
            pos.m_122178_(worldX, lightY, worldZ);
            chunk.m_6978_(pos, axis == Direction.Axis.X ? palette.cableX() : palette.cableZ(), false);
        }

        // Bits 9 and up of the same patch value mod 31 allow a cabinet, but only beside a wall of
        // a wide corridor and where the block at y 6 passes the m_60795_ test, so a live wire is
        // never replaced.
        if (isWideWallEdge(worldX, worldZ, axis) && Math.floorMod(detail >>> 9, 31L) == 0L) {
            pos.m_122178_(worldX, FLOOR_Y + 1, worldZ);
            if (chunk.m_8055_(pos).m_60795_()) {
                chunk.m_6978_(pos, palette.cabinet(), false);
            }
        }
    }

    /** True next to a wall running along the corridor when the corridor is at least three blocks wide. */
    private static boolean isWideWallEdge(int worldX, int worldZ, Direction.Axis axis) {
        if (axis == Direction.Axis.X) {
            // For an X-running corridor, solid at z-1 with interior at z+1 and z+2 counts as a
            // north edge, and the mirror case as a south edge.
            boolean northEdge = !isInterior(worldX, worldZ - 1) && isInterior(worldX, worldZ + 1);
            boolean southEdge = !isInterior(worldX, worldZ + 1) && isInterior(worldX, worldZ - 1);
            return (northEdge && isInterior(worldX, worldZ + 2))
                    || (southEdge && isInterior(worldX, worldZ - 2));
        }
        boolean westEdge = !isInterior(worldX - 1, worldZ) && isInterior(worldX + 1, worldZ);
        boolean eastEdge = !isInterior(worldX + 1, worldZ) && isInterior(worldX - 1, worldZ);
        return (westEdge && isInterior(worldX + 2, worldZ))
                || (eastEdge && isInterior(worldX - 2, worldZ));
    }

    private static void decorateRoom(ChunkAccess chunk, BlockPos.MutableBlockPos pos,
                                     int worldX, int worldZ, int ceilingY, RoomType type,
                                     Palette palette) {
        int x = localX(worldX);
        int z = localZ(worldZ);
        // A plus-shaped aisle at local 7..9 on each axis; ceiling fittings still go there, floor
        // equipment never does.
        boolean centralPath = (x >= 7 && x <= 9) || (z >= 7 && z <= 9);
        int utilityY = ceilingY - 1;
        // Four lights at local (5 or 11, 5 or 11), none in sanctum rooms; the two on the diagonal
        // x == z use lightX, the other two lightZ.
        if (type != RoomType.SANCTUM && (x == 5 || x == 11) && (z == 5 || z == 11)) {
            pos.m_122178_(worldX, utilityY, worldZ);
            chunk.m_6978_(pos, x == z ? palette.lightX() : palette.lightZ(), false);
        }
        // Conduits run along x 3 and 12 and cables along z 3 and 12 just below the ceiling; where
        // they cross, the conduit test runs first and wins. Neither line touches the light
        // positions.
        if ((x == 3 || x == 12) && z > 2 && z < 14) {
            pos.m_122178_(worldX, utilityY, worldZ);
            chunk.m_6978_(pos, palette.conduitZ(), false);
        } else if ((z == 3 || z == 12) && x > 2 && x < 14) {
            pos.m_122178_(worldX, utilityY, worldZ);
            chunk.m_6978_(pos, palette.cableX(), false);
        }
        if (centralPath) {
            return;
        }

        // Chosen per cell in 0..4; only the generator layout reads it.
        int variant = (int) Math.floorMod(hash(cellX(worldX), cellZ(worldZ), 0x2E7), 5L);
        switch (type) {
            case GENERATOR -> decorateGeneratorRoom(chunk, pos, worldX, worldZ, x, z, variant, palette);
            case ASSEMBLY -> {
                // Odd x from 3 to 13 on rows 3 and 12, minus aisle columns 7 and 9: bit 1 of x
                // gives a workbench at x 5 and 13 and a transformer at x 3 and 11.
                if ((z == 3 || z == 12) && x >= 3 && x <= 13 && (x & 1) == 1) {
                    setIfAir(chunk, pos, worldX, FLOOR_Y + 1, worldZ,
                            (x & 2) == 0 ? palette.workbench() : palette.transformer());
                }
                // Fans sit one block higher, at y 7, on the two side columns.
                if ((x == 3 || x == 13) && (z == 5 || z == 11)) {
                    setIfAir(chunk, pos, worldX, FLOOR_Y + 2, worldZ, palette.fan());
                }
            }
            case BOILER -> {
                // Boilers stand at the four spots (3 or 12, 4 or 11). Wall pipes at y 7 line rows
                // z 2 and 13 first and columns x 2 and 13 otherwise, each facing the wall it rests
                // on, so the four room corners get none.
                if ((x == 3 || x == 12) && (z == 4 || z == 11)) {
                    setIfAir(chunk, pos, worldX, FLOOR_Y + 1, worldZ, palette.boiler());
                }
                if ((z == 2 || z == 13) && x > 2 && x < 13) {
                    setIfAir(chunk, pos, worldX, FLOOR_Y + 2, worldZ,
                            wallPipeState(palette.wallPipe(), z == 2 ? Direction.NORTH : Direction.SOUTH));
                } else if ((x == 2 || x == 13) && z > 2 && z < 13) {
                    setIfAir(chunk, pos, worldX, FLOOR_Y + 2, worldZ,
                            wallPipeState(palette.wallPipe(), x == 2 ? Direction.WEST : Direction.EAST));
                }
            }
            case SWITCHGEAR -> {
                // Switchgear lands at x 3, 5, 11 and 13 on rows 3 and 12, the odd columns outside
                // the aisle.
                if ((z == 3 || z == 12) && x >= 3 && x <= 13 && (x & 1) == 1) {
                    setIfAir(chunk, pos, worldX, FLOOR_Y + 1, worldZ, palette.switchgear());
                }
            }
            case PUMP -> {
                // Pumps stand on columns 3 and 12 at the listed rows outside the aisle; wall pipes
                // here run only along the north and south edges.
                if ((x == 3 || x == 12) && (z == 4 || z == 7 || z == 11)) {
                    setIfAir(chunk, pos, worldX, FLOOR_Y + 1, worldZ, palette.pump());
                }
                if ((z == 2 || z == 13) && x > 2 && x < 13) {
                    setIfAir(chunk, pos, worldX, FLOOR_Y + 2, worldZ,
                            wallPipeState(palette.wallPipe(), z == 2 ? Direction.NORTH : Direction.SOUTH));
                }
            }
            case STORAGE -> {
                // Cabinets on columns 3 and 12; the two loot barrels of a storage room come from
                // isLevel3LootSpot, not from this switch.
                if ((x == 3 || x == 12) && (z == 3 || z == 6 || z == 10 || z == 13)) {
                    setIfAir(chunk, pos, worldX, FLOOR_Y + 1, worldZ, palette.cabinet());
                }
            }
            case SANCTUM -> {
                // Each of the four corner spots stacks a cabinet at y 6 under a fan at y 7.
                if ((x == 3 || x == 12) && (z == 3 || z == 12)) {
                    setIfAir(chunk, pos, worldX, FLOOR_Y + 1, worldZ, palette.cabinet());
                    setIfAir(chunk, pos, worldX, FLOOR_Y + 2, worldZ, palette.fan());
                }
            }
        }
    }

    private static void decorateGeneratorRoom(ChunkAccess chunk, BlockPos.MutableBlockPos pos,
                                              int worldX, int worldZ, int x, int z,
                                              int variant, Palette palette) {
        // Variant 0 spreads eight small generators along columns 3 and 12; variant 1 puts four
        // medium ones at (4 or 11, 4 or 11).
        if (variant == 0) {
            if ((x == 3 || x == 12) && (z == 3 || z == 6 || z == 10 || z == 13)) {
                setIfAir(chunk, pos, worldX, FLOOR_Y + 1, worldZ, palette.generatorSmall());
            }
        } else if (variant == 1) {
            if ((x == 4 || x == 11) && (z == 4 || z == 11)) {
                setIfAir(chunk, pos, worldX, FLOOR_Y + 1, worldZ, palette.generatorMedium());
            }
        } else if (variant == 2) {
            // Variant 2 builds two 2x2 banks, north-west and south-east, each two blocks high.
            boolean largeBank = ((x == 3 || x == 4) && (z == 3 || z == 4))
                    || ((x == 11 || x == 12) && (z == 11 || z == 12));
            if (largeBank) {
                setIfAir(chunk, pos, worldX, FLOOR_Y + 1, worldZ, palette.generatorLarge());
                setIfAir(chunk, pos, worldX, FLOOR_Y + 2, worldZ, palette.generatorLarge());
            }
        } else if (variant == 3) {
            // Variants 3 and 4 build assemblies on rows 4 and 11, diesel two wide and turbine
            // three wide, the northern one facing SOUTH and the southern NORTH. column is the
            // offset from the assembly's first x: x 4 in turbine row 4 is column 1, the middle.
            if (z == 4 && x >= 3 && x <= 4) {
                placeGeneratorColumn(chunk, pos, worldX, worldZ, x - 3, 2, Direction.SOUTH,
                        palette.dieselGenerator());
            } else if (z == 11 && x >= 11 && x <= 12) {
                placeGeneratorColumn(chunk, pos, worldX, worldZ, x - 11, 2, Direction.NORTH,
                        palette.dieselGenerator());
            }
        } else {
            if (z == 4 && x >= 3 && x <= 5) {
                placeGeneratorColumn(chunk, pos, worldX, worldZ, x - 3, 3, Direction.SOUTH,
                        palette.turbineGenerator());
            } else if (z == 11 && x >= 10 && x <= 12) {
                placeGeneratorColumn(chunk, pos, worldX, worldZ, x - 10, 3, Direction.NORTH,
                        palette.turbineGenerator());
            }
        }
    }

    private static void placeGeneratorColumn(ChunkAccess chunk, BlockPos.MutableBlockPos pos,
                                             int worldX, int worldZ, int column, int width,
                                             Direction facing, BlockState generator) {
        Level3GeneratorAssemblyBlock.Part lowerPart;
        Level3GeneratorAssemblyBlock.Part upperPart;
        // Column 0 takes the left parts and the last column the right parts; anything between,
        // which only the three-wide turbine has, takes the middle parts.
        if (column == 0) {
            lowerPart = Level3GeneratorAssemblyBlock.Part.LOWER_LEFT;
            upperPart = Level3GeneratorAssemblyBlock.Part.UPPER_LEFT;
        } else if (column == width - 1) {
            lowerPart = Level3GeneratorAssemblyBlock.Part.LOWER_RIGHT;
            upperPart = Level3GeneratorAssemblyBlock.Part.UPPER_RIGHT;
        } else {
            lowerPart = Level3GeneratorAssemblyBlock.Part.LOWER_MIDDLE;
            upperPart = Level3GeneratorAssemblyBlock.Part.UPPER_MIDDLE;
        }
        BlockState lower = generator
                .m_61124_(Level3GeneratorAssemblyBlock.FACING, facing)
                .m_61124_(Level3GeneratorAssemblyBlock.PART, lowerPart);
        setIfAir(chunk, pos, worldX, FLOOR_Y + 1, worldZ, lower);
        setIfAir(chunk, pos, worldX, FLOOR_Y + 2, worldZ,
                lower.m_61124_(Level3GeneratorAssemblyBlock.PART, upperPart));
    }

    private static void decorateSideRoom(ChunkAccess chunk, BlockPos.MutableBlockPos pos,
                                         int worldX, int worldZ, SideRoom room,
                                         Palette palette) {
        int x = localX(worldX);
        int z = localZ(worldZ);
        // The back edge is the room's outer column: minX for western corners, maxX for eastern
        // ones.
        boolean backEdge = room.isBackEdge(x, z);
        boolean escapeLeverSpot = room.isEscapeLeverSpot(x, z);
        boolean equipmentSpot = false;

        // A light at y 7, just under the 8-high ceiling, in the room's middle: for a north-west
        // room (1+4)/2 = 2 and (1+5)/2 = 3 give local (2, 3). Its axis follows the door's axis.
        if (x == (room.minX() + room.maxX()) / 2 && z == (room.minZ() + room.maxZ()) / 2) {
            setIfAir(chunk, pos, worldX, FLOOR_Y + 2, worldZ,
                    room.doorFacing().m_122434_() == Direction.Axis.X
                            ? palette.lightX() : palette.lightZ());
        }
        // Wall pipes run along the whole back column at y 7, resting on the back wall.
        if (backEdge) {
            setIfAir(chunk, pos, worldX, FLOOR_Y + 2, worldZ,
                    wallPipeState(palette.wallPipe(), room.backWallFacing()));
        }
        if (escapeLeverSpot) {
            // isEscapeLeverPosition finds this same block from its position alone, without reading
            // the placed state.
            BlockState lever = Blocks.f_50164_.m_49966_()
                    .m_61124_(LeverBlock.f_53179_, AttachFace.WALL)
                    .m_61124_(LeverBlock.f_54117_, room.backWallFacing().m_122424_())
                    .m_61124_(LeverBlock.f_54622_, false);
            setIfAir(chunk, pos, worldX, FLOOR_Y + 1, worldZ, lever);
        }

        // The escape lever spot is never used for themed equipment.
        switch (room.type()) {
            case GENERATOR -> {
                // Even alongIndex steps get equipment: for rows 1..5 that is z 1, 3 and 5, and z 3
                // is the lever spot, so only z 1 and 5 receive a generator, small or medium by a
                // hash bit.
                equipmentSpot = !escapeLeverSpot && backEdge && room.alongIndex(x, z) % 2 == 0;
                if (equipmentSpot) {
                    setIfAir(chunk, pos, worldX, FLOOR_Y + 1, worldZ,
                            (hash(worldX, worldZ, 0x33B) & 1L) == 0L
                                    ? palette.generatorSmall() : palette.generatorMedium());
                }
            }
            case SWITCHGEAR -> {
                // Switchgear fills every back-column block but the lever spot, four blocks in a
                // five-deep room.
                equipmentSpot = !escapeLeverSpot && backEdge;
                if (equipmentSpot) {
                    setIfAir(chunk, pos, worldX, FLOOR_Y + 1, worldZ, palette.switchgear());
                }
            }
            case BOILER -> {
                // Same even spots as the generator case, with a boiler or a pump chosen by a hash
                // bit.
                equipmentSpot = !escapeLeverSpot && backEdge && room.alongIndex(x, z) % 2 == 0;
                if (equipmentSpot) {
                    setIfAir(chunk, pos, worldX, FLOOR_Y + 1, worldZ,
                            (hash(worldX, worldZ, 0x347) & 1L) == 0L
                                    ? palette.boiler() : palette.pump());
                }
            }
            case STORAGE -> {
                equipmentSpot = !escapeLeverSpot && backEdge && room.alongIndex(x, z) % 2 == 0;
                if (equipmentSpot) {
                    setIfAir(chunk, pos, worldX, FLOOR_Y + 1, worldZ, palette.cabinet());
                }
            }
        }

        // One remaining spot in five by hash gets a live wire, never the lever, equipment or loot
        // spot; unlike corridors, no neighbour spacing applies here.
        if (!escapeLeverSpot && !equipmentSpot && !isLevel3LootSpot(worldX, worldZ)
                && Math.floorMod(hash(worldX, worldZ, 0x355), 5L) == 0L) {
            setIfAir(chunk, pos, worldX, FLOOR_Y + 1, worldZ, palette.liveWire());
        }
    }

    private static BlockState wallPipeState(BlockState pipe, Direction supportWall) {
        // The pipe's property is set to the wall it rests on.
        return pipe.m_61124_(Level3WallPipeBlock.f_54117_, supportWall);
    }

    private static void setIfAir(ChunkAccess chunk, BlockPos.MutableBlockPos pos,
                                 int x, int y, int z, BlockState state) {
        // Writes only when the existing state passes the m_60795_ test, so earlier placements win;
        // in side rooms the lever is placed before any equipment or wire.
        pos.m_122178_(x, y, z);
        if (chunk.m_8055_(pos).m_60795_()) {
            chunk.m_6978_(pos, state, false);
        }
    }

    private static boolean isLevel3LootSpot(int worldX, int worldZ) {
        RoomType type = roomType(cellX(worldX), cellZ(worldZ));
        int x = localX(worldX);
        int z = localZ(worldZ);
        // A storage room holds barrels at local (5, 5) and (11, 11), clear of the aisle and of the
        // cabinet columns; room cells never have side rooms, so the return here skips that lookup.
        if (type == RoomType.STORAGE) {
            return (x == 5 && z == 5) || (x == 11 && z == 11);
        }
        // Side-room spots sit one block diagonally in from the back corner nearer the cell centre:
        // local (2, 4) in a north-west room, next to corner (1, 5).
        SideRoom room = getSideRoom(cellX(worldX), cellZ(worldZ));
        return room != null && room.isLootSpot(x, z);
    }

    @Override
    public void m_214194_(WorldGenRegion region, StructureManager structureManager,
                          RandomState randomState, ChunkAccess chunk) {
        // Puts a barrel on every loot spot of the chunk, overwriting whatever is at y 6, and
        // attaches a barrel entity with the shared loot table and a seed hashed from the barrel's
        // position, so each barrel's contents are fixed by where it stands.
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int chunkMinX = chunk.m_7697_().m_45604_();
        int chunkMinZ = chunk.m_7697_().m_45605_();
        BlockState barrelState = Blocks.f_50618_.m_49966_().m_61124_(BarrelBlock.f_49042_, Direction.UP);

        for (int localChunkX = 0; localChunkX < 16; localChunkX++) {
            for (int localChunkZ = 0; localChunkZ < 16; localChunkZ++) {
                int worldX = chunkMinX + localChunkX;
                int worldZ = chunkMinZ + localChunkZ;
                if (!isLevel3LootSpot(worldX, worldZ)) {
                    continue;
                }
                pos.m_122178_(worldX, FLOOR_Y + 1, worldZ);
                chunk.m_6978_(pos, barrelState, false);
                // pos is reused for every column, so the entity is built with the value from
                // pos.m_7949_() rather than with pos itself.
                BlockPos barrelPos = pos.m_7949_();
                BarrelBlockEntity barrel = new BarrelBlockEntity(barrelPos, barrelState);
                barrel.m_59626_(LEVEL3_LOOT_TABLE, hash(worldX, worldZ, 0x38B));
                chunk.m_142169_(barrel);
            }
        }
    }

    @Override
    public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level,
                         RandomState randomState) {
        // Same answer for every column and heightmap type: one above the solid top, interior or
        // not.
        return SOLID_TOP_Y + 1;
    }

    @Override
    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState randomState) {
        // Builds a plain view of one column: air everywhere, brick from y 0 to 24, and for
        // interior columns floor or oil at 5 with air up to the ceiling, which stays brick. Doors,
        // bars and decorations are not included.
        BlockState[] states = new BlockState[level.m_141928_()];
        BlockState brick = ModBlocks.LEVEL3_BRICK.get().m_49966_();
        BlockState floor = ModBlocks.LEVEL3_CONCRETE_FLOOR.get().m_49966_();
        BlockState oil = ModBlocks.LEVEL3_OIL_FLOOR.get().m_49966_();
        BlockState air = Blocks.f_50016_.m_49966_();
        for (int i = 0; i < states.length; i++) {
            states[i] = air;
        }
        // Turns a world y into an array index: when level.m_141937_() is -64 the offset is 64, so
        // y 0 lands at index 64.
        int offset = -level.m_141937_();
        for (int y = 0; y <= SOLID_TOP_Y; y++) {
            states[y + offset] = brick;
        }
        if (isInterior(x, z)) {
            states[FLOOR_Y + offset] = isOilSpot(x, z) ? oil : floor;
            int ceilingY = ceilingY(x, z);
            for (int y = FLOOR_Y + 1; y < ceilingY; y++) {
                states[y + offset] = air;
            }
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

    @Override
    public void m_213600_(List<String> info, RandomState randomState, BlockPos pos) {
        // Debug lines give the cell indices, the main room type (none for plain cells) and the
        // side-room type when the cell has one.
        int x = cellX(pos.m_123341_());
        int z = cellZ(pos.m_123343_());
        SideRoom sideRoom = getSideRoom(x, z);
        info.add("Level 3 cell: " + x + ", " + z);
        info.add("Level 3 room: " + roomType(x, z).name().toLowerCase());
        if (sideRoom != null) {
            info.add("Level 3 service room: " + sideRoom.type().name().toLowerCase());
        }
    }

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
     * roomType maps hash values to these constants by name, so their order has no effect on
     * selection.
     */
    private enum RoomType { NONE, GENERATOR, ASSEMBLY, BOILER, SWITCHGEAR, PUMP, STORAGE, SANCTUM }

    /**
     * Chosen by ordinal from the side-room hash, so reordering or adding constants changes which
     * cells get which type.
     */
    private enum SideRoomType { GENERATOR, SWITCHGEAR, BOILER, STORAGE }

    /**
     * Ordinal order is the order in which createSideRoom tries corners.
     */
    private enum Corner { NORTH_WEST, NORTH_EAST, SOUTH_WEST, SOUTH_EAST }

    /**
     * SEALED bars the whole opening; GATED bars it except for one gate column.
     */
    private enum BarrierKind { SEALED, GATED }

    /**
     * gatePosition is true only at the single gate column of a GATED opening; facing is the edge
     * direction, EAST or SOUTH.
     */
    private record Barrier(Direction.Axis axis, BarrierKind kind, boolean gatePosition,
                           Direction facing) { }

    /**
     * The root is the locker's left block; the right block and both cavity blocks are derived from
     * it and facing.
     */
    private record LockerPlacement(int rootX, int rootZ, Direction facing) { }

    private record LockerPart(Direction facing, boolean right) { }

    /** Per-thread cache of the last looked-up cell, so no locking is needed. */
    private static final class SideRoomCache {
        private int x;
        private int z;
        /**
         * Needed because null is a valid cached answer, so value alone cannot mark an empty cache.
         */
        private boolean initialized;
        private SideRoom value;

        private boolean matches(int checkedX, int checkedZ) {
            return initialized && x == checkedX && z == checkedZ;
        }

        private void set(int newX, int newZ, SideRoom newValue) {
            this.x = newX;
            this.z = newZ;
            this.value = newValue;
            this.initialized = true;
        }
    }

    /**
     * Same single-entry, per-thread scheme as SideRoomCache, for locker placements.
     */
    private static final class LockerPlacementCache {
        private int x;
        private int z;
        private boolean initialized;
        private LockerPlacement value;

        private boolean matches(int checkedX, int checkedZ) {
            return initialized && x == checkedX && z == checkedZ;
        }

        private void set(int newX, int newZ, LockerPlacement newValue) {
            this.x = newX;
            this.z = newZ;
            this.value = newValue;
            this.initialized = true;
        }
    }

    /** A small room in one corner of a cell, linked to the cell's hub through its door. */
    private record SideRoom(int cellX, int cellZ, Corner corner, SideRoomType type,
                            int minX, int maxX, int minZ, int maxZ,
                            int doorX, int doorZ, Direction doorFacing) {
        /**
         * Fixed layouts per corner: each room is 4 blocks in x by 5 in z inside local 1..14, with
         * the door one block outside its inner side on the middle row, facing EAST for western
         * corners and WEST for eastern ones; NORTH_WEST spans x 1..4, z 1..5 with the door at (5,
         * 3).
         */
        private static SideRoom create(int cellX, int cellZ, Corner corner, SideRoomType type) {
            return switch (corner) {
                case NORTH_WEST -> new SideRoom(cellX, cellZ, corner, type,
                        1, 4, 1, 5, 5, 3, Direction.EAST);
                case NORTH_EAST -> new SideRoom(cellX, cellZ, corner, type,
                        11, 14, 1, 5, 10, 3, Direction.WEST);
                case SOUTH_WEST -> new SideRoom(cellX, cellZ, corner, type,
                        1, 4, 10, 14, 5, 12, Direction.EAST);
                case SOUTH_EAST -> new SideRoom(cellX, cellZ, corner, type,
                        11, 14, 10, 14, 10, 12, Direction.WEST);
            };
        }

        private int worldX(int localX) {
            return cellX * CELL_SIZE + localX;
        }

        private int worldZ(int localZ) {
            return cellZ * CELL_SIZE + localZ;
        }

        private boolean contains(int localX, int localZ) {
            return localX >= minX && localX <= maxX && localZ >= minZ && localZ <= maxZ;
        }

        private boolean isDoor(int localX, int localZ) {
            return localX == doorX && localZ == doorZ;
        }

        private boolean isConnector(int localX, int localZ) {
            // An L from the door to the hub: along the door's row to hubX, then along column hubX
            // to hubZ. A north-west room with hub (8, 9) gets x 5..8 at z 3 and z 3..9 at x 8.
            int hubX = hubX(cellX, cellZ);
            int hubZ = hubZ(cellX, cellZ);
            boolean horizontal = localZ == doorZ && between(localX, doorX, hubX);
            boolean vertical = localX == hubX && between(localZ, doorZ, hubZ);
            return horizontal || vertical;
        }

        private boolean isBackEdge(int localX, int localZ) {
            return switch (corner) {
                case NORTH_WEST, SOUTH_WEST -> localX == minX;
                case NORTH_EAST, SOUTH_EAST -> localX == maxX;
            };
        }

        private boolean isEscapeLeverSpot(int localX, int localZ) {
            // The middle row of the back column: z 3 for northern rooms (rows 1..5) and z 12 for
            // southern ones (rows 10..14).
            return isBackEdge(localX, localZ) && localZ == (minZ + maxZ) / 2;
        }

        private int alongIndex(int localX, int localZ) {
            // Counts rows from the room's northern edge, whatever the corner.
            return localZ - minZ;
        }

        private Direction backWallFacing() {
            // The back wall is the outer side: WEST for western corners, EAST for eastern ones.
            return switch (corner) {
                case NORTH_WEST, SOUTH_WEST -> Direction.WEST;
                case NORTH_EAST, SOUTH_EAST -> Direction.EAST;
            };
        }

        private boolean isLootSpot(int localX, int localZ) {
            return switch (corner) {
                case NORTH_WEST -> localX == minX + 1 && localZ == maxZ - 1;
                case NORTH_EAST -> localX == maxX - 1 && localZ == maxZ - 1;
                case SOUTH_WEST -> localX == minX + 1 && localZ == minZ + 1;
                case SOUTH_EAST -> localX == maxX - 1 && localZ == minZ + 1;
            };
        }
    }

    /**
     * Positional record: components must stay in the same order as the arguments in createPalette.
     */
    private record Palette(
            BlockState brick,
            BlockState dampBrick,
            BlockState sootBrick,
            BlockState floor,
            BlockState oilFloor,
            BlockState crackedCeiling,
            BlockState lightX,
            BlockState lightZ,
            BlockState conduitX,
            BlockState conduitZ,
            BlockState cableX,
            BlockState cableZ,
            BlockState largePipeX,
            BlockState largePipeZ,
            BlockState wallPipe,
            BlockState cabinet,
            BlockState transformer,
            BlockState fan,
            BlockState barsX,
            BlockState barsZ,
            BlockState barGate,
            BlockState serviceDoor,
            BlockState liveWire,
            BlockState locker,
            BlockState generatorSmall,
            BlockState generatorMedium,
            BlockState generatorLarge,
            BlockState dieselGenerator,
            BlockState turbineGenerator,
            BlockState boiler,
            BlockState pump,
            BlockState workbench,
            BlockState switchgear
    ) { }
}
