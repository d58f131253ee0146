/*
 * Defines a two-by-two cabinet made of four block states that share one FACING and differ only in
 * PART, with the clicked position becoming the lower-left part. Placement first checks that the
 * three other cells are free, and after the lower-left part is placed on the server it writes the
 * other three. Every part maps back to the lower-left position through rootPos, and only that cell
 * gets a ManilaCabinetBlockEntity. The menu, comparator output and item spilling all go through
 * that root entity, and breaking any part removes the other three.
 */
package com.pritavex.backrooms.block;

import com.pritavex.backrooms.block.entity.ManilaCabinetBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

public class ManilaCabinetBlock extends BaseEntityBlock implements UsableBlock {
    /**
     * Shared by all four parts, so every cell of one cabinet reports the same facing and the same
     * shape.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    /**
     * Together with FACING this is enough for rootPos to find the lower-left cell from any part.
     */
    public static final EnumProperty<Part> PART = EnumProperty.m_61587_("part", Part.class);

    /**
     * Each shape is a full-height, full-width slab 9 pixels deep (of 16) against one side of the
     * cell: NORTH covers z 7 to 16, SOUTH z 0 to 9, EAST x 0 to 9, WEST x 7 to 16.
     */
    private static final VoxelShape NORTH_SHAPE = Block.m_49796_(0.0, 0.0, 7.0, 16.0, 16.0, 16.0);
    private static final VoxelShape EAST_SHAPE = Block.m_49796_(0.0, 0.0, 0.0, 9.0, 16.0, 16.0);
    private static final VoxelShape SOUTH_SHAPE = Block.m_49796_(0.0, 0.0, 0.0, 16.0, 16.0, 9.0);
    private static final VoxelShape WEST_SHAPE = Block.m_49796_(7.0, 0.0, 0.0, 16.0, 16.0, 16.0);

    public ManilaCabinetBlock(final BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(PART, Part.LOWER_LEFT));
    }

    @Override
    protected void m_7926_(final StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, PART);
    }

    @Nullable
    @Override
    public BlockState m_5573_(final BlockPlaceContext context) {
        // The facing is the opposite of the direction taken from the context, and the direction
        // named right is derived from it; the same right is used by the placement callback, the
        // break hook and rootPos, so all three agree on the layout.
        final Direction facing = context.m_8125_().m_122424_();
        final BlockPos root = context.m_8083_();
        final Direction right = facing.m_122427_();
        // The cabinet is 2x2: the clicked position is the lower-left part
        if (!canPlacePart(context.m_43725_(), root.m_7494_())
                || !canPlacePart(context.m_43725_(), root.m_121945_(right))
                || !canPlacePart(context.m_43725_(), root.m_121945_(right).m_7494_())) {
            // Returning null rejects the placement when any of the three other cells cannot take a
            // part.
            return null;
        }
        return this.m_49966_()
                .m_61124_(FACING, facing)
                .m_61124_(PART, Part.LOWER_LEFT);
    }

    /**
     * A cell counts as free only when both checks pass: one on the level at that position, and one
     * on the state currently there.
     */
    private static boolean canPlacePart(final Level level, final BlockPos pos) {
        return level.m_46739_(pos) && level.m_8055_(pos).m_247087_();
    }

    @Override
    public void m_6402_(
            final Level level,
            final BlockPos pos,
            final BlockState state,
            @Nullable final LivingEntity placer,
            final ItemStack stack
    ) {
        // Only the lower-left part spreads to the other cells, and only on the server side; the
        // three states written below carry other PART values, so they would never pass this check.
        if (level.m_5776_() || state.m_61143_(PART) != Part.LOWER_LEFT) {
            return;
        }
        final Direction right = state.m_61143_(FACING).m_122427_();
        // Flag 3 asks for both neighbour updates and client sync for each new part.
        level.m_7731_(pos.m_7494_(), state.m_61124_(PART, Part.UPPER_LEFT), 3);
        level.m_7731_(pos.m_121945_(right), state.m_61124_(PART, Part.LOWER_RIGHT), 3);
        level.m_7731_(pos.m_121945_(right).m_7494_(), state.m_61124_(PART, Part.UPPER_RIGHT), 3);
    }

    @Override
    public RenderShape m_7514_(final BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(final BlockPos pos, final BlockState state) {
        // Only the root cell holds an inventory; the other three parts have no block entity and
        // defer to it through rootPos.
        return state.m_61143_(PART) == Part.LOWER_LEFT
                ? new ManilaCabinetBlockEntity(pos, state)
                : null;
    }

    @Override
    public InteractionResult m_6227_(
            final BlockState state,
            final Level level,
            final BlockPos pos,
            final Player player,
            final InteractionHand hand,
            final BlockHitResult hit
    ) {
        if (level.m_5776_()) {
            return InteractionResult.SUCCESS;
        }

        // Clicking any of the four cells resolves to the same root, so they all open the same
        // inventory.
        final BlockPos root = rootPos(pos, state);
        // PASS is returned when the root has no cabinet entity, for example if the lower-left cell
        // was replaced, or when the player is not a ServerPlayer.
        if (level.m_7702_(root) instanceof ManilaCabinetBlockEntity cabinet && player instanceof ServerPlayer serverPlayer) {
            // Pitch is 0.9 plus a random value scaled by 0.1, so each opening sounds slightly
            // different.
            level.m_5594_(null, root, SoundEvents.f_11749_, SoundSource.BLOCKS, 0.65F, 0.9F + level.f_46441_.m_188501_() * 0.1F);
            // The root position is sent with the screen request, so the client side of the menu
            // gets the lower-left position, not the clicked cell.
            NetworkHooks.openScreen(serverPlayer, cabinet, root);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }

    @Override
    public VoxelShape m_5940_(final BlockState state, final BlockGetter level, final BlockPos pos, final CollisionContext context) {
        return switch (state.m_61143_(FACING)) {
            case EAST -> EAST_SHAPE;
            case SOUTH -> SOUTH_SHAPE;
            case WEST -> WEST_SHAPE;
            // Any facing other than EAST, SOUTH or WEST, NORTH included, uses NORTH_SHAPE.
            default -> NORTH_SHAPE;
        };
    }

    @Override
    public VoxelShape m_5939_(final BlockState state, final BlockGetter level, final BlockPos pos, final CollisionContext context) {
        // Collision uses the same slab as the outline.
        return this.m_5940_(state, level, pos, context);
    }

    @Override
    public void m_5707_(final Level level, final BlockPos pos, final BlockState state, final Player player) {
        // Parts are only removed on the server side; the client sees the removals through normal
        // syncing.
        if (!level.m_5776_()) {
            final BlockPos root = rootPos(pos, state);
            final Direction right = state.m_61143_(FACING).m_122427_();
            final BlockPos[] parts = new BlockPos[]{
                    root,
                    root.m_7494_(),
                    root.m_121945_(right),
                    root.m_121945_(right).m_7494_()
            };
            for (final BlockPos part : parts) {
                // The cell being broken is skipped, because the super call below handles it. Cells
                // that no longer hold this block are left alone, so a partly replaced cabinet does
                // not destroy unrelated blocks.
                if (!part.equals(pos) && level.m_8055_(part).m_60713_(this)) {
                    level.m_7471_(part, false);
                }
            }
        }
        super.m_5707_(level, pos, state, player);
    }

    @Override
    public void m_6810_(final BlockState state, final Level level, final BlockPos pos, final BlockState newState, final boolean movedByPiston) {
        // A change that keeps the same block, such as a new FACING or PART, keeps the contents;
        // only replacing the block spills them.
        if (!state.m_60713_(newState.m_60734_())) {
            if (level.m_7702_(pos) instanceof ManilaCabinetBlockEntity cabinet) {
                // Only the root cell has a ManilaCabinetBlockEntity, so contents drop once, at the
                // lower-left position, whichever part was broken.
                Containers.m_19002_(level, pos, cabinet);
                level.m_46717_(pos, this);
            }
        }
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }

    @Override
    public boolean m_7278_(final BlockState state) {
        // Paired with the method below: each part passes the root's block entity to the
        // container-menu helper, so all four cells give the same comparator value.
        return true;
    }

    @Override
    public int m_6782_(final BlockState state, final Level level, final BlockPos pos) {
        return AbstractContainerMenu.m_38918_(
                level.m_7702_(rootPos(pos, state))
        );
    }

    /** Returns the position of the lower-left part, which holds the block entity. */
    public static BlockPos rootPos(final BlockPos pos, final BlockState state) {
        // Example: for UPPER_RIGHT at P, root is first one step below P, then one step opposite to
        // right, which is the cell placed at the click. LOWER_LEFT returns P unchanged.
        BlockPos root = state.m_61143_(PART).isUpper() ? pos.m_7495_() : pos;
        if (state.m_61143_(PART).isRight()) {
            root = root.m_121945_(state.m_61143_(FACING).m_122427_().m_122424_());
        }
        return root;
    }

    /**
     * Each constant records whether its cell is in the upper row and whether it is on the right
     * column, and the name string is the value written for PART in the block state.
     */
    public enum Part implements StringRepresentable {
        LOWER_LEFT("lower_left", false, false),
        LOWER_RIGHT("lower_right", false, true),
        UPPER_LEFT("upper_left", true, false),
        UPPER_RIGHT("upper_right", true, true);

        private final String name;
        private final boolean upper;
        private final boolean right;

        Part(final String name, final boolean upper, final boolean right) {
            this.name = name;
            this.upper = upper;
            this.right = right;
        }

        public boolean isUpper() {
            return this.upper;
        }

        public boolean isRight() {
            return this.right;
        }

        @Override
        public String m_7912_() {
            return this.name;
        }
    }
}
