/*
 * A block that sends a server player who touches it while in the level keyed
 * ModDimensions.BACKROOMS_LEVEL_1_KEY on to the level keyed BACKROOMS_LEVEL_2_KEY. It follows the
 * same pattern as Level1AccessBlock, with its own persistent-data key and a wait of 80 steps of
 * m_46467_. The anonymous ITeleporter lands the player at 0.5, 7.0, 16.5 with motion cleared and
 * f_19789_ zeroed.
 */
package com.pritavex.backrooms.block;

import com.pritavex.backrooms.world.dimension.ModDimensions;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.util.ITeleporter;

public class Level1ExitPaintingBlock extends Block {
	/**
	 * Separate from the entry block's key, so leaving is not blocked by the wait set on arrival.
	 */
	private static final String EXIT_COOLDOWN_TAG = "backrooms_level1_exit_cooldown";

	public Level1ExitPaintingBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return Shapes.m_83040_();
	}

	@Override
	public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
		// Client-side calls and entities that are not ServerPlayer are ignored.
		if (level.m_5776_() || !(entity instanceof ServerPlayer player)) return;
		// Outside that one dimension, touching the block does nothing.
		if (level.m_46472_() != ModDimensions.BACKROOMS_LEVEL_1_KEY) return;

		CompoundTag data = player.getPersistentData();
		long now = player.m_284548_().m_46467_();
		// A transfer at time 500 stores 580. Touches at 501 to 579 return here, and one at 580
		// proceeds.
		if (data.m_128454_(EXIT_COOLDOWN_TAG) > now) return;
		// Stored before the destination lookup, so the wait applies even if m_129880_ returns
		// null.
		data.m_128356_(EXIT_COOLDOWN_TAG, now + 80L);

		ServerLevel destination = player.f_8924_.m_129880_(ModDimensions.BACKROOMS_LEVEL_2_KEY);
		if (destination == null) return;

		player.changeDimension(destination, new ITeleporter() {
			@Override
			public Entity placeEntity(Entity travelingEntity, ServerLevel currentWorld, ServerLevel destWorld, float yaw, Function<Boolean, Entity> repositionEntity) {
				// The entity from repositionEntity(false) is the one moved and returned to
				// changeDimension.
				Entity placed = repositionEntity.apply(false);
				// Lands at x 0.5 and z 16.5, with y 7.0 rather than the entry block's 2.0.
				placed.m_6021_(0.5D, 7.0D, 16.5D);
				placed.m_20256_(Vec3.f_82478_);
				placed.f_19789_ = 0.0F;
				return placed;
			}
		});
	}
}
