package com.pritavex.backrooms.world.dimension;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.pritavex.backrooms.block.Level2ExitGateBlock;
import com.pritavex.backrooms.block.Level2LargeSteamPipeBlock;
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
 * The instance holds only its biome; all layout work is done by static helpers that read nothing
 * but coordinates and constants.
 */
public class BackroomsLevel2ChunkGenerator extends ChunkGenerator {
    /**
     * Only the biome holder is stored; decoding passes it to the constructor, which rebuilds the
     * fixed biome source, so the generator carries no other saved settings.
     */
    public static final Codec<BackroomsLevel2ChunkGenerator> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Biome.f_47431_.fieldOf("biome").forGetter(generator -> generator.biomeHolder)
    ).apply(instance, BackroomsLevel2ChunkGenerator::new));

    /**
     * Loot table given to every barrel placed in the barrel pass; each barrel also gets its own
     * position-hash seed.
     */
    private static final ResourceLocation LEVEL2_LOOT_TABLE = ResourceLocation.fromNamespaceAndPath("uniksbackrooms",
            "chests/level2_supply_crate");
    /**
     * Side of the square cells that share one cellHash during tunnel decoration, so pipe side,
     * pipe kind and low-pipe runs stay the same across a 32x32 area.
     */
    private static final int CELL_SIZE = 32;
    /**
     * Length in x of one route segment; each segment has a single centre z, and the turns between
     * segments sit on multiples of 96.
     */
    private static final int ROUTE_SEGMENT_LENGTH = 96;
    /**
     * Added to 16 to give each segment's tunnel centre z; the eight values repeat, so the route
     * zigzags between z -48 and 80 with a period of 768 blocks in x.
     */
    private static final int[] ROUTE_OFFSETS = new int[]{0, 32, 64, 32, 0, -32, -64, -32};
    /**
     * Lowest floor height; getFloorY adds 0 to 5 on top, so floors range from y 6 to 11.
     */
    private static final int BASE_FLOOR_Y = 6;
    /**
     * Open height above each floor: floor+1 to floor+4 are carved, floor+5 is the ceiling, and
     * ceiling fixtures hang at floor+4.
     */
    private static final int TUNNEL_HEIGHT = 4;
    private static final int BRIDGE_LENGTH = 10;
    /**
     * How far below the bridge floor the two flanking wall columns of a bridge start, so the open
     * drop under the span is lined on both sides.
     */
    private static final int BRIDGE_WALL_DEPTH = 60;
    /**
     * Open length of an exit corridor; its far wall and gate sit one step further out, at outward
     * distance 15.
     */
    private static final int EXIT_CORRIDOR_DEPTH = 14;
    /**
     * Past the minimum distance, about one segment in 18 becomes an exit segment.
     */
    private static final int EXIT_SEGMENT_FREQUENCY = 18;
    /**
     * An exit segment needs its centre x at least this far from x 0, which makes segments 10 and
     * -11 the first candidates on each side.
     */
    private static final int MIN_EXIT_DISTANCE = 1000;
    /**
     * Roughly one in three non-exit segments is a bridge segment, provided its ends pass the
     * level-floor check.
     */
    private static final int BRIDGE_SEGMENT_FREQUENCY = 3;
    /**
     * Candidate slots for corridor frames in each segment, 29 blocks apart plus a jitter of 0 to
     * 12.
     */
    private static final int FRAMES_PER_SEGMENT = 3;
    /**
     * Top of the solid mass; every column is filled up to and including this y unless carved,
     * bridged or void.
     */
    private static final int SOLID_TOP_Y = 28;
    /**
     * Fixed seed for all layout hashes; the world seed is never read, so every world gets the same
     * layout.
     */
    private static final long LEVEL_SEED = 22676845192317L;

    /**
     * Kept only so the codec can write the biome back out.
     */
    private final Holder<Biome> biomeHolder;

    /**
     * Wraps the holder in a FixedBiomeSource, so every position reports this one biome.
     */
    public BackroomsLevel2ChunkGenerator(Holder<Biome> biome) {
        super(new FixedBiomeSource(biome));
        this.biomeHolder = biome;
    }

    @Override
    protected Codec<? extends ChunkGenerator> m_6909_() {
        return CODEC;
    }

    // Deterministic coordinate hash; the salt separates independent feature rolls.
    private static long hash(int x, int z, long salt) {
        long value = LEVEL_SEED + salt;
        value ^= x * 341873128712L;
        value ^= z * 132897987541L;
        // The multiply-and-shift rounds spread the input across all 64 bits, so callers can read
        // separate decisions from different bit ranges of one value, as the room and cell code
        // does with shifts such as >>> 12 and >>> 28.
        value *= 6364136223846793005L;
        value ^= value >>> 29;
        value *= -49064778989728563L;
        value ^= value >>> 32;
        return value;
    }

    /**
     * Folds value into a ramp that rises from 0 to period/2 and falls back; floorMod keeps
     * negative coordinates on the same pattern. Example with period 768: 500 gives local 500,
     * which is above 384, so the result is 768 - 500 = 268.
     */
    private static int triangleWave(int value, int period) {
        int local = Math.floorMod(value, period);
        return local <= period / 2 ? local : period - local;
    }

    /**
     * Sums three stepped triangle waves: x adds 0 to 2 (384/192), z adds 0 to 2 (480/240), and
     * beyond 1024 blocks from the origin on either axis a diagonal wave adds 0 or 1. Example: x
     * 384, z 0 gives 2 + 0, floor y 8. Integer division makes the floor change in whole steps,
     * which the bridge, frame and exit checks compare for exact equality.
     */
    public static int getFloorY(int worldX, int worldZ) {
        int elevation = triangleWave(worldX, 768) / 192;
        elevation += triangleWave(worldZ, 960) / 240;

        if (Math.max(Math.abs(worldX), Math.abs(worldZ)) > 1024) {
            elevation += triangleWave(worldX + worldZ, 576) / 288;
        }

        return BASE_FLOOR_Y + elevation;
    }

    /**
     * One hash for all columns of a 32x32 cell; floorDiv keeps cells aligned for negative
     * coordinates.
     */
    private static long getCellHash(int worldX, int worldZ) {
        return hash(Math.floorDiv(worldX, CELL_SIZE), Math.floorDiv(worldZ, CELL_SIZE), 17L);
    }

    /**
     * floorMod lets negative segments continue the pattern: segment -1 takes offset -32 and so
     * centre z -16.
     */
    private static int getRouteCenterZ(int segment) {
        return 16 + ROUTE_OFFSETS[Math.floorMod(segment, ROUTE_OFFSETS.length)];
    }

    /**
     * floorDiv puts x -1 in segment -1 rather than 0.
     */
    private static int getRouteSegment(int worldX) {
        return Math.floorDiv(worldX, ROUTE_SEGMENT_LENGTH);
    }

    /**
     * Rounds x to the nearest multiple of 96, the boundary between segments index-1 and index.
     * Example: x 140 gives floorDiv(188, 96) = 1, so the turn is at x 96.
     */
    private static int getNearestTurnIndex(int worldX) {
        return Math.floorDiv(worldX + ROUTE_SEGMENT_LENGTH / 2, ROUTE_SEGMENT_LENGTH);
    }

    private static int getTurnCenterX(int worldX) {
        return getNearestTurnIndex(worldX) * ROUTE_SEGMENT_LENGTH;
    }

    /**
     * The route is the centre lane plus one lane on each side, 3 wide; decorateTunnel puts its
     * pipe and cable on the two outer lanes.
     */
    private static boolean isHorizontalRoute(int worldX, int worldZ) {
        int centerZ = getRouteCenterZ(getRouteSegment(worldX));
        return Math.abs(worldZ - centerZ) <= 1;
    }

    /**
     * A turn is 3 wide in x around a segment boundary and spans from the western segment's centre
     * z to the eastern one's, padded by one, so it opens into both horizontal tunnels. Example:
     * turn index 1 joins segment 0 (z 16) and segment 1 (z 48), covering z 15 to 49.
     */
    private static boolean isVerticalTurn(int worldX, int worldZ) {
        int turnIndex = getNearestTurnIndex(worldX);
        int centerX = turnIndex * ROUTE_SEGMENT_LENGTH;

        if (Math.abs(worldX - centerX) > 1) {
            return false;
        }

        int previousZ = getRouteCenterZ(turnIndex - 1);
        int nextZ = getRouteCenterZ(turnIndex);
        int minZ = Math.min(previousZ, nextZ) - 1;
        int maxZ = Math.max(previousZ, nextZ) + 1;
        return worldZ >= minZ && worldZ <= maxZ;
    }

    /**
     * Segments 10 and -11 are the first whose centre lies 1000 or more from x 0 (1008 and -1008)
     * and are always exits; further out a salted hash picks about one in 18.
     */
    private static boolean isExitSegment(int segment) {
        int centerX = segment * ROUTE_SEGMENT_LENGTH + ROUTE_SEGMENT_LENGTH / 2;

        if (Math.abs(centerX) < MIN_EXIT_DISTANCE) {
            return false;
        }

        boolean firstAfterStart = segment == 10 || segment == -11;
        return firstAfterStart || Math.floorMod(hash(segment, 0, 887L), EXIT_SEGMENT_FREQUENCY) == 0L;
    }

    /**
     * Exit status wins over bridge status; the two tests use different salts on the same segment
     * index.
     */
    private static boolean isBridgeSegment(int segment) {
        return !isExitSegment(segment) && Math.floorMod(hash(segment, 0, 911L), BRIDGE_SEGMENT_FREQUENCY) == 0L;
    }

    /**
     * Returns a record only for the 10x3 span in the middle of a bridge segment, local x 43 to 52,
     * and only when the end check passes; otherwise null, and the column is built as ordinary
     * tunnel.
     */
    private static Level2BridgeSection getBridgeSection(int worldX, int worldZ) {
        int segment = getRouteSegment(worldX);

        if (!isBridgeSegment(segment)) {
            return null;
        }

        int startX = segment * ROUTE_SEGMENT_LENGTH + ROUTE_SEGMENT_LENGTH / 2 - BRIDGE_LENGTH / 2;
        int endX = startX + BRIDGE_LENGTH - 1;
        int centerZ = getRouteCenterZ(segment);

        if (worldX < startX || worldX > endX || Math.abs(worldZ - centerZ) > 1) {
            return null;
        }

        int floorY = getValidBridgeFloorY(segment);

        if (floorY == Integer.MIN_VALUE) {
            return null;
        }

        return new Level2BridgeSection(worldX, worldZ, startX, endX, centerZ, floorY);
    }

    // A bridge is only valid when the floor on both ends is level across the route width.
    private static int getValidBridgeFloorY(int segment) {
        if (!isBridgeSegment(segment)) {
            return Integer.MIN_VALUE;
        }

        int startX = segment * ROUTE_SEGMENT_LENGTH + ROUTE_SEGMENT_LENGTH / 2 - BRIDGE_LENGTH / 2;
        int endX = startX + BRIDGE_LENGTH - 1;
        int centerZ = getRouteCenterZ(segment);
        // The reference height is the centre-lane column just west of the span; all six end
        // columns, three at startX-1 and three at endX+1, must equal it. Integer.MIN_VALUE is the
        // no-bridge sentinel that every caller tests for.
        int floorY = getFloorY(startX - 1, centerZ);

        for (int offsetZ = -1; offsetZ <= 1; offsetZ++) {
            if (getFloorY(startX - 1, centerZ + offsetZ) != floorY
                    || getFloorY(endX + 1, centerZ + offsetZ) != floorY) {
                return Integer.MIN_VALUE;
            }
        }

        return floorY;
    }

    /**
     * Gives the bridge floor for the two wall columns flanking the span (|dz| = 2) and the
     * sentinel elsewhere; both the fill and the noise column use it to start those walls 60 below
     * the bridge floor instead of at y 0.
     */
    private static int getBridgeWallFloorY(int worldX, int worldZ) {
        int segment = getRouteSegment(worldX);
        int floorY = getValidBridgeFloorY(segment);

        if (floorY == Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }

        int startX = segment * ROUTE_SEGMENT_LENGTH + ROUTE_SEGMENT_LENGTH / 2 - BRIDGE_LENGTH / 2;
        int endX = startX + BRIDGE_LENGTH - 1;
        int centerZ = getRouteCenterZ(segment);

        return worldX >= startX && worldX <= endX && Math.abs(worldZ - centerZ) == 2 ? floorY : Integer.MIN_VALUE;
    }

    /**
     * Frames are skipped in exit, bridge and pipe-hall segments; the 313-salt test here is the
     * same one isPipeHall uses.
     */
    private static Level2CorridorFrame getCorridorFrame(int worldX, int worldZ) {
        int segment = getRouteSegment(worldX);

        if (isExitSegment(segment) || isBridgeSegment(segment)) {
            return null;
        }

        if ((hash(segment, 0, 313L) & 7L) == 0L) {
            return null;
        }

        int frameX = Integer.MIN_VALUE;

        // Slot bases are local x 8, 37 and 66, each shifted by 0 to 12, so the candidate ranges
        // 8-20, 37-49 and 66-78 never overlap; the loop only asks whether this column is one of
        // the three.
        for (int slot = 0; slot < FRAMES_PER_SEGMENT; slot++) {
            long frameHash = hash(segment, slot, 977L);
            int candidateX = segment * ROUTE_SEGMENT_LENGTH + 8 + slot * 29
                    + (int) Math.floorMod(frameHash >>> 9, 13L);

            if (worldX == candidateX) {
                frameX = candidateX;
                break;
            }
        }

        if (frameX == Integer.MIN_VALUE) {
            return null;
        }

        // A frame crosses five columns in z: the three tunnel lanes plus the wall line on each
        // side, where its posts stand.
        int centerZ = getRouteCenterZ(segment);
        int outerLeftZ = centerZ - 2;
        int outerRightZ = centerZ + 2;

        if (worldX != frameX || worldZ < outerLeftZ || worldZ > outerRightZ) {
            return null;
        }

        // Centre ±2 is the wall line where a side room's doorway sits, so a frame is dropped when
        // it would land on either room's door column.
        Level2SideRoom northRoom = getSideRoom(frameX, centerZ - 2);
        Level2SideRoom southRoom = getSideRoom(frameX, centerZ + 2);

        if ((northRoom != null && northRoom.doorX() == frameX)
                || (southRoom != null && southRoom.doorX() == frameX)) {
            return null;
        }

        // All five columns must share the centre floor, so a frame never straddles a floor step.
        int floorY = getFloorY(frameX, centerZ);

        for (int offsetZ = -2; offsetZ <= 2; offsetZ++) {
            if (getFloorY(frameX, centerZ + offsetZ) != floorY) {
                return null;
            }
        }

        // Outer columns become full posts; inner ones get a beam at floor+4 in the fill.
        boolean postColumn = worldZ == outerLeftZ || worldZ == outerRightZ;
        return new Level2CorridorFrame(postColumn, floorY);
    }

    /**
     * The corridor runs outward from the tunnel wall line on the side chosen by bit 8, five
     * columns wide around the segment centre x. It is dropped, leaving the segment with no exit,
     * unless the floor is level on the 3x2 patch of route in front of the opening. Example: centre
     * z 16 and side +1 give wallZ 18 and outerZ 33, so the corridor covers z 18 to 33.
     */
    private static Level2ExitCorridor getExitCorridor(int worldX, int worldZ) {
        int segment = getRouteSegment(worldX);

        if (!isExitSegment(segment)) {
            return null;
        }

        long exitHash = hash(segment, 0, 887L);
        int centerX = segment * ROUTE_SEGMENT_LENGTH + ROUTE_SEGMENT_LENGTH / 2;
        int centerZ = getRouteCenterZ(segment);
        int sideSign = (exitHash >>> 8 & 1L) == 0L ? -1 : 1;
        int wallZ = centerZ + sideSign * 2;
        int outerZ = wallZ + sideSign * (EXIT_CORRIDOR_DEPTH + 1);
        int floorY = getFloorY(centerX, centerZ);

        for (int offsetX = -1; offsetX <= 1; offsetX++) {
            if (getFloorY(centerX + offsetX, centerZ) != floorY
                    || getFloorY(centerX + offsetX, centerZ + sideSign) != floorY) {
                return null;
            }
        }

        if (Math.abs(worldX - centerX) > 2) {
            return null;
        }

        if (worldZ < Math.min(wallZ, outerZ) || worldZ > Math.max(wallZ, outerZ)) {
            return null;
        }

        return new Level2ExitCorridor(
                worldX,
                worldZ,
                centerX,
                centerZ,
                sideSign,
                EXIT_CORRIDOR_DEPTH,
                exitHash,
                floorY
        );
    }

    /**
     * About one segment in eight (low 3 bits of the 313 hash) widens into a hall 25 long (local x
     * 36 to 60) and 15 wide (centre z ±7).
     */
    private static boolean isPipeHall(int worldX, int worldZ) {
        int segment = getRouteSegment(worldX);

        if (isExitSegment(segment) || isBridgeSegment(segment)) {
            return false;
        }

        int localX = Math.floorMod(worldX, ROUTE_SEGMENT_LENGTH);
        int centerZ = getRouteCenterZ(segment);
        long hallHash = hash(segment, 0, 313L);

        return (hallHash & 7L) == 0L
                && localX >= 36
                && localX <= 60
                && Math.abs(worldZ - centerZ) <= 7;
    }

    /**
     * A segment may hold two rooms: a primary on a hash-chosen side and a secondary, from another
     * salt, on the opposite side. Opposite sides cover disjoint z, so at most one claims a column;
     * the primary is tried first.
     */
    private static Level2SideRoom getSideRoom(int worldX, int worldZ) {
        int segment = getRouteSegment(worldX);

        if (isExitSegment(segment) || isBridgeSegment(segment)) {
            return null;
        }

        if ((hash(segment, 0, 313L) & 7L) == 0L) {
            return null;
        }

        long primaryHash = hash(segment, 0, 509L);
        int primarySide = (primaryHash >>> 4 & 1L) == 0L ? -1 : 1;
        Level2SideRoom primary = getSideRoom(worldX, worldZ, segment, primaryHash, primarySide);

        if (primary != null) {
            return primary;
        }

        long secondaryHash = hash(segment, 0, 521L);
        return getSideRoom(worldX, worldZ, segment, secondaryHash, -primarySide);
    }

    /**
     * About one hash in four (low bits 11) yields no room. Width is 10 to 17, start local x 14 to
     * 59 and depth 7 to 14, each read from its own bit range. Columns startX to endX inclusive,
     * from the tunnel wall line out to outerWallZ, belong to the room, walls included. Example:
     * width 12, start 20 gives local x 20 to 32 with the door at 26.
     */
    private static Level2SideRoom getSideRoom(int worldX, int worldZ, int segment, long roomHash, int sideSign) {
        if ((roomHash & 3L) == 3L) {
            return null;
        }

        int localX = Math.floorMod(worldX, ROUTE_SEGMENT_LENGTH);
        int roomWidth = 10 + (int) (roomHash >>> 12 & 7L);
        int startLocalX = 14 + (int) Math.floorMod(roomHash >>> 20, 46L);

        if (startLocalX + roomWidth > ROUTE_SEGMENT_LENGTH - 12) {
            startLocalX = ROUTE_SEGMENT_LENGTH - 12 - roomWidth;
        }

        int endLocalX = startLocalX + roomWidth;

        if (localX < startLocalX || localX > endLocalX) {
            return null;
        }

        int centerZ = getRouteCenterZ(segment);
        int depth = 7 + (int) (roomHash >>> 28 & 7L);
        int wallZ = centerZ + sideSign * 2;
        int outerWallZ = wallZ + sideSign * (depth + 1);
        int minZ = Math.min(wallZ, outerWallZ);
        int maxZ = Math.max(wallZ, outerWallZ);

        if (worldZ < minZ || worldZ > maxZ) {
            return null;
        }

        int segmentStartX = segment * ROUTE_SEGMENT_LENGTH;
        int startX = segmentStartX + startLocalX;
        int endX = segmentStartX + endLocalX;
        int doorX = startX + roomWidth / 2;
        // Void rooms, about one in five, keep only their wall-line row; every column further out,
        // their own outer walls included, gets no blocks in the fill.
        boolean voidRoom = Math.floorMod(roomHash >>> 36, 5L) == 0L;
        int variant = (int) (roomHash >>> 40 & 3L);

        return new Level2SideRoom(worldX, worldZ, startX, endX, doorX, centerZ, sideSign, roomWidth, depth, roomHash, voidRoom, variant);
    }

    /**
     * One floor for the whole room, read at the doorway on the route centre lane, so the room
     * floor meets the tunnel floor at the door even where the terrain steps.
     */
    private static int getRoomFloorY(Level2SideRoom room) {
        return getFloorY(room.doorX(), room.centerZ());
    }

    private static boolean isTunnel(int worldX, int worldZ) {
        return isHorizontalRoute(worldX, worldZ) || isVerticalTurn(worldX, worldZ) || isPipeHall(worldX, worldZ);
    }

    /**
     * 64-block squares; hash values 0 and 1 of eight make a zone with no tunnel lights.
     */
    private static boolean isDarkZone(int worldX, int worldZ) {
        long zoneHash = hash(Math.floorDiv(worldX, 64), Math.floorDiv(worldZ, 64), 41L);
        return (zoneHash & 7L) <= 1L;
    }

    /**
     * 80-block squares, one in eight hot; tunnel ceiling pipes there are steam pipes.
     */
    private static boolean isHotZone(int worldX, int worldZ) {
        long zoneHash = hash(Math.floorDiv(worldX, 80), Math.floorDiv(worldZ, 80), 71L);
        return (zoneHash & 7L) == 0L;
    }

    /**
     * Same 80-block grid with its own salt, one square in sixteen; cold zones get icy floor tiles
     * and, unless also hot, water ceiling pipes.
     */
    private static boolean isColdZone(int worldX, int worldZ) {
        long zoneHash = hash(Math.floorDiv(worldX, 80), Math.floorDiv(worldZ, 80), 73L);
        return (zoneHash & 0xfL) == 1L;
    }

    /**
     * Solid columns beside a tunnel column in the four axis directions get the textured wall mix;
     * rooms and exits do not count as tunnel here.
     */
    private static boolean isNearTunnel(int worldX, int worldZ) {
        return isTunnel(worldX + 1, worldZ)
                || isTunnel(worldX - 1, worldZ)
                || isTunnel(worldX, worldZ + 1)
                || isTunnel(worldX, worldZ - 1);
    }

    @Override
    public CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender, RandomState randomState, StructureManager structureManager, ChunkAccess chunk) {
        return CompletableFuture.supplyAsync(() -> {
            BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
            int chunkMinX = chunk.m_7697_().m_45604_();
            int chunkMinZ = chunk.m_7697_().m_45605_();
            // Block states are fetched once per chunk and passed down to the decorate methods.
            BlockState concrete = ModBlocks.LEVEL2_CONCRETE.get().m_49966_();
            BlockState dampConcrete = ModBlocks.LEVEL2_DAMP_CONCRETE.get().m_49966_();
            BlockState crackedConcrete = ModBlocks.LEVEL2_CRACKED_CONCRETE.get().m_49966_();
            BlockState brick = ModBlocks.LEVEL2_BRICK.get().m_49966_();
            BlockState grate = ModBlocks.LEVEL2_GRATE.get().m_49966_();
            BlockState icyConcrete = ModBlocks.LEVEL2_ICY_CONCRETE.get().m_49966_();
            BlockState light = ModBlocks.LEVEL2_LIGHT.get().m_49966_();
            BlockState pipeX = ModBlocks.LEVEL2_PIPE_X.get().m_49966_();
            BlockState pipeZ = ModBlocks.LEVEL2_PIPE_Z.get().m_49966_();
            BlockState pipeCross = ModBlocks.LEVEL2_PIPE_CROSS.get().m_49966_();
            BlockState waterPipeX = ModBlocks.LEVEL2_WATER_PIPE_X.get().m_49966_();
            BlockState waterPipeZ = ModBlocks.LEVEL2_WATER_PIPE_Z.get().m_49966_();
            BlockState steamPipeX = ModBlocks.LEVEL2_STEAM_PIPE_X.get().m_49966_();
            BlockState steamPipeZ = ModBlocks.LEVEL2_STEAM_PIPE_Z.get().m_49966_();
            BlockState largePipeX = ModBlocks.LEVEL2_LARGE_PIPE_X.get().m_49966_();
            BlockState largePipeZ = ModBlocks.LEVEL2_LARGE_PIPE_Z.get().m_49966_();
            BlockState largeSteamPipeX = ModBlocks.LEVEL2_LARGE_STEAM_PIPE_X.get().m_49966_();
            BlockState largeSteamPipeZ = ModBlocks.LEVEL2_LARGE_STEAM_PIPE_Z.get().m_49966_();
            BlockState cableX = ModBlocks.LEVEL2_CABLE_X.get().m_49966_();
            BlockState cableZ = ModBlocks.LEVEL2_CABLE_Z.get().m_49966_();
            BlockState cableCross = ModBlocks.LEVEL2_CABLE_CROSS.get().m_49966_();
            BlockState steamVent = ModBlocks.LEVEL2_STEAM_VENT.get().m_49966_();
            BlockState serviceDoor = ModBlocks.LEVEL2_SERVICE_DOOR.get().m_49966_();
            BlockState floorPipeX = ModBlocks.LEVEL2_FLOOR_PIPE_X.get().m_49966_();
            BlockState floorPipeZ = ModBlocks.LEVEL2_FLOOR_PIPE_Z.get().m_49966_();
            BlockState bridgePipeX = ModBlocks.LEVEL2_BRIDGE_PIPE_X.get().m_49966_();
            BlockState exitGate = ModBlocks.LEVEL2_EXIT_GATE.get().m_49966_();
            BlockState crate = ModBlocks.LEVEL1_BOX.get().m_49966_();
            BlockState air = Blocks.f_50016_.m_49966_();

            for (int localX = 0; localX < 16; localX++) {
                for (int localZ = 0; localZ < 16; localZ++) {
                    int worldX = chunkMinX + localX;
                    int worldZ = chunkMinZ + localZ;
                    Level2SideRoom sideRoom = getSideRoom(worldX, worldZ);
                    Level2ExitCorridor exitCorridor = getExitCorridor(worldX, worldZ);
                    Level2BridgeSection bridgeSection = getBridgeSection(worldX, worldZ);
                    boolean tunnel = isTunnel(worldX, worldZ);
                    boolean roomSpace = sideRoom != null;
                    boolean exitSpace = exitCorridor != null;
                    // Floor precedence is room, then exit corridor, then bridge, then terrain, so
                    // a room or corridor keeps one flat floor even where getFloorY steps.
                    int floorY = roomSpace ? getRoomFloorY(sideRoom)
                            : exitSpace ? exitCorridor.floorY()
                            : bridgeSection != null ? bridgeSection.floorY()
                            : getFloorY(worldX, worldZ);

                    // Void room columns receive no blocks at all, from the bottom to the top of
                    // the mass.
                    if (roomSpace && sideRoom.isVoidSpace()) {
                        continue;
                    }

                    // Only solid columns next to a route tunnel get the brick and damp mix; deeper
                    // mass and all open spaces use plain concrete.
                    boolean wallSurface = !tunnel && !roomSpace && !exitSpace && isNearTunnel(worldX, worldZ);
                    BlockState mass = wallSurface ? pickWallState(worldX, worldZ, concrete, dampConcrete, brick)
                            : concrete;
                    int bridgeWallFloorY = getBridgeWallFloorY(worldX, worldZ);
                    // Mass normally starts at y 0; bridge flank walls start 60 below the bridge
                    // floor.
                    int massBottomY = bridgeWallFloorY == Integer.MIN_VALUE ? 0 : bridgeWallFloorY - BRIDGE_WALL_DEPTH;

                    // Bridge columns get solid only from the ceiling upward plus one pipe block on
                    // the centre lane at floor height; nothing is written below the ceiling
                    // otherwise, so the side lanes are an open drop between the flanking walls.
                    if (bridgeSection != null) {
                        int bridgeCeilingY = floorY + TUNNEL_HEIGHT + 1;

                        for (int y = bridgeCeilingY; y <= SOLID_TOP_Y; y++) {
                            pos.m_122178_(worldX, y, worldZ);
                            chunk.m_6978_(pos, mass, false);
                        }

                        pos.m_122178_(worldX, bridgeCeilingY, worldZ);
                        // The ceiling cell is written twice: the loop put mass there and this
                        // replaces it with the ceiling mix.
                        chunk.m_6978_(pos, pickCeilingState(worldX, worldZ, concrete, dampConcrete, crackedConcrete), false);

                        if (bridgeSection.isCenterLine()) {
                            pos.m_122178_(worldX, floorY, worldZ);
                            chunk.m_6978_(pos, bridgePipeX, false);
                        }

                        continue;
                    }

                    Level2CorridorFrame frame = getCorridorFrame(worldX, worldZ);
                    boolean carvedColumn = frame != null || tunnel || roomSpace || exitSpace;
                    // Carving leaves floor+1 to floor+4 unwritten; for frames carvedFloorY equals
                    // this column's floor because getCorridorFrame required all five columns to
                    // match.
                    int carvedFloorY = frame != null ? frame.floorY() : floorY;

                    for (int y = massBottomY; y <= SOLID_TOP_Y; y++) {
                        if (carvedColumn && y > carvedFloorY && y <= carvedFloorY + TUNNEL_HEIGHT) {
                            continue;
                        }

                        pos.m_122178_(worldX, y, worldZ);
                        chunk.m_6978_(pos, mass, false);
                    }

                    // A non-post frame column gets floor, a beam at floor+4 and the ceiling,
                    // leaving floor+1 to floor+3 open to walk under; a post column is plain
                    // concrete from floor to floor+5, replacing the textured wall there. The
                    // continue skips the normal floor, ceiling and decoration, so no pipes, cables
                    // or lights appear on a frame's line.
                    if (frame != null) {
                        pos.m_122178_(worldX, frame.floorY(), worldZ);
                        chunk.m_6978_(pos, concrete, false);

                        if (frame.postColumn()) {
                            for (int y = frame.floorY() + 1; y <= frame.floorY() + TUNNEL_HEIGHT; y++) {
                                pos.m_122178_(worldX, y, worldZ);
                                chunk.m_6978_(pos, concrete, false);
                            }
                        } else {
                            pos.m_122178_(worldX, frame.floorY() + TUNNEL_HEIGHT, worldZ);
                            chunk.m_6978_(pos, concrete, false);
                        }

                        pos.m_122178_(worldX, frame.floorY() + TUNNEL_HEIGHT + 1, worldZ);
                        chunk.m_6978_(pos, concrete, false);
                        continue;
                    }

                    // Columns that are not open space are finished once the mass is in.
                    if (!tunnel && !roomSpace && !exitSpace) {
                        continue;
                    }

                    // Floor and ceiling replace the mass at floorY and floor+5 with their hashed
                    // variants.
                    BlockState floorState = pickFloorState(worldX, worldZ, concrete, dampConcrete, crackedConcrete, grate, icyConcrete);
                    pos.m_122178_(worldX, floorY, worldZ);
                    chunk.m_6978_(pos, floorState, false);

                    pos.m_122178_(worldX, floorY + TUNNEL_HEIGHT + 1, worldZ);
                    chunk.m_6978_(pos, pickCeilingState(worldX, worldZ, concrete, dampConcrete, crackedConcrete), false);

                    // Exactly one decorate method runs per open column, in the same precedence as
                    // the floor: room, exit corridor, then tunnel, which includes pipe halls.
                    if (roomSpace) {
                        decorateSideRoom(chunk, pos, sideRoom, floorY, concrete, dampConcrete, brick, air, serviceDoor,
                                crate, pipeX, pipeZ, waterPipeX, waterPipeZ, steamPipeX, steamPipeZ,
                                largePipeX, largePipeZ, largeSteamPipeX, largeSteamPipeZ);
                    } else if (exitSpace) {
                        decorateExitCorridor(chunk, pos, exitCorridor, floorY, concrete, dampConcrete, brick, air,
                                light, pipeZ, waterPipeZ, cableZ, exitGate);
                    } else {
                        decorateTunnel(chunk, pos, worldX, worldZ, floorY, light, pipeX, pipeZ, pipeCross, waterPipeX,
                                waterPipeZ, steamPipeX, steamPipeZ, largePipeX, largePipeZ, largeSteamPipeX,
                                largeSteamPipeZ, cableX, cableZ, cableCross, steamVent, floorPipeX, floorPipeZ);
                    }
                }
            }

            return chunk;
        }, executor);
    }

    /**
     * Low 5 bits zero (1 in 32) gives brick; otherwise low 3 bits 0 or 1 gives damp concrete,
     * roughly a quarter of columns.
     */
    private static BlockState pickWallState(int worldX, int worldZ, BlockState concrete, BlockState damp, BlockState brick) {
        long value = hash(worldX, worldZ, 107L);

        if ((value & 31L) == 0L) {
            return brick;
        }

        if ((value & 7L) <= 1L) {
            return damp;
        }

        return concrete;
    }

    private static BlockState pickFloorState(int worldX, int worldZ, BlockState concrete, BlockState damp,
                                             BlockState cracked, BlockState grate, BlockState icy) {
        // First match wins: icy on 1 in 8 columns inside cold zones, grate on 1 in 64, damp when
        // the low 4 bits are 0 to 2, cracked when the low 5 bits equal 3.
        long value = hash(worldX, worldZ, 131L);

        if (isColdZone(worldX, worldZ) && (value & 7L) == 0L) {
            return icy;
        }

        if ((value & 63L) == 0L) {
            return grate;
        }

        if ((value & 15L) <= 2L) {
            return damp;
        }

        if ((value & 31L) == 3L) {
            return cracked;
        }

        return concrete;
    }

    private static BlockState pickCeilingState(int worldX, int worldZ, BlockState concrete, BlockState damp, BlockState cracked) {
        // 1 in 32 cracked, then low 4 bits 0 or 1 damp; salt 149 keeps ceiling patterns apart from
        // the floor and wall picks at the same column.
        long value = hash(worldX, worldZ, 149L);

        if ((value & 31L) == 0L) {
            return cracked;
        }

        if ((value & 15L) <= 1L) {
            return damp;
        }

        return concrete;
    }

    private static void decorateSideRoom(ChunkAccess chunk, BlockPos.MutableBlockPos pos, Level2SideRoom room,
                                         int floorY, BlockState concrete, BlockState dampConcrete, BlockState brick,
                                         BlockState air, BlockState serviceDoor, BlockState crate, BlockState pipeX,
                                         BlockState pipeZ, BlockState waterPipeX, BlockState waterPipeZ, BlockState steamPipeX,
                                         BlockState steamPipeZ, BlockState largePipeX, BlockState largePipeZ,
                                         BlockState largeSteamPipeX, BlockState largeSteamPipeZ) {
        // The wall material follows the room's variant, so every wall of one room matches;
        // variants 0 and 3 both give concrete.
        BlockState wall = switch (room.variant()) {
            case 1 -> dampConcrete;
            case 2 -> brick;
            default -> concrete;
        };

        // Runs after the fill has laid floor and ceiling and carved floor+1 to floor+4. Door and
        // wall columns close that gap and return; interior columns may get a crate pile and one
        // pipe.
        if (room.isDoorway()) {
            // The door goes into the wall line at doorX, with room wall material above it.
            placeLevel2Door(chunk, pos, room.worldX(), room.worldZ(), floorY, serviceDoor, room.doorFacing(), wall);
            return;
        }

        if (room.isWall()) {
            for (int y = floorY + 1; y <= floorY + TUNNEL_HEIGHT; y++) {
                pos.m_122178_(room.worldX(), y, room.worldZ());
                chunk.m_6978_(pos, wall, false);
            }

            return;
        }

        boolean cratePile = room.isCratePile();

        if (cratePile) {
            pos.m_122178_(room.worldX(), floorY + 1, room.worldZ());
            chunk.m_6978_(pos, crate, false);

            if (room.isTallCratePile()) {
                pos.m_122178_(room.worldX(), floorY + 2, room.worldZ());
                chunk.m_6978_(pos, crate, false);
            }
        }

        if (room.isRoomPipeSpot()) {
            boolean alongX = room.pipeAlongX();
            boolean large = room.isLargePipeSpot();
            boolean dangerous = room.isDangerousPipeSpot();
            BlockState pipe;

            // The back-wall run is large, the east side-wall run and the z ceiling run are water,
            // and the rest use the small steam pipe.
            if (large) {
                pipe = alongX ? largePipeX : largePipeZ;
            } else if (room.isWaterPipeSpot()) {
                pipe = alongX ? waterPipeX : waterPipeZ;
            } else {
                pipe = alongX ? steamPipeX : steamPipeZ;
            }

            // A dangerous spot replaces the chosen pipe with a large steam pipe, which is then
            // placed at large-pipe height.
            if (dangerous) {
                pipe = (alongX ? largeSteamPipeX : largeSteamPipeZ)
                        .m_61124_(Level2LargeSteamPipeBlock.OUTLET_POSITIVE, room.steamOutletPositive(alongX));
                large = true;
            }

            // Ceiling pipes sit at floor+4; wall pipes at floor+2 if large, else floor+3.
            int pipeY = room.pipeY(floorY, large);

            // Crates take floor+1 and maybe floor+2, so on a pile only pipes at floor+3 or higher
            // go in; a large wall pipe at floor+2 is dropped there.
            if (!cratePile || pipeY >= floorY + 3) {
                pos.m_122178_(room.worldX(), pipeY, room.worldZ());
                chunk.m_6978_(pos, pipe, false);
            }
        }
    }

    private static void decorateExitCorridor(ChunkAccess chunk, BlockPos.MutableBlockPos pos, Level2ExitCorridor exit,
                                             int floorY, BlockState concrete, BlockState dampConcrete, BlockState brick,
                                             BlockState air, BlockState light, BlockState pipeZ, BlockState waterPipeZ,
                                             BlockState cableZ, BlockState exitGate) {
        // Bits 16-17 of the exit hash pick one material for the whole corridor; values 0 and 3
        // give brick.
        BlockState wall = switch ((int) (exit.hash() >>> 16 & 3L)) {
            case 1 -> dampConcrete;
            case 2 -> concrete;
            default -> brick;
        };

        // The gate is two blocks tall at floor+1 and floor+2, both halves sharing one facing, with
        // wall material closing floor+3 and floor+4.
        if (exit.isGateSpot()) {
            BlockState lowerGate = exitGate
                    .m_61124_(Level2ExitGateBlock.FACING, exit.gateFacing())
                    .m_61124_(Level2ExitGateBlock.HALF, DoubleBlockHalf.LOWER);
            pos.m_122178_(exit.worldX(), floorY + 1, exit.worldZ());
            chunk.m_6978_(pos, lowerGate, false);
            pos.m_122178_(exit.worldX(), floorY + 2, exit.worldZ());
            chunk.m_6978_(pos, lowerGate.m_61124_(Level2ExitGateBlock.HALF, DoubleBlockHalf.UPPER), false);

            for (int y = floorY + 3; y <= floorY + TUNNEL_HEIGHT; y++) {
                pos.m_122178_(exit.worldX(), y, exit.worldZ());
                chunk.m_6978_(pos, wall, false);
            }

            return;
        }

        if (exit.isWall()) {
            for (int y = floorY + 1; y <= floorY + TUNNEL_HEIGHT; y++) {
                pos.m_122178_(exit.worldX(), y, exit.worldZ());
                chunk.m_6978_(pos, wall, false);
            }

            return;
        }

        // Open corridor cells, including the three entrance cells in the tunnel wall line, are set
        // to air over the carved height. Then at floor+4 a light goes on the centre line at
        // outward distances 2, 7 and 12, a pipe on one side lane (plain or water by bit 24) and a
        // cable on the other.
        for (int y = floorY + 1; y <= floorY + TUNNEL_HEIGHT; y++) {
            pos.m_122178_(exit.worldX(), y, exit.worldZ());
            chunk.m_6978_(pos, air, false);
        }

        if (exit.isLightSpot()) {
            pos.m_122178_(exit.worldX(), floorY + TUNNEL_HEIGHT, exit.worldZ());
            chunk.m_6978_(pos, light, false);
        } else if (exit.isCeilingPipeSpot()) {
            BlockState selectedPipe = (exit.hash() >>> 24 & 1L) == 0L ? pipeZ : waterPipeZ;
            pos.m_122178_(exit.worldX(), floorY + TUNNEL_HEIGHT, exit.worldZ());
            chunk.m_6978_(pos, selectedPipe, false);
        } else if (exit.isCableSpot()) {
            pos.m_122178_(exit.worldX(), floorY + TUNNEL_HEIGHT, exit.worldZ());
            chunk.m_6978_(pos, cableZ, false);
        }
    }

    private static void placeLevel2Door(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int worldX, int worldZ, int floorY,
                                        BlockState serviceDoor, Direction facing, BlockState lintel) {
        // Writes a two-block door with the given facing, a left hinge and both remaining boolean
        // properties false, lower half at floor+1 and upper at floor+2; floor+3 and floor+4 get
        // lintel so the opening is only door height.
        BlockState lowerDoor = serviceDoor
                .m_61124_(DoorBlock.f_52726_, facing)
                .m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER)
                .m_61124_(DoorBlock.f_52728_, DoorHingeSide.LEFT)
                .m_61124_(DoorBlock.f_52727_, false)
                .m_61124_(DoorBlock.f_52729_, false);
        BlockState upperDoor = lowerDoor.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER);

        pos.m_122178_(worldX, floorY + 1, worldZ);
        chunk.m_6978_(pos, lowerDoor, false);

        pos.m_122178_(worldX, floorY + 2, worldZ);
        chunk.m_6978_(pos, upperDoor, false);

        for (int y = floorY + 3; y <= floorY + TUNNEL_HEIGHT; y++) {
            pos.m_122178_(worldX, y, worldZ);
            chunk.m_6978_(pos, lintel, false);
        }
    }

    private static void decorateTunnel(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int worldX, int worldZ, int floorY,
                                       BlockState light, BlockState pipeX, BlockState pipeZ, BlockState pipeCross,
                                       BlockState waterPipeX, BlockState waterPipeZ, BlockState steamPipeX,
                                       BlockState steamPipeZ, BlockState largePipeX, BlockState largePipeZ,
                                       BlockState largeSteamPipeX, BlockState largeSteamPipeZ, BlockState cableX,
                                       BlockState cableZ, BlockState cableCross, BlockState steamVent,
                                       BlockState floorPipeX, BlockState floorPipeZ) {
        // Decorates one route column in a fixed order: ceiling pipe, cable, light, pipe-hall pipe,
        // low pipe run, steam vent, loose floor pipe. The ceiling items all use floor+4, so a
        // later write on the same cell wins; the vent and floor pipe test the existing state
        // first.
        int localX = Math.floorMod(worldX, CELL_SIZE);
        int localZ = Math.floorMod(worldZ, CELL_SIZE);
        long cellHash = getCellHash(worldX, worldZ);
        boolean eastWest = isHorizontalRoute(worldX, worldZ);
        boolean northSouth = isVerticalTurn(worldX, worldZ);
        int horizontalCenterZ = getRouteCenterZ(getRouteSegment(worldX));
        int verticalCenterX = getTurnCenterX(worldX);
        // Per cell, the ceiling pipe takes one outer lane and the cable the mirrored lane, for
        // both x and z runs.
        int pipeSide = (cellHash >>> 12 & 1L) == 0L ? -1 : 1;
        boolean dark = isDarkZone(worldX, worldZ);
        boolean hot = isHotZone(worldX, worldZ);
        boolean cold = isColdZone(worldX, worldZ);
        boolean pipeXSpot = eastWest && worldZ == horizontalCenterZ + pipeSide;
        boolean pipeZSpot = northSouth && worldX == verticalCenterX + pipeSide;

        // Where an x pipe lane meets a z pipe lane a cross piece goes in; otherwise hot zones
        // force steam, three in four cells outside cold zones get plain pipe, and cold zones or
        // the remaining quarter get water.
        if (pipeXSpot || pipeZSpot) {
            BlockState selected;

            if (pipeXSpot && pipeZSpot) {
                selected = pipeCross;
            } else if (hot) {
                selected = pipeXSpot ? steamPipeX : steamPipeZ;
            } else if (!cold && (cellHash >>> 15 & 3L) != 0L) {
                selected = pipeXSpot ? pipeX : pipeZ;
            } else {
                selected = pipeXSpot ? waterPipeX : waterPipeZ;
            }

            pos.m_122178_(worldX, floorY + TUNNEL_HEIGHT, worldZ);
            chunk.m_6978_(pos, selected, false);
        }

        int cableSide = -pipeSide;
        boolean cableXSpot = eastWest && worldZ == horizontalCenterZ + cableSide;
        boolean cableZSpot = northSouth && worldX == verticalCenterX + cableSide;

        if (cableXSpot || cableZSpot) {
            pos.m_122178_(worldX, floorY + TUNNEL_HEIGHT, worldZ);
            chunk.m_6978_(pos, cableXSpot && cableZSpot ? cableCross : cableXSpot ? cableX : cableZ, false);
        }

        // Lights sit on the centre lane every 12 blocks, along x on the route and along z on
        // turns; dark zones get none. The modulus uses world coordinates, so spacing carries
        // across segments and chunks.
        if (!dark && shouldPlaceLight(worldX, worldZ, eastWest, northSouth)) {
            pos.m_122178_(worldX, floorY + TUNNEL_HEIGHT, worldZ);
            chunk.m_6978_(pos, light, false);
        }

        // In a pipe hall a large x pipe runs at floor+2 on the lanes at |dz| = 6, one in from the
        // hall's outermost lanes, broken by a 5-block gap at local x 46 to 50.
        if (isPipeHall(worldX, worldZ)) {
            int segmentLocalX = Math.floorMod(worldX, ROUTE_SEGMENT_LENGTH);
            boolean serviceGap = segmentLocalX >= 46 && segmentLocalX <= 50;

            if (Math.abs(worldZ - horizontalCenterZ) == 6 && !serviceGap) {
                pos.m_122178_(worldX, floorY + 2, worldZ);
                chunk.m_6978_(pos, largePipeX, false);
            }
        }

        // One cell in four gets a low run of large pipe on one outer lane at floor+1 or floor+2.
        // At a crossing the route direction wins unless bit 25 picks the turn; z runs only occur
        // on turns.
        boolean lowPipeRun = (cellHash >>> 22 & 3L) == 0L;

        if (lowPipeRun) {
            boolean alongX = eastWest && (!northSouth || (cellHash >>> 25 & 1L) == 0L);
            int sideSign = (cellHash >>> 26 & 1L) == 0L ? -1 : 1;
            boolean lowPipeSpot = alongX
                    ? eastWest && worldZ == horizontalCenterZ + sideSign
                    : northSouth && worldX == verticalCenterX + sideSign;
            // Pipe cells are left out where a crossing passage or an exit opening would be
            // blocked.
            boolean perpendicularPassage = isPerpendicularPassage(worldX, worldZ, alongX);

            if (lowPipeSpot && !perpendicularPassage) {
                int pipeY = floorY + 1 + (int) (cellHash >>> 27 & 1L);
                int localAlong = alongX ? localX : localZ;
                // Within a 32-block cell the run splits into eight 4-block pieces; piece 0 or 7
                // and one of pieces 2 to 5 always steam, and any other piece steams on a 1-in-8
                // hash of its own position. Example: localAlong 13 is piece 3, which steams if
                // requiredSteamSegmentB is 3.
                int requiredSteamSegmentA = (cellHash >>> 31 & 1L) == 0L ? 0 : 7;
                int requiredSteamSegmentB = 2 + (int) (cellHash >>> 32 & 3L);
                int segment = Math.floorDiv(alongX ? worldX : worldZ, 4);
                int lane = Math.floorDiv(alongX ? worldZ : worldX, CELL_SIZE);
                int localSegment = localAlong / 4;
                boolean steaming = localSegment == requiredSteamSegmentA
                        || localSegment == requiredSteamSegmentB
                        || (hash(segment, lane, 211L) & 7L) == 0L;
                BlockState lowPipe = alongX
                        ? steaming ? largeSteamPipeX : largePipeX
                        : steaming ? largeSteamPipeZ : largePipeZ;

                if (steaming) {
                    // The outlet flag is true for runs on the negative side of the centre lane.
                    lowPipe = lowPipe.m_61124_(Level2LargeSteamPipeBlock.OUTLET_POSITIVE, sideSign < 0);
                }

                pos.m_122178_(worldX, pipeY, worldZ);
                chunk.m_6978_(pos, lowPipe, false);
            }
        }

        long detailHash = hash(worldX, worldZ, 173L);

        // About one column in 128 gets a steam vent at floor+4; the state test runs after the
        // pipe, cable and light writes above, so what they left in that cell decides whether the
        // vent goes in.
        if ((detailHash & 127L) == 9L) {
            pos.m_122178_(worldX, floorY + TUNNEL_HEIGHT, worldZ);

            if (chunk.m_8055_(pos).m_60795_()) {
                chunk.m_6978_(pos, steamVent, false);
            }
        }

        // Loose floor pipes go at floor+1 under the same existing-state test, after the low pipe
        // run has been written.
        BlockState looseFloorPipe = getLooseFloorPipe(worldX, worldZ, eastWest, northSouth, floorPipeX, floorPipeZ);

        if (looseFloorPipe != null) {
            pos.m_122178_(worldX, floorY + 1, worldZ);

            if (chunk.m_8055_(pos).m_60795_()) {
                chunk.m_6978_(pos, looseFloorPipe, false);
            }
        }
    }

    private static BlockState getLooseFloorPipe(int worldX, int worldZ, boolean eastWest, boolean northSouth,
                                                BlockState floorPipeX, BlockState floorPipeZ) {
        // Each lane is split into 12-block runs keyed by run index and the lane's centre; one run
        // in four holds a short pipe on one outer lane, starting at local 2 to 5 and 2 to 5 long,
        // so it always ends inside its run. Example: start 3, length 4 covers locals 3 to 6. A
        // column on both a route and a turn tries the x case first.
        if (eastWest) {
            int centerZ = getRouteCenterZ(getRouteSegment(worldX));
            int run = Math.floorDiv(worldX, 12);
            long runHash = hash(run, centerZ, 431L);
            int sideSign = (runHash >>> 5 & 1L) == 0L ? -1 : 1;
            int start = 2 + (int) (runHash >>> 8 & 3L);
            int length = 2 + (int) (runHash >>> 12 & 3L);
            int local = Math.floorMod(worldX, 12);

            if ((runHash & 3L) == 0L && worldZ == centerZ + sideSign && local >= start && local < start + length) {
                return floorPipeX;
            }
        }

        if (northSouth) {
            int centerX = getTurnCenterX(worldX);
            int run = Math.floorDiv(worldZ, 12);
            long runHash = hash(centerX, run, 433L);
            int sideSign = (runHash >>> 5 & 1L) == 0L ? -1 : 1;
            int start = 2 + (int) (runHash >>> 8 & 3L);
            int length = 2 + (int) (runHash >>> 12 & 3L);
            int local = Math.floorMod(worldZ, 12);

            if ((runHash & 3L) == 0L && worldX == centerX + sideSign && local >= start && local < start + length) {
                return floorPipeZ;
            }
        }

        return null;
    }

    private static boolean isPerpendicularPassage(int worldX, int worldZ, boolean alongX) {
        // Low x pipes stop where a turn crosses; low z pipes stop where the route crosses.
        boolean routeCrossing = alongX ? isVerticalTurn(worldX, worldZ) : isHorizontalRoute(worldX, worldZ);
        return routeCrossing || isExitPassage(worldX, worldZ, alongX);
    }

    private static boolean isExitPassage(int worldX, int worldZ, boolean pipeAlongX) {
        // Marks the three route cells on the exit side right in front of the corridor opening, so
        // a low x pipe cannot block the way in; z pipes are not checked because exit openings lie
        // on the horizontal route.
        if (!pipeAlongX) {
            return false;
        }

        int segment = getRouteSegment(worldX);

        if (!isExitSegment(segment)) {
            return false;
        }

        long exitHash = hash(segment, 0, 887L);
        int centerX = segment * ROUTE_SEGMENT_LENGTH + ROUTE_SEGMENT_LENGTH / 2;
        int centerZ = getRouteCenterZ(segment);
        int sideSign = (exitHash >>> 8 & 1L) == 0L ? -1 : 1;
        return Math.abs(worldX - centerX) <= 1 && worldZ == centerZ + sideSign;
    }

    private static boolean shouldPlaceLight(int worldX, int worldZ, boolean eastWest, boolean northSouth) {
        int centerZ = getRouteCenterZ(getRouteSegment(worldX));

        if (eastWest && worldZ == centerZ && Math.floorMod(worldX, 12) == 0) {
            return true;
        }

        int centerX = getTurnCenterX(worldX);
        return northSouth && worldX == centerX && Math.floorMod(worldZ, 12) == 0;
    }

    @Override
    public void m_213679_(WorldGenRegion region, long seed, RandomState randomState, BiomeManager biomeManager, StructureManager structureManager, ChunkAccess chunk, GenerationStep.Carving step) {
    }

    @Override
    public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState) {
        // Reports 29, one above the solid mass, for every column and heightmap type; carved spaces
        // below do not change it.
        return SOLID_TOP_Y + 1;
    }

    @Override
    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState randomState) {
        // Describes one column as an array indexed from the level's lowest y, matching the fill's
        // solid and open cells but with plain concrete for all mass and no decorations. Steps
        // follow the fill's order: mass, then void, bridge or carved space, then frames on top.
        BlockState[] states = new BlockState[level.m_141928_()];
        BlockState concrete = ModBlocks.LEVEL2_CONCRETE.get().m_49966_();
        BlockState air = Blocks.f_50016_.m_49966_();

        for (int i = 0; i < states.length; i++) {
            states[i] = air;
        }

        // offset turns a world y into an array index; the loop starts at the lowest y in range, so
        // a bridge wall reaching below it is clipped.
        int offset = -level.m_141937_();
        int bridgeWallFloorY = getBridgeWallFloorY(x, z);
        int massBottomY = bridgeWallFloorY == Integer.MIN_VALUE ? 0 : bridgeWallFloorY - BRIDGE_WALL_DEPTH;

        for (int y = Math.max(level.m_141937_(), massBottomY); y <= SOLID_TOP_Y; y++) {
            states[y + offset] = concrete;
        }

        Level2SideRoom room = getSideRoom(x, z);
        Level2ExitCorridor exitCorridor = getExitCorridor(x, z);
        Level2BridgeSection bridgeSection = getBridgeSection(x, z);

        // Void room columns are air from 0 to 28, the same cells the fill leaves unwritten.
        if (room != null && room.isVoidSpace()) {
            for (int y = 0; y <= SOLID_TOP_Y; y++) {
                states[y + offset] = air;
            }
        } else if (bridgeSection != null) {
            for (int y = 0; y <= bridgeSection.floorY() + TUNNEL_HEIGHT; y++) {
                states[y + offset] = air;
            }

            if (bridgeSection.isCenterLine()) {
                states[bridgeSection.floorY() + offset] = ModBlocks.LEVEL2_BRIDGE_PIPE_X.get().m_49966_();
            }
        } else if (isTunnel(x, z) || room != null || exitCorridor != null) {
            int floorY = room != null ? getRoomFloorY(room)
                    : exitCorridor != null ? exitCorridor.floorY() : getFloorY(x, z);

            for (int y = floorY + 1; y <= floorY + TUNNEL_HEIGHT; y++) {
                states[y + offset] = air;
            }
        }

        // Frame blocks override the carved air: posts are solid from floor to floor+4, other
        // columns stay open to floor+3 with a beam at floor+4, and floor+5 is still concrete from
        // the mass.
        Level2CorridorFrame frame = getCorridorFrame(x, z);

        if (frame != null) {
            states[frame.floorY() + offset] = concrete;

            if (frame.postColumn()) {
                for (int y = frame.floorY() + 1; y <= frame.floorY() + TUNNEL_HEIGHT; y++) {
                    states[y + offset] = concrete;
                }
            } else {
                for (int y = frame.floorY() + 1; y <= frame.floorY() + TUNNEL_HEIGHT - 1; y++) {
                    states[y + offset] = air;
                }

                states[frame.floorY() + TUNNEL_HEIGHT + offset] = concrete;
            }
        }

        return new NoiseColumn(level.m_141937_(), states);
    }

    @Override
    public void m_6929_(WorldGenRegion region) {
    }

    @Override
    public void m_213600_(List<String> info, RandomState randomState, BlockPos pos) {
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

    @Override
    public void m_214194_(WorldGenRegion region, StructureManager structureManager, RandomState randomState, ChunkAccess chunk) {
        // Puts a loot barrel at floor+1 on each side-room loot spot in the chunk. Loot spots also
        // count as crate piles, so the fill placed a crate in the same cell, and this write
        // replaces it when it runs after the fill. Each barrel's loot seed is a position hash with
        // its own salt.
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int chunkMinX = chunk.m_7697_().m_45604_();
        int chunkMinZ = chunk.m_7697_().m_45605_();
        // The barrel state is built once with its facing property set to UP.
        BlockState barrelState = Blocks.f_50618_.m_49966_().m_61124_(BarrelBlock.f_49042_, Direction.UP);

        for (int localX = 0; localX < 16; localX++) {
            for (int localZ = 0; localZ < 16; localZ++) {
                int worldX = chunkMinX + localX;
                int worldZ = chunkMinZ + localZ;
                Level2SideRoom room = getSideRoom(worldX, worldZ);

                if (room == null || !room.isLootSpot()) {
                    continue;
                }

                int floorY = getRoomFloorY(room);
                pos.m_122178_(worldX, floorY + 1, worldZ);
                chunk.m_6978_(pos, barrelState, false);

                BlockPos lootPos = pos.m_7949_();
                BarrelBlockEntity barrel = new BarrelBlockEntity(lootPos, barrelState);
                barrel.m_59626_(LEVEL2_LOOT_TABLE, hash(worldX, worldZ, 661L));
                chunk.m_142169_(barrel);
            }
        }
    }

    /**
     * One room as seen from one column: the room's geometry plus the column's own worldX and
     * worldZ, which the predicates below classify. outwardDistance counts from the tunnel wall
     * line (0) to the outer wall (depth+1); localX counts from the west wall (0) to the east wall
     * (width).
     */
    private record Level2SideRoom(int worldX, int worldZ, int startX, int endX, int doorX, int centerZ, int sideSign,
                                  int width, int depth, long hash, boolean voidRoom, int variant) {
        int wallZ() {
            return centerZ + sideSign * 2;
        }

        int outwardDistance() {
            return Math.abs(worldZ - wallZ());
        }

        int localX() {
            return worldX - startX;
        }

        boolean isVoidSpace() {
            return voidRoom && outwardDistance() > 0;
        }

        boolean isDoorway() {
            return outwardDistance() == 0 && worldX == doorX;
        }

        /**
         * The wall line at distance 0 counts as wall, so that row is rebuilt in room material;
         * decorateSideRoom tests the doorway before this.
         */
        boolean isWall() {
            return worldX == startX || worldX == endX || outwardDistance() == 0 || outwardDistance() == depth + 1;
        }

        Direction doorFacing() {
            return sideSign > 0 ? Direction.SOUTH : Direction.NORTH;
        }

        /**
         * Every non-void room has a loot spot two in from its west wall and from the wall line; an
         * even hash adds a second in the far corner. Example: width 12, depth 9 gives spots at
         * local 2, distance 2 and local 10, distance 8.
         */
        boolean isLootSpot() {
            if (voidRoom || isWall() || nearDoorClearance()) {
                return false;
            }

            int local = localX();
            int distance = outwardDistance();
            return (local == 2 && distance == 2)
                    || ((hash & 1L) == 0L && local == width - 2 && distance == depth - 1);
        }

        boolean isCratePile() {
            if (voidRoom || isWall() || nearDoorClearance()) {
                return false;
            }

            int local = localX();
            int distance = outwardDistance();

            // Piles also appear where (13·local + 7·distance + hash bits) mod 19 is 0, roughly one
            // interior cell in 19.
            return isLootSpot() || Math.floorMod(local * 13 + distance * 7 + (int) (hash >>> 8), 19) == 0;
        }

        /**
         * Stacks a second crate on about a third of piles.
         */
        boolean isTallCratePile() {
            return Math.floorMod(localX() + outwardDistance() + (int) (hash >>> 16), 3) == 0;
        }

        boolean isRoomPipeSpot() {
            return isWallPipeSpot() || isCeilingPipeSpot();
        }

        /**
         * Pipe cells hug the inside of the walls: next to each side wall, in front of the back
         * wall, and behind the entry wall more than 3 blocks from the door.
         */
        boolean isWallPipeSpot() {
            if (voidRoom || isWall() || nearDoorClearance()) {
                return false;
            }

            int local = localX();
            int distance = outwardDistance();
            boolean sideWallPipe = (local == 1 || local == width - 1) && distance > 1 && distance < depth;
            boolean backWallPipe = distance == depth && local > 1 && local < width - 1;
            boolean entryWallPipe = distance == 1 && Math.abs(worldX - doorX) > 3 && local > 0 && local < width;
            return sideWallPipe || backWallPipe || entryWallPipe;
        }

        boolean isCeilingPipeSpot() {
            if (voidRoom || isWall() || nearDoorClearance()) {
                return false;
            }

            int local = localX();
            int distance = outwardDistance();
            // xLane and zLane pick one interior column and one interior row at least 2 in from the
            // walls; with width 12, xLane is 2 plus a hash mod 9, so 2 to 10.
            int xLane = 2 + Math.floorMod((int) (hash >>> 42), Math.max(1, width - 3));
            int zLane = 2 + Math.floorMod((int) (hash >>> 46), Math.max(1, depth - 3));
            boolean acrossRoom = distance == zLane && local > 1 && local < width - 1;
            boolean towardBack = local == xLane && distance > 1 && distance < depth;
            return acrossRoom || towardBack;
        }

        /**
         * Ceiling pipes follow their lane; wall pipes run along x by the entry and back walls and
         * along z by the side walls.
         */
        boolean pipeAlongX() {
            if (isCeilingPipeSpot()) {
                return isCeilingPipeAlongX();
            }

            return outwardDistance() == 1 || outwardDistance() == depth;
        }

        boolean isCeilingPipeAlongX() {
            int distance = outwardDistance();
            int zLane = 2 + Math.floorMod((int) (hash >>> 46), Math.max(1, depth - 3));
            return distance == zLane;
        }

        boolean isWaterPipeSpot() {
            int run = pipeRunId();
            return run == 1 || run == 5;
        }

        boolean isLargePipeSpot() {
            int run = pipeRunId();
            return run == 3;
        }

        /**
         * On the back-wall run, every fifth column, offset by hash bits, becomes a large steam
         * pipe.
         */
        boolean isDangerousPipeSpot() {
            return isLargePipeSpot() && Math.floorMod(localX() + (int) (hash >>> 38), 5) == 0;
        }

        int pipeY(int floorY, boolean large) {
            if (isCeilingPipeSpot()) {
                return floorY + TUNNEL_HEIGHT;
            }

            return floorY + (large ? 2 : 3);
        }

        /**
         * Numbers each run so pipe kind follows the run: ceiling along x 4, ceiling along z 5,
         * back wall 3, entry wall 2, east side wall 1, west side wall 0.
         */
        private int pipeRunId() {
            if (isCeilingPipeSpot()) {
                return isCeilingPipeAlongX() ? 4 : 5;
            }

            if (outwardDistance() == depth) {
                return 3;
            }

            if (outwardDistance() == 1) {
                return 2;
            }

            if (localX() == 1) {
                return 0;
            }

            if (localX() == width - 1) {
                return 1;
            }

            return 0;
        }

        /**
         * Along x the flag follows the room's side; along z it is true for the west side-wall run
         * at local 1 and false for the other z runs.
         */
        boolean steamOutletPositive(boolean alongX) {
            if (alongX) {
                return sideSign > 0;
            }

            return localX() <= 1;
        }

        /**
         * Keeps a 5-wide, 2-deep area inside the door free of crates, loot and pipes.
         */
        private boolean nearDoorClearance() {
            return Math.abs(worldX - doorX) <= 2 && outwardDistance() <= 2;
        }
    }

    /**
     * One column of a bridge span; only the centre lane gets the bridge pipe.
     */
    private record Level2BridgeSection(int worldX, int worldZ, int startX, int endX, int centerZ, int floorY) {
        boolean isCenterLine() {
            return worldZ == centerZ;
        }
    }

    /**
     * postColumn marks the two outer columns on the wall lines.
     */
    private record Level2CorridorFrame(boolean postColumn, int floorY) {
    }

    /**
     * One exit corridor column. outwardDistance is multiplied by the side sign, so it is 0 on the
     * tunnel wall line and grows to depth+1 at the far wall on either side; crossDistance runs
     * from -2 to 2 around the segment centre x.
     */
    private record Level2ExitCorridor(int worldX, int worldZ, int centerX, int centerZ, int sideSign, int depth, long hash,
                                      int floorY) {
        int wallZ() {
            return centerZ + sideSign * 2;
        }

        int outwardDistance() {
            return (worldZ - wallZ()) * sideSign;
        }

        int crossDistance() {
            return worldX - centerX;
        }

        boolean isGateSpot() {
            return crossDistance() == 0 && outwardDistance() == depth + 1;
        }

        boolean isWall() {
            return Math.abs(crossDistance()) == 2 || outwardDistance() == depth + 1;
        }

        /**
         * The gate faces back toward the route: corridors on the +z side face north, toward -z,
         * and the others face south.
         */
        Direction gateFacing() {
            return sideSign > 0 ? Direction.NORTH : Direction.SOUTH;
        }

        /**
         * With depth 14 this gives lights at outward distances 2, 7 and 12.
         */
        boolean isLightSpot() {
            int outward = outwardDistance();
            return crossDistance() == 0 && outward > 0 && outward <= depth && Math.floorMod(outward - 2, 5) == 0;
        }

        /**
         * Bit 12 picks the pipe lane; isCableSpot uses the mirrored lane.
         */
        boolean isCeilingPipeSpot() {
            int pipeSide = (hash >>> 12 & 1L) == 0L ? -1 : 1;
            int outward = outwardDistance();
            return crossDistance() == pipeSide && outward >= 0 && outward <= depth;
        }

        boolean isCableSpot() {
            int pipeSide = (hash >>> 12 & 1L) == 0L ? -1 : 1;
            int outward = outwardDistance();
            return crossDistance() == -pipeSide && outward >= 0 && outward <= depth;
        }
    }
}
