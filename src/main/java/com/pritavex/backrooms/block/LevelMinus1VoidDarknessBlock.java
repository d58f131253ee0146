/*
 * Defines a plain block whose only behaviour is an entity-contact callback that acts on server
 * players in one dimension.
 */
package com.pritavex.backrooms.block;

import com.pritavex.backrooms.world.dimension.ModDimensions;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class LevelMinus1VoidDarknessBlock extends Block {
    public LevelMinus1VoidDarknessBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    // Kills living players that enter this block inside the grayscale level.
    @Override
    public void m_7892_(BlockState blockState, Level level, BlockPos blockPos, Entity entity) {
        // Each check returns early: the client side, a different dimension, an entity that is not
        // a server player, or a player already dead. That last check stops a player still inside
        // the block from being killed again on later contacts.
        if (level.m_5776_()
            || !level.m_46472_().equals(ModDimensions.BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY)
            || !(entity instanceof ServerPlayer serverPlayer)
            || !serverPlayer.m_6084_()) {
            return;
        }

        serverPlayer.m_6074_();
    }
}
