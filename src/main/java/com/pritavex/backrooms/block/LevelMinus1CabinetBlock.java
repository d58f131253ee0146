/*
 * A facing block with a model that holds a LevelMinus1CabinetBlockEntity container. Using it where
 * m_5776_ is false plays a sound and opens the cabinet's menu for a ServerPlayer through
 * NetworkHooks.openScreen. When the block is replaced by a different block, the cabinet's contents
 * are dropped with Containers.m_19002_ and m_46717_ is called before the superclass handler runs.
 */
package com.pritavex.backrooms.block;

import com.pritavex.backrooms.block.entity.LevelMinus1CabinetBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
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
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

public class LevelMinus1CabinetBlock extends BaseEntityBlock implements UsableBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public LevelMinus1CabinetBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Facing is taken from the placer's m_8125_() direction passed through m_122424_().
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // BaseEntityBlock's own render shape is INVISIBLE, so MODEL is returned here to have the
        // block model drawn.
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new LevelMinus1CabinetBlockEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The side where m_5776_ is true only reports SUCCESS; the screen is opened from the other
        // side.
        if (level.m_5776_()) {
            return InteractionResult.SUCCESS;
        }
        // A missing or different block entity, or a player that is not a ServerPlayer, falls
        // through to PASS.
        if (level.m_7702_(pos) instanceof LevelMinus1CabinetBlockEntity cabinet && player instanceof ServerPlayer serverPlayer) {
            // Volume is 0.65, and pitch is 0.9 plus a tenth of m_188501_(), so each opening sounds
            // slightly different.
            level.m_5594_(null, pos, SoundEvents.f_11749_, SoundSource.BLOCKS, 0.65F, 0.9F + level.f_46441_.m_188501_() * 0.1F);
            // The cabinet serves as the menu provider, and pos is sent along to the client with
            // the open request.
            NetworkHooks.openScreen(serverPlayer, cabinet, pos);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Contents drop only when the block type changes, so a new state of this same block, such
        // as another FACING, keeps them.
        if (!state.m_60713_(newState.m_60734_())) {
            if (level.m_7702_(pos) instanceof LevelMinus1CabinetBlockEntity cabinet) {
                Containers.m_19002_(level, pos, cabinet);
                level.m_46717_(pos, this);
            }
        }
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }
}
