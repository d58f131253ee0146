/*
 * A bed two blocks wide and four long, laid out from its head row along its facing. Placement
 * checks the seven other cells, and the HEAD_LEFT state then places them. Breaking any cell finds
 * the head-left root from the cell's row and side, then clears every other cell that still holds
 * this block. Each cell uses one half-height box whatever its part or facing.
 */
package com.pritavex.backrooms.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.LivingEntity;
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
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Level5BedBlock extends HorizontalDirectionalBlock {
    public static final EnumProperty<Part> PART = EnumProperty.m_61587_("part", Part.class);
    /**
     * A full-width box 8 pixels tall, used for both collision and outline.
     */
    private static final VoxelShape COLLISION_SHAPE = Block.m_49796_(0.0, 0.0, 0.0, 16.0, 8.0, 16.0);

    public Level5BedBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH).m_61124_(PART, Part.HEAD_LEFT));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_, PART);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Facing is the player's own view direction, not reversed as in the locker, so the bed
        // runs away from the player. Looking north from (0,64,0) with right EAST, FOOT_RIGHT lands
        // at (1,64,-3).
        Direction facing = context.m_8125_();
        BlockPos root = context.m_8083_();
        Direction right = facing.m_122427_();
        // The bed covers a 2 x 4 area; every part other than the clicked one must be free
        for (Part part : Part.values()) {
            BlockPos pos = partPos(root, facing, right, part);
            // The clicked cell is skipped; each other cell must lie within build height and be
            // replaceable, or placement is refused with null.
            if (!pos.equals(root) && (!context.m_43725_().m_46739_(pos) || !context.m_43725_().m_8055_(pos).m_247087_())) {
                return null;
            }
        }
        return m_49966_().m_61124_(f_54117_, facing).m_61124_(PART, Part.HEAD_LEFT);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack itemStack) {
        // Only the server spreads the bed, and only from the HEAD_LEFT state that placement
        // returns.
        if (level.m_5776_() || state.m_61143_(PART) != Part.HEAD_LEFT) {
            return;
        }
        Direction facing = state.m_61143_(f_54117_);
        Direction right = facing.m_122427_();
        for (Part part : Part.values()) {
            // The head-left cell already holds this state.
            if (part == Part.HEAD_LEFT) {
                continue;
            }
            level.m_7731_(partPos(pos, facing, right, part), state.m_61124_(PART, part), 3);
        }
    }

    /**
     * Moves row steps along facing, then one step clockwise for right-hand parts.
     */
    private static BlockPos partPos(BlockPos root, Direction facing, Direction right, Part part) {
        return root.m_5484_(facing, part.row()).m_5484_(right, part.isRight() ? 1 : 0);
    }

    /**
     * Undoes partPos. Example: INNER_FOOT_RIGHT (row 2) at (1,64,-2) facing north steps 2 south to
     * (1,64,0), then west to the root (0,64,0).
     */
    private static BlockPos rootPos(BlockPos pos, BlockState state) {
        Part part = state.m_61143_(PART);
        Direction facing = state.m_61143_(f_54117_);
        BlockPos root = pos.m_5484_(facing.m_122424_(), part.row());
        if (part.isRight()) {
            root = root.m_121945_(facing.m_122427_().m_122424_());
        }
        return root;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return COLLISION_SHAPE;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return COLLISION_SHAPE;
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        if (!level.m_5776_()) {
            BlockPos root = rootPos(pos, state);
            Direction facing = state.m_61143_(f_54117_);
            Direction right = facing.m_122427_();
            for (Part part : Part.values()) {
                BlockPos partPos = partPos(root, facing, right, part);
                // The broken cell is left to the normal break, and cells that no longer hold this
                // block are kept.
                if (partPos.equals(pos) || !level.m_8055_(partPos).m_60713_(this)) {
                    continue;
                }
                level.m_7471_(partPos, false);
            }
        }
        super.m_5707_(level, pos, state, player);
    }

    public enum Part implements StringRepresentable {
        HEAD_LEFT("head_left", 0, false),
        HEAD_RIGHT("head_right", 0, true),
        INNER_HEAD_LEFT("inner_head_left", 1, false),
        INNER_HEAD_RIGHT("inner_head_right", 1, true),
        INNER_FOOT_LEFT("inner_foot_left", 2, false),
        INNER_FOOT_RIGHT("inner_foot_right", 2, true),
        FOOT_LEFT("foot_left", 3, false),
        FOOT_RIGHT("foot_right", 3, true);

        private final String name;
        private final int row;
        private final boolean right;

        Part(String name, int row, boolean right) {
            this.name = name;
            this.row = row;
            this.right = right;
        }

        public int row() {
            return row;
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
