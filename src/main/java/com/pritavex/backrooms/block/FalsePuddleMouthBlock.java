/*
 * A block that uses one shape, Shapes.m_83144_, for both of its VoxelShape overrides and hurts
 * players through two entity callbacks, both of which call hurtPlayer. hurtPlayer skips the level
 * side where f_46443_ is set, any entity that is not a Player, and players for whom m_7500_ or
 * m_5833_ holds. Otherwise it deals 2.0F through the source from m_269555_, but only when the
 * player's f_19797_ is a multiple of 12.
 */
package com.pritavex.backrooms.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class FalsePuddleMouthBlock extends Block {
	private static final VoxelShape SELECTION_SHAPE = Shapes.m_83144_();

	public FalsePuddleMouthBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return SELECTION_SHAPE;
	}

	@Override
	public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return SELECTION_SHAPE;
	}

	@Override
	public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
		hurtPlayer(level, entity);
	}

	@Override
	public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {
		hurtPlayer(level, entity);
		// Unlike m_7892_, this callback also runs the parent's m_141947_, after the damage check.
		super.m_141947_(level, pos, state, entity);
	}

	private void hurtPlayer(Level level, Entity entity) {
		// The instanceof pattern binds player, so the lines below need no cast.
		if (level.f_46443_ || !(entity instanceof Player player)) return;
		if (player.m_7500_() || player.m_5833_()) return;
		// A modulus gate, so steady contact hurts only at values such as 0, 12 and 24 and is quiet
		// in between.
		if (player.f_19797_ % 12 != 0) return;
		player.m_6469_(level.m_269111_().m_269555_(), 2.0F);
	}
}
