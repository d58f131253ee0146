/*
 * A two-by-two wardrobe block that a player can step into to hide. Placement checks that the three
 * cells above and to the right are free, and the lower-left root then fills in the other three
 * parts. Breaking any part removes the rest, which are found again through rootPos. On the server,
 * using the block either ejects a player who is already hidden, or moves the player to the
 * wardrobe's midpoint, stores the root position and facing in their persistent data, and clears
 * the target of nearby mobs that were after them. The static helpers read those keys back, and
 * enforceHiddenPosition wipes them once the root is no longer a matching lower-left wardrobe.
 */
package com.pritavex.backrooms.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Level5WardrobeBlock extends HorizontalDirectionalBlock implements UsableBlock {
    /**
     * Tells which of the four cells a state occupies. Only LOWER_LEFT is the root whose position
     * is stored and later checked by isSafelyHidden.
     */
    public static final EnumProperty<Part> PART = EnumProperty.m_61587_("part", Part.class);

    /**
     * Indexed first by facingIndex (0 north, 1 east, 2 south, 3 west), then by 0 for left parts
     * and 1 for right parts, so upper and lower cells on the same side share a shape.
     */
    private static final VoxelShape[][] SHAPES = createShapes();

    // Persistent player data keys describing the wardrobe the player is hiding in
    private static final String HIDDEN_KEY = "uniksbackrooms_hidden_in_level5_wardrobe";
    /**
     * ROOT_KEY holds the root position packed into a long, and FACING_KEY holds the direction's
     * data index, which is read back with the matching lookup.
     */
    private static final String ROOT_KEY = "uniksbackrooms_level5_wardrobe_root";
    private static final String FACING_KEY = "uniksbackrooms_level5_wardrobe_facing";

    public Level5WardrobeBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(f_54117_, Direction.NORTH)
                .m_61124_(PART, Part.LOWER_LEFT));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_, PART);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The wardrobe faces back toward the placer, and "right" is the clockwise neighbour. For
        // example, a player looking north gives facing south, so right is west.
        Direction facing = context.m_8125_().m_122424_();
        BlockPos origin = context.m_8083_();
        Direction right = facing.m_122427_();

        // Returning null cancels placement when any of the three extra cells fails canPlacePart.
        if (!canPlacePart(context.m_43725_(), origin.m_7494_())) return null;
        if (!canPlacePart(context.m_43725_(), origin.m_121945_(right))) return null;
        if (!canPlacePart(context.m_43725_(), origin.m_121945_(right).m_7494_())) return null;

        return this.m_49966_()
                .m_61124_(f_54117_, facing)
                .m_61124_(PART, Part.LOWER_LEFT);
    }

    /**
     * Both the level's check on the position and the replaceability of the state already there
     * must pass.
     */
    private static boolean canPlacePart(Level level, BlockPos pos) {
        return level.m_46739_(pos) && level.m_8055_(pos).m_247087_();
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // Runs only on the server and only for the root, so the three setBlock calls below are
        // issued exactly once per wardrobe. Flag 3 updates neighbours and informs clients.
        if (level.m_5776_() || state.m_61143_(PART) != Part.LOWER_LEFT) return;
        Direction right = state.m_61143_(f_54117_).m_122427_();
        BlockPos rightLower = pos.m_121945_(right);

        // Each extra part copies the root's facing, and only PART changes.
        level.m_7731_(pos.m_7494_(), state.m_61124_(PART, Part.UPPER_LEFT), 3);
        level.m_7731_(rightLower, state.m_61124_(PART, Part.LOWER_RIGHT), 3);
        level.m_7731_(rightLower.m_7494_(), state.m_61124_(PART, Part.UPPER_RIGHT), 3);
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shapeFor(state);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shapeFor(state);
    }

    private static VoxelShape shapeFor(BlockState state) {
        // Upper and lower cells pick the same shape, so only the left or right side matters here.
        return SHAPES[facingIndex(state.m_61143_(f_54117_))][state.m_61143_(PART).isRight() ? 1 : 0];
    }

    /**
     * Built once during static initialisation. For each facing, the north-facing left and right
     * shapes are rotated by index quarter turns and then optimised.
     */
    private static VoxelShape[][] createShapes() {
        VoxelShape[][] shapes = new VoxelShape[4][2];
        for (int index = 0; index < 4; index++) {
            // The order matches facingIndex, so rotateFromNorth turns the shape exactly index
            // times; for example, index 2 gives SOUTH and two turns.
            Direction effectiveDirection = switch (index) {
                case 1 -> Direction.EAST;
                case 2 -> Direction.SOUTH;
                case 3 -> Direction.WEST;
                default -> Direction.NORTH;
            };

            VoxelShape leftShape = rotateFromNorth(createNorthShape(false), effectiveDirection);
            VoxelShape rightShape = rotateFromNorth(createNorthShape(true), effectiveDirection);
            shapes[index][0] = leftShape.m_83296_();
            shapes[index][1] = rightShape.m_83296_();
        }
        return shapes;
    }

    /**
     * In pixels, the shape is a slab at z 0–2 spanning x 0–15 (left) or 1–16 (right), a full-width
     * slab at z 14–16, and a full-depth wall at x 0–2 (left) or 14–16 (right). This leaves the
     * middle open.
     */
    private static VoxelShape createNorthShape(boolean right) {
        double cabinetMinX = right ? 1.0 : 0.0;
        double cabinetMaxX = right ? 16.0 : 15.0;
        double doorMinX = right ? 14.0 : 0.0;
        double doorMaxX = right ? 16.0 : 2.0;

        VoxelShape cabinet = Block.m_49796_(cabinetMinX, 0.0, 0.0, cabinetMaxX, 16.0, 2.0);
        cabinet = Shapes.m_83110_(cabinet, Block.m_49796_(0.0, 0.0, 14.0, 16.0, 16.0, 16.0));
        return Shapes.m_83110_(cabinet, Block.m_49796_(doorMinX, 0.0, 0.0, doorMaxX, 16.0, 16.0));
    }

    /**
     * Any non-horizontal direction falls to 0 and is treated as north.
     */
    private static int facingIndex(Direction facing) {
        return switch (facing) {
            case EAST -> 1;
            case SOUTH -> 2;
            case WEST -> 3;
            default -> 0;
        };
    }

    /**
     * For example, WEST gives three clockwise quarter turns from the north shape.
     */
    private static VoxelShape rotateFromNorth(VoxelShape shape, Direction facing) {
        int turns = facingIndex(facing);
        VoxelShape rotated = shape;
        for (int index = 0; index < turns; index++) {
            rotated = rotateClockwise(rotated);
        }
        return rotated;
    }

    // Rotates every box of the shape a quarter turn clockwise around the block centre
    private static VoxelShape rotateClockwise(VoxelShape source) {
        // The one-element array lets the lambda replace the accumulator, which starts empty. For
        // example, a wall at x 0–0.125, z 0–1 maps to x 0–1, z 0–0.125, moving it from the west
        // side to the north side.
        VoxelShape[] rotated = new VoxelShape[]{Shapes.m_83040_()};
        source.m_83286_((minX, minY, minZ, maxX, maxY, maxZ) ->
                rotated[0] = Shapes.m_83110_(rotated[0], Shapes.m_83048_(1.0 - maxZ, minY, minX, 1.0 - minZ, maxY, maxX))
        );
        return rotated[0];
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // The client only reports success; all state changes happen on the server.
        if (level.m_5776_()) return InteractionResult.SUCCESS;
        if (!(player instanceof ServerPlayer serverPlayer)) return InteractionResult.PASS;

        CompoundTag data = serverPlayer.getPersistentData();
        // Clicking any wardrobe while hidden ejects the player based on the stored keys, not on
        // the block that was clicked.
        if (data.m_128471_(HIDDEN_KEY)) {
            leaveWardrobe(serverPlayer);
            return InteractionResult.CONSUME;
        }

        BlockPos rootPos = rootPos(pos, state);
        Direction facing = state.m_61143_(f_54117_);
        Vec3 hiddenPos = wardrobeCenter(rootPos, facing);
        // A 0.7-wide, 1.9-tall box around the midpoint. Any other player inside it blocks entry
        // with FAIL.
        AABB occupiedBox = new AABB(
                hiddenPos.f_82479_ - 0.35, rootPos.m_123342_(), hiddenPos.f_82481_ - 0.35,
                hiddenPos.f_82479_ + 0.35, rootPos.m_123342_() + 1.9, hiddenPos.f_82481_ + 0.35
        );
        if (!level.m_6443_(Player.class, occupiedBox, other -> other != player).isEmpty()) {
            return InteractionResult.FAIL;
        }

        // These three keys are what leaveWardrobe, isSafelyHidden and enforceHiddenPosition read
        // back later.
        data.m_128379_(HIDDEN_KEY, true);
        data.m_128356_(ROOT_KEY, rootPos.m_121878_());
        data.m_128405_(FACING_KEY, facing.m_122411_());

        // The player is placed at floor height of the root, turned to the wardrobe's facing, with
        // pitch kept unchanged.
        serverPlayer.f_8906_.m_9774_(hiddenPos.f_82479_, rootPos.m_123342_(), hiddenPos.f_82481_, facing.m_122435_(), serverPlayer.m_146909_());
        serverPlayer.m_20256_(Vec3.f_82478_);
        serverPlayer.f_19789_ = 0.0F;

        // Every mob within 96 blocks of the root whose current target is this player has that
        // target cleared.
        for (Mob mob : level.m_6443_(Mob.class, new AABB(rootPos).m_82400_(96.0), mob -> mob.m_5448_() == serverPlayer)) {
            mob.m_6710_(null);
        }
        return InteractionResult.CONSUME;
    }

    /**
     * If either position key is missing, the data is simply cleared without moving the player.
     * This method does not check whether the block is still present.
     */
    public static void leaveWardrobe(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (!data.m_128441_(ROOT_KEY) || !data.m_128441_(FACING_KEY)) {
            clearHiddenData(data);
            return;
        }

        BlockPos rootPos = BlockPos.m_122022_(data.m_128454_(ROOT_KEY));
        Direction facing = Direction.m_122376_(data.m_128451_(FACING_KEY));
        Vec3 wardrobeCenter = wardrobeCenter(rootPos, facing);
        // The exit lies 1.35 blocks out along the facing. For example, root (10,64,20) facing
        // south has its centre at (10.0, 20.5), so the exit is (10.0, 21.85).
        Vec3 exit = wardrobeCenter.m_82520_(facing.m_122429_() * 1.35, 0.0, facing.m_122431_() * 1.35);

        player.m_6021_(exit.f_82479_, rootPos.m_123342_(), exit.f_82481_);
        player.m_20256_(Vec3.f_82478_);
        player.f_19789_ = 0.0F;
        clearHiddenData(data);
    }

    private static void clearHiddenData(CompoundTag data) {
        data.m_128473_(HIDDEN_KEY);
        data.m_128473_(ROOT_KEY);
        data.m_128473_(FACING_KEY);
    }

    // Midpoint between the left and right halves of the wardrobe, at floor level
    private static Vec3 wardrobeCenter(BlockPos rootPos, Direction facing) {
        // For example, facing north means right is east, so root (0,y,0) gives (1.0, y, 0.5), the
        // edge shared by the two columns.
        Direction right = facing.m_122427_();
        double centerX = rootPos.m_123341_() + 0.5 + right.m_122429_() * 0.5;
        double centerZ = rootPos.m_123343_() + 0.5 + right.m_122431_() * 0.5;
        return new Vec3(centerX, rootPos.m_123342_(), centerZ);
    }

    /**
     * Upper parts step one down, and right parts step one counter-clockwise. For example, facing
     * north, the upper-right part at (1,65,0) leads to (1,64,0) and then to (0,64,0).
     */
    private static BlockPos rootPos(BlockPos clicked, BlockState state) {
        BlockPos rootPos = state.m_61143_(PART).isUpper() ? clicked.m_7495_() : clicked;
        if (state.m_61143_(PART).isRight()) {
            rootPos = rootPos.m_121945_(state.m_61143_(f_54117_).m_122427_().m_122424_());
        }
        return rootPos;
    }

    /**
     * Checks only the flag, without validating the stored block.
     */
    public static boolean isHidden(Player player) {
        return player.getPersistentData().m_128471_(HIDDEN_KEY);
    }

    /**
     * Requires the flag, both keys, and a block at the root that is still a lower-left wardrobe
     * facing the stored direction.
     */
    public static boolean isSafelyHidden(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (!data.m_128471_(HIDDEN_KEY) || !data.m_128441_(ROOT_KEY) || !data.m_128441_(FACING_KEY)) {
            return false;
        }

        BlockPos rootPos = BlockPos.m_122022_(data.m_128454_(ROOT_KEY));
        Direction facing = Direction.m_122376_(data.m_128451_(FACING_KEY));
        BlockState rootState = player.m_9236_().m_8055_(rootPos);
        return rootState.m_60734_() instanceof Level5WardrobeBlock
                && rootState.m_61143_(PART) == Part.LOWER_LEFT
                && rootState.m_61143_(f_54117_) == facing;
    }

    /**
     * Returns false and wipes the keys when the player is no longer safely hidden. Otherwise it
     * freezes motion and fall distance, calls m_6858_(false), and snaps the player back once the
     * squared distance exceeds 0.0004 (0.02 blocks), keeping their current rotation.
     */
    public static boolean enforceHiddenPosition(ServerPlayer player) {
        if (!isSafelyHidden(player)) {
            clearHiddenData(player.getPersistentData());
            return false;
        }

        CompoundTag data = player.getPersistentData();
        BlockPos rootPos = BlockPos.m_122022_(data.m_128454_(ROOT_KEY));
        Direction facing = Direction.m_122376_(data.m_128451_(FACING_KEY));
        Vec3 hiddenPos = wardrobeCenter(rootPos, facing);

        player.m_20256_(Vec3.f_82478_);
        player.f_19789_ = 0.0F;
        player.m_6858_(false);
        if (player.m_20182_().m_82557_(hiddenPos) > 0.0004) {
            player.f_8906_.m_9774_(hiddenPos.f_82479_, rootPos.m_123342_(), hiddenPos.f_82481_, player.m_146908_(), player.m_146909_());
        }
        return true;
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        if (!level.m_5776_()) {
            BlockPos rootPos = rootPos(pos, state);
            Direction facing = state.m_61143_(f_54117_);
            Direction right = facing.m_122427_();
            BlockPos[] parts = new BlockPos[]{
                    rootPos,
                    rootPos.m_7494_(),
                    rootPos.m_121945_(right),
                    rootPos.m_121945_(right).m_7494_()
            };
            for (BlockPos part : parts) {
                // The cell being broken is left to the normal break, and cells that no longer hold
                // this block are left untouched.
                if (!part.equals(pos) && level.m_8055_(part).m_60713_(this)) {
                    level.m_7471_(part, false);
                }
            }
        }
        super.m_5707_(level, pos, state, player);
    }

    /**
     * Each name is the stored state value, and the upper and right flags drive rootPos and
     * shapeFor.
     */
    public enum Part implements StringRepresentable {
        LOWER_LEFT("lower_left", false, false),
        LOWER_RIGHT("lower_right", false, true),
        UPPER_LEFT("upper_left", true, false),
        UPPER_RIGHT("upper_right", true, true);

        private final String name;
        private final boolean upper;
        private final boolean right;

        Part(String name, boolean upper, boolean right) {
            this.name = name;
            this.upper = upper;
            this.right = right;
        }

        public boolean isUpper() {
            return upper;
        }

        public boolean isRight() {
            return right;
        }

        @Override
        public String m_7912_() {
            return name;
        }
    }
}
