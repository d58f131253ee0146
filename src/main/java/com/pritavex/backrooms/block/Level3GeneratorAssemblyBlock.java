/*
 * A generator that fills a 3-wide, 2-tall wall of blocks, each tagged with a facing and its Part.
 * Placement checks that all six cells fit and then stores LOWER_LEFT as the root. Once placed on
 * the server, the root writes the other five parts. Breaking any part maps it back to the root
 * with rootPos and removes the rest. partPos and rootPos are inverses, both built from the
 * facing's clockwise direction, so every part must share the same FACING.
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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class Level3GeneratorAssemblyBlock extends Block {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.f_61374_;
    public static final EnumProperty<Part> PART = EnumProperty.m_61587_("part", Part.class);

    public Level3GeneratorAssemblyBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Default is a north-facing root cell.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(PART, Part.LOWER_LEFT));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, PART);
    }

    // The assembly is 3 wide and 2 tall; placement fails unless every part fits.
    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The front faces the player: a player looking north gives facing south, whose clockwise
        // side, used as "right", is west.
        Direction facing = context.m_8125_().m_122424_();
        BlockPos root = context.m_8083_();
        Direction right = facing.m_122427_();

        // The root is skipped because the placement context already vouches for the clicked cell.
        // Every other cell must be inside world bounds and replaceable.
        for (Part part : Part.values()) {
            BlockPos partPos = partPos(root, right, part);
            if (!partPos.equals(root)
                    && (!context.m_43725_().m_46739_(partPos)
                    || !context.m_43725_().m_8055_(partPos).m_247087_())) {
                // Returning null cancels the placement, so nothing is built partly.
                return null;
            }
        }
        return this.m_49966_()
                .m_61124_(FACING, facing)
                .m_61124_(PART, Part.LOWER_LEFT);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // Only the server expands the assembly, and only from the root state produced by
        // placement.
        if (level.m_5776_() || state.m_61143_(PART) != Part.LOWER_LEFT) {
            return;
        }
        Direction right = state.m_61143_(FACING).m_122427_();
        for (Part part : Part.values()) {
            if (part == Part.LOWER_LEFT) {
                continue;
            }
            // Flag 3 notifies neighbours and sends the change to clients, and it overwrites
            // whatever is there; placement already checked that each cell was replaceable.
            level.m_7731_(partPos(pos, right, part), state.m_61124_(PART, part), 3);
        }
    }

    private static BlockPos partPos(BlockPos root, Direction right, Part part) {
        // Example: root (0,64,0) facing south has right = west, so UPPER_RIGHT (column 2, upper)
        // is at (-2,65,0).
        return root.m_5484_(right, part.column()).m_6630_(part.isUpper() ? 1 : 0);
    }

    private static BlockPos rootPos(BlockPos pos, BlockState state) {
        Part part = state.m_61143_(PART);
        BlockPos root = part.isUpper() ? pos.m_7495_() : pos;
        // The reverse of partPos: go down one row if upper, then step column cells to the left.
        // Example: UPPER_MIDDLE at (5,70,5) facing north (right = east) gives root (4,69,5).
        return root.m_5484_(state.m_61143_(FACING).m_122427_().m_122424_(), part.column());
    }

    // Breaking any part removes the whole assembly.
    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        if (!level.m_5776_()) {
            BlockPos root = rootPos(pos, state);
            Direction right = state.m_61143_(FACING).m_122427_();
            for (Part part : Part.values()) {
                BlockPos partPos = partPos(root, right, part);
                // Only cells still holding this block are removed, and the broken cell is left to
                // the normal break.
                if (!partPos.equals(pos) && level.m_8055_(partPos).m_60713_(this)) {
                    level.m_7471_(partPos, false);
                }
            }
        }
        // The parent break logic runs on both sides for the broken cell itself.
        super.m_5707_(level, pos, state, player);
    }

    /**
     * column counts cells to the right of the root, and upper selects the second row. The
     * serialized name is the value written into the block state, so it must stay lowercase.
     */
    public enum Part implements StringRepresentable {
        LOWER_LEFT("lower_left", 0, false),
        LOWER_MIDDLE("lower_middle", 1, false),
        LOWER_RIGHT("lower_right", 2, false),
        UPPER_LEFT("upper_left", 0, true),
        UPPER_MIDDLE("upper_middle", 1, true),
        UPPER_RIGHT("upper_right", 2, true);

        private final String serializedName;
        private final int column;
        private final boolean upper;

        Part(String serializedName, int column, boolean upper) {
            this.serializedName = serializedName;
            this.column = column;
            this.upper = upper;
        }

        public int column() {
            return column;
        }

        public boolean isUpper() {
            return upper;
        }

        @Override
        public String m_7912_() {
            return serializedName;
        }
    }
}
