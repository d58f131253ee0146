/*
 * A decorative block built on Level5DecorBlock with a caller-supplied north shape, which opens
 * ManilaComputerMenu for the clicked position when a player uses it.
 */
package com.pritavex.backrooms.block;

import com.pritavex.backrooms.menu.ManilaComputerMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ManilaComputerBlock extends Level5DecorBlock implements UsableBlock {
    public ManilaComputerBlock(final BlockBehaviour.Properties properties, final VoxelShape northShape) {
        super(properties, northShape);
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
        // On the client side this reports success without acting; the server opens the menu
        // instead.
        if (level.m_5776_()) {
            return InteractionResult.SUCCESS;
        }
        if (player instanceof ServerPlayer serverPlayer) {
            ManilaComputerMenu.open(serverPlayer, pos);
            return InteractionResult.CONSUME;
        }
        // Reached on the server only when the player is not a ServerPlayer.
        return InteractionResult.PASS;
    }
}
