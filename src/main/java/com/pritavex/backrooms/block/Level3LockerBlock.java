/*
 * A two-wide, two-tall locker that a player can hide behind. Placement checks the three extra
 * cells, and the lower-left (root) state then fills them in; breaking any cell finds the root
 * through rootPos and clears the rest. On the server, using it moves the player into the block
 * behind the root and stores a flag, the root position and the facing in the player's persistent
 * data. A later use, while isSafelyHidden still finds that record matching the world, moves the
 * player out to the front and removes the keys.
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Level3LockerBlock extends Block implements UsableBlock {
    /**
     * The front direction. Placement sets it opposite to the player's view, so the front faces
     * whoever placed it.
     */
    public static final EnumProperty<Direction> FACING = BlockStateProperties.f_61374_;
    /**
     * Which of the four cells a state is. LOWER_LEFT is the root that all position maths starts
     * from.
     */
    public static final EnumProperty<Part> PART = EnumProperty.m_61587_("part", Part.class);
    /**
     * These three keys are read and written by the use handler, leaveLocker, isHidden and
     * isSafelyHidden, so they must stay identical across them.
     */
    private static final String HIDDEN_KEY = "uniksbackrooms_hidden_in_level3_locker";
    private static final String ROOT_KEY = "uniksbackrooms_level3_locker_root";
    private static final String FACING_KEY = "uniksbackrooms_level3_locker_facing";
    /**
     * Boxes are in sixteenths of a block and fill the half of the cell away from the front; a
     * south-facing locker spans z 0 to 8, the north half.
     */
    private static final VoxelShape SOUTH_SHAPE = Block.m_49796_(0.0, 0.0, 0.0, 16.0, 16.0, 8.0);
    private static final VoxelShape NORTH_SHAPE = Block.m_49796_(0.0, 0.0, 8.0, 16.0, 16.0, 16.0);
    private static final VoxelShape EAST_SHAPE = Block.m_49796_(0.0, 0.0, 0.0, 8.0, 16.0, 16.0);
    private static final VoxelShape WEST_SHAPE = Block.m_49796_(8.0, 0.0, 0.0, 16.0, 16.0, 16.0);

    public Level3LockerBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.SOUTH).m_61124_(PART, Part.LOWER_LEFT));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, PART);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // right is the clockwise turn of facing. A player looking north gives facing SOUTH and
        // right WEST, so the right column goes one block west.
        Direction facing = context.m_8125_().m_122424_();
        BlockPos pos = context.m_8083_();
        Direction right = facing.m_122427_();
        // The locker is two blocks wide and two blocks tall
        if (!canPlacePart(context.m_43725_(), pos.m_7494_())
                || !canPlacePart(context.m_43725_(), pos.m_121945_(right))
                || !canPlacePart(context.m_43725_(), pos.m_121945_(right).m_7494_())) {
            // Null refuses placement when any of the three extra cells is outside build height,
            // outside the world border or not replaceable. The clicked cell itself is not checked
            // here.
            return null;
        }
        return m_49966_().m_61124_(FACING, facing).m_61124_(PART, Part.LOWER_LEFT);
    }

    private static boolean canPlacePart(Level level, BlockPos pos) {
        return level.m_46739_(pos)
                && level.m_6857_().m_61937_(pos)
                && level.m_8055_(pos).m_247087_();
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack itemStack) {
        // Only the server spreads the locker, and only from the lower-left state that placement
        // returns.
        if (level.m_5776_() || state.m_61143_(PART) != Part.LOWER_LEFT) {
            return;
        }
        Direction facing = state.m_61143_(FACING);
        BlockPos right = pos.m_121945_(facing.m_122427_());
        // Each added part copies FACING from the root state. Flag 3 updates neighbours and sends
        // the change to clients.
        level.m_7731_(pos.m_7494_(), state.m_61124_(PART, Part.UPPER_LEFT), 3);
        level.m_7731_(right, state.m_61124_(PART, Part.LOWER_RIGHT), 3);
        level.m_7731_(right.m_7494_(), state.m_61124_(PART, Part.UPPER_RIGHT), 3);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Every part uses the same half-depth box, so the whole locker is one flat panel.
        return shapeFor(state.m_61143_(FACING));
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shapeFor(state.m_61143_(FACING));
    }

    // Breaking any part removes the whole locker.
    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        if (!level.m_5776_()) {
            // The root is rebuilt from this cell's PART, so breaking any of the four cells finds
            // the same set.
            BlockPos root = rootPos(pos, state);
            BlockPos right = root.m_121945_(state.m_61143_(FACING).m_122427_());
            for (BlockPos part : new BlockPos[]{root, root.m_7494_(), right, right.m_7494_()}) {
                // The broken cell is left to the normal break, and cells that no longer hold this
                // block are skipped so other blocks are never removed.
                if (!part.equals(pos) && level.m_8055_(part).m_60713_(this)) {
                    level.m_7471_(part, false);
                }
            }
        }
        // Still called for the broken cell so the usual break handling runs.
        super.m_5707_(level, pos, state, player);
    }

    private static VoxelShape shapeFor(Direction facing) {
        return switch (facing) {
            case NORTH -> NORTH_SHAPE;
            case EAST -> EAST_SHAPE;
            case WEST -> WEST_SHAPE;
            // SOUTH and any non-horizontal value fall here.
            default -> SOUTH_SHAPE;
        };
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        if (level.m_5776_()) {
            // The client only reports success; all state changes happen on the server.
            return InteractionResult.SUCCESS;
        }
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResult.PASS;
        }

        CompoundTag data = serverPlayer.getPersistentData();
        // When the stored record is valid, any use of any locker exits, and the exit uses the
        // stored root rather than the one clicked.
        if (isSafelyHidden(serverPlayer)) {
            leaveLocker(serverPlayer, data);
            return InteractionResult.CONSUME;
        }

        // Working from the root makes every part hide the player at the same spot.
        BlockPos root = rootPos(pos, state);
        Direction facing = state.m_61143_(FACING);
        // The player hides in the space behind the locker's front
        BlockPos hidingPos = root.m_121945_(facing.m_122424_());
        // Both the hiding cell and the one above it must be air, giving room for a standing
        // player; otherwise nothing is stored.
        if (!level.m_8055_(hidingPos).m_60795_() || !level.m_8055_(hidingPos.m_7494_()).m_60795_()) {
            return InteractionResult.FAIL;
        }

        data.m_128379_(HIDDEN_KEY, true);
        // The root is stored as a packed long and the facing as its 3D data value; leaveLocker and
        // isSafelyHidden decode both.
        data.m_128356_(ROOT_KEY, root.m_121878_());
        data.m_128405_(FACING_KEY, facing.m_122411_());
        // Lands at the block centre with feet at its base, which is the exact block position
        // isSafelyHidden later compares against.
        serverPlayer.m_6021_(hidingPos.m_123341_() + 0.5, hidingPos.m_123342_(), hidingPos.m_123343_() + 0.5);
        // Clearing velocity and fall distance stops leftover motion or fall damage after the jump.
        serverPlayer.m_20334_(0.0, 0.0, 0.0);
        serverPlayer.f_19789_ = 0.0F;
        return InteractionResult.CONSUME;
    }

    private static void leaveLocker(ServerPlayer player, CompoundTag data) {
        BlockPos root = BlockPos.m_122022_(data.m_128454_(ROOT_KEY));
        Direction facing = Direction.m_122376_(data.m_128451_(FACING_KEY));
        // The exit is the block in front of the root, on the side the locker faces.
        BlockPos exitPos = root.m_121945_(facing);
        player.m_6021_(exitPos.m_123341_() + 0.5, exitPos.m_123342_(), exitPos.m_123343_() + 0.5);
        player.m_20334_(0.0, 0.0, 0.0);
        player.f_19789_ = 0.0F;
        // Removing all three keys makes isHidden false and stops the next use from counting as an
        // exit.
        data.m_128473_(HIDDEN_KEY);
        data.m_128473_(ROOT_KEY);
        data.m_128473_(FACING_KEY);
    }

    /**
     * Inverse of the part offsets. Example: UPPER_RIGHT at (5,11,3) facing south drops to
     * (5,10,3), then steps east (opposite of right, which is west) to the root at (6,10,3).
     */
    private static BlockPos rootPos(BlockPos pos, BlockState state) {
        BlockPos root = state.m_61143_(PART).isUpper() ? pos.m_7495_() : pos;
        if (state.m_61143_(PART).isRight()) {
            root = root.m_121945_(state.m_61143_(FACING).m_122427_().m_122424_());
        }
        return root;
    }

    /**
     * Reads only the flag, with no world check, and gives false when the key is absent.
     */
    public static boolean isHidden(Player player) {
        return player.getPersistentData().m_128471_(HIDDEN_KEY);
    }

    /**
     * True only if all three keys exist, the player's block position equals the hiding cell and
     * the stored root is still a lower-left locker. When false, the keys stay, and the next
     * successful hide overwrites them.
     */
    public static boolean isSafelyHidden(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (!data.m_128471_(HIDDEN_KEY) || !data.m_128441_(ROOT_KEY) || !data.m_128441_(FACING_KEY)) {
            return false;
        }
        BlockPos root = BlockPos.m_122022_(data.m_128454_(ROOT_KEY));
        Direction facing = Direction.m_122376_(data.m_128451_(FACING_KEY));
        BlockPos hidingPos = root.m_121945_(facing.m_122424_());
        BlockState rootState = player.m_9236_().m_8055_(root);
        return player.m_20183_().equals(hidingPos)
                && rootState.m_60734_() instanceof Level3LockerBlock
                && rootState.m_61143_(PART) == Part.LOWER_LEFT;
    }

    /**
     * upper and right drive rootPos; the serialized name is the value stored in the block state.
     */
    public enum Part implements StringRepresentable {
        LOWER_LEFT("lower_left", false, false),
        LOWER_RIGHT("lower_right", false, true),
        UPPER_LEFT("upper_left", true, false),
        UPPER_RIGHT("upper_right", true, true);

        private final String serializedName;
        private final boolean upper;
        private final boolean right;

        Part(String serializedName, boolean upper, boolean right) {
            this.serializedName = serializedName;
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
            return serializedName;
        }
    }
}
