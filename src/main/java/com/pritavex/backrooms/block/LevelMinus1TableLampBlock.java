/*
 * Defines a directional table lamp whose state holds a facing, a three-value POSITION and a LIT
 * flag, and whose interaction toggles LIT. Placement sets only facing and LIT, so a placed lamp
 * keeps the CENTER value from the default state.
 */
package com.pritavex.backrooms.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class LevelMinus1TableLampBlock extends HorizontalDirectionalBlock implements UsableBlock {
    public static final EnumProperty<Position> POSITION = EnumProperty.m_61587_("position", Position.class);
    public static final BooleanProperty LIT = BlockStateProperties.f_61443_;

    /**
     * The box reaches 2 units below the block's floor, so the outline dips into the block
     * underneath; it stays 0.5 in from each side.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(0.5D, -2.0D, 0.5D, 15.5D, 9.0D, 15.5D);

    public LevelMinus1TableLampBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_()
            .m_61124_(f_54117_, Direction.NORTH)
            .m_61124_(POSITION, Position.CENTER)
            .m_61124_(LIT, true));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // The inherited f_54117_ must be listed here with the new properties, or states could not
        // hold it.
        builder.m_61104_(f_54117_, POSITION, LIT);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Facing comes from the context's m_8125_ direction through m_122424_; POSITION is left at
        // its default.
        return this.m_49966_()
            .m_61124_(f_54117_, context.m_8125_().m_122424_())
            .m_61124_(LIT, true);
    }

    @Override
    public InteractionResult m_6227_(BlockState blockState, Level level, BlockPos blockPos, Player player, InteractionHand interactionHand, BlockHitResult blockHitResult) {
        // The new value is the inverse of the stored LIT.
        boolean lit = !blockState.m_61143_(LIT);

        // Only the side where m_5776_ is false writes the state, with flag 3 so that neighbours
        // are notified too. It plays the click at pitch 0.76 when lighting and 0.58 when switching
        // off.
        if (!level.m_5776_()) {
            level.m_7731_(blockPos, blockState.m_61124_(LIT, lit), 3);
            level.m_5594_(null, blockPos, SoundEvents.f_12088_, SoundSource.BLOCKS, 0.45F, lit ? 0.76F : 0.58F);
        }

        return InteractionResult.m_19078_(level.m_5776_());
    }

    @Override
    public VoxelShape m_5940_(BlockState blockState, BlockGetter blockGetter, BlockPos blockPos, CollisionContext collisionContext) {
        // The same box is returned for every facing because it is symmetric in x and z.
        return SHAPE;
    }

    /**
     * The strings are the stored property values; placement never sets LEFT or RIGHT.
     */
    public enum Position implements StringRepresentable {
        LEFT("left"),
        CENTER("center"),
        RIGHT("right");

        private final String name;

        Position(String name) {
            this.name = name;
        }

        @Override
        public String m_7912_() {
            return this.name;
        }
    }
}
