/*
 * A floor block that, in the BACKROOMS_LEVEL_KEY dimension, sends a ServerPlayer who steps or
 * lands on it to Level 1 through BackroomsTeleporter.teleportToLevel. Any other case, or a
 * teleport that returns false, falls back to the Block behaviour.
 */
package com.pritavex.backrooms.block;

import com.pritavex.backrooms.world.dimension.BackroomsTeleporter;
import com.pritavex.backrooms.world.dimension.ModDimensions;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class NoclipBlock extends Block {
	public NoclipBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {
		// The superclass step handling runs only when no teleport happened.
		if (!sendToLevel1(level, entity)) super.m_141947_(level, pos, state, entity);
	}

	// Landing on the floor sends the player on without fall damage.
	@Override
	public void m_142072_(Level level, BlockState state, BlockPos pos, Entity entity, float fallDistance) {
		if (!sendToLevel1(level, entity)) super.m_142072_(level, state, pos, entity, fallDistance);
	}

	private static boolean sendToLevel1(Level level, Entity entity) {
		if (level.m_5776_() || !(entity instanceof ServerPlayer player)) return false;
		// The dimension key is compared by reference.
		if (level.m_46472_() != ModDimensions.BACKROOMS_LEVEL_KEY) return false;
		// f_19789_ is cleared before the teleport, even when teleportToLevel then returns false.
		player.f_19789_ = 0.0F;
		return BackroomsTeleporter.teleportToLevel(player, 1);
	}
}
