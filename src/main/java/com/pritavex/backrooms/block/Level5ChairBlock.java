/*
 * Lets a player sit on a Level5 chair by spawning a seat entity at the chair and making the player
 * ride it, provided no seat there already has a rider.
 */
package com.pritavex.backrooms.block;

import com.pritavex.backrooms.entity.Level5SeatEntity;
import com.pritavex.backrooms.entity.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Level5ChairBlock extends Level5DecorBlock implements UsableBlock {
    public Level5ChairBlock(BlockBehaviour.Properties properties, VoxelShape northShape) {
        super(properties, northShape);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // A player already riding something cannot sit, on either side.
        if (player.m_20159_()) {
            return InteractionResult.PASS;
        }
        if (level.m_5776_()) {
            return InteractionResult.SUCCESS;
        }
        if (level instanceof ServerLevel serverLevel) {
            // Refuse if someone is already sitting on this chair
            AABB seatArea = new AABB(pos).m_82400_(0.2);
            if (!serverLevel.m_6443_(Level5SeatEntity.class, seatArea, seat -> !seat.m_20197_().isEmpty()).isEmpty()) {
                return InteractionResult.FAIL;
            }

            Direction facing = state.m_61143_(f_54117_);
            Level5SeatEntity seat = ModEntities.LEVEL5_SEAT.get().m_20615_(serverLevel);
            // If the entity type cannot create a seat, the use fails and nothing is spawned.
            if (seat == null) {
                return InteractionResult.FAIL;
            }
            // Centred on the chair, 0.47 above its base, turned to the chair's facing.
            seat.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.47, pos.m_123343_() + 0.5, facing.m_122435_(), 0.0F);
            serverLevel.m_7967_(seat);
            // The seat is already in the world, so when forced riding fails it is discarded to
            // avoid leaving an empty seat behind.
            if (!player.m_7998_(seat, true)) {
                seat.m_146870_();
                return InteractionResult.FAIL;
            }
            // The player turns to match the seat and chair facing.
            player.m_146922_(facing.m_122435_());
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }
}
