/*
 * A Level5 decor block that opens the Level5 shop menu for the server player who uses it; the
 * client just reports success.
 */
package com.pritavex.backrooms.block;

import com.pritavex.backrooms.menu.Level5ShopMenu;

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

public class Level5BarBlock extends Level5DecorBlock implements UsableBlock {
    /**
     * northShape goes unchanged to Level5DecorBlock, which decides the block's shape.
     */
    public Level5BarBlock(BlockBehaviour.Properties properties, VoxelShape northShape) {
        super(properties, northShape);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        if (level.m_5776_()) {
            return InteractionResult.SUCCESS;
        }
        if (player instanceof ServerPlayer serverPlayer) {
            // Opening the menu is done only on the server, so it happens once per use.
            Level5ShopMenu.open(serverPlayer);
            return InteractionResult.CONSUME;
        }
        // Reached only for server-side players that are not ServerPlayer instances.
        return InteractionResult.PASS;
    }
}
