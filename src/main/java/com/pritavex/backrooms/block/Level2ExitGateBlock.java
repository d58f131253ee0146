/*
 * A two-block-tall gate. Placement needs a usable spot above, and it sets the lower half with a
 * facing derived from the placer's direction. Once the block is placed, the upper half is written
 * above it. Using either half teleports a ServerPlayer to Level 3 through BackroomsTeleporter, and
 * breaking one half removes its partner.
 */
package com.pritavex.backrooms.block;

import com.pritavex.backrooms.world.dimension.BackroomsTeleporter;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

public class Level2ExitGateBlock extends Block implements UsableBlock {
    /**
     * These are the vanilla property objects (the door's half property among them), so the state
     * shares their value sets.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    public static final EnumProperty<DoubleBlockHalf> HALF = DoorBlock.f_52730_;

    public Level2ExitGateBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Default state: facing NORTH, lower half.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(HALF, DoubleBlockHalf.LOWER));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, HALF);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockPos above = context.m_8083_().m_7494_();
        // Placement is refused with null unless level.m_46739_ accepts the position above and the
        // state there passes m_247087_, so the upper half has room.
        if (!context.m_43725_().m_46739_(above) || !context.m_43725_().m_8055_(above).m_247087_()) return null;
        return this.m_49966_()
                .m_61124_(FACING, context.m_8125_().m_122424_())
                .m_61124_(HALF, DoubleBlockHalf.LOWER);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        if (!level.m_5776_()) {
            // The upper half copies the placed state, so it keeps the same FACING. It is written
            // with flag 3, and only when m_5776_ is false.
            level.m_7731_(pos.m_7494_(), state.m_61124_(HALF, DoubleBlockHalf.UPPER), 3);
        }
    }

    // Either half is Level 2's way out to Level 3.
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Only a ServerPlayer is teleported; in every case the result comes from m_19078_ with the
        // level's m_5776_ flag.
        if (player instanceof ServerPlayer serverPlayer) {
            BackroomsTeleporter.teleportToLevel3(serverPlayer);
        }
        return InteractionResult.m_19078_(level.m_5776_());
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        // The partner is the block above a lower half or below an upper half; a lower half at y 10
        // pairs with y 11.
        BlockPos other = state.m_61143_(HALF) == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos.m_7495_();
        // The m_60713_(this) check keeps a different block that sits in the partner position from
        // being removed.
        if (!level.m_5776_() && level.m_8055_(other).m_60713_(this)) {
            level.m_7471_(other, false);
        }
        super.m_5707_(level, pos, state, player);
    }
}
