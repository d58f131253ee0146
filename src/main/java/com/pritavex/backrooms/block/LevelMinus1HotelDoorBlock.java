/*
 * Extends the door block with an UNLOCKED state flag that gates interaction, neighbour updates
 * and, in one dimension, collision. The flag is registered next to the inherited door properties.
 * It starts true both in the default state and in every placed state, so the locked branches only
 * apply to states holding false. While the flag is true, each overridden method defers to
 * DoorBlock.
 */
package com.pritavex.backrooms.block;

import com.pritavex.backrooms.effect.ModEffects;
import com.pritavex.backrooms.world.dimension.ModDimensions;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class LevelMinus1HotelDoorBlock extends DoorBlock implements UsableBlock {
    /**
     * Extra boolean state property; true means the door behaves like an ordinary door.
     */
    public static final BooleanProperty UNLOCKED = BooleanProperty.m_61465_("unlocked");

    public LevelMinus1HotelDoorBlock(BlockBehaviour.Properties properties, BlockSetType blockSetType) {
        super(properties, blockSetType);
        // Builds on the inherited default state, so the door's own properties keep their defaults
        // and only UNLOCKED is added as true.
        this.m_49959_(this.m_49966_().m_61124_(UNLOCKED, true));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Calling super keeps the door's own properties in the definition; UNLOCKED is added next
        // to them.
        super.m_7926_(builder);
        builder.m_61104_(UNLOCKED);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockState placedDoorState = super.m_5573_(context);
        // A null result from DoorBlock cancels the placement and is passed through unchanged;
        // otherwise the placed door is forced unlocked.
        return placedDoorState == null ? null : placedDoorState.m_61124_(UNLOCKED, true);
    }

    @Override
    public InteractionResult m_6227_(BlockState blockState, Level level, BlockPos blockPos, Player player, InteractionHand interactionHand, BlockHitResult blockHitResult) {
        // A locked door never reaches DoorBlock's handling, so it does not change state; it only
        // plays a sound.
        if (!blockState.m_61143_(UNLOCKED)) {
            // The sound plays only where f_46443_ is false, and the returned result is built from
            // that same flag.
            if (!level.f_46443_) {
                level.m_5594_(null, blockPos, SoundEvents.f_12055_, SoundSource.BLOCKS, 0.45F, 0.72F);
            }

            return InteractionResult.m_19078_(level.f_46443_);
        }

        return super.m_6227_(blockState, level, blockPos, player, interactionHand, blockHitResult);
    }

    // Closed, locked doors in the grayscale level let players under Void Phase pass through.
    @Override
    public VoxelShape m_5939_(BlockState blockState, BlockGetter blockGetter, BlockPos blockPos, CollisionContext collisionContext) {
        // Each instanceof pattern both tests and binds. A getter that is not a Level, a context
        // without an entity, or an entity that is not a player all fall through to the normal door
        // shape. A true f_52727_ value or an unlocked door also keeps the normal shape.
        if (!blockState.m_61143_(f_52727_) && !blockState.m_61143_(UNLOCKED) && blockGetter instanceof Level level
            && level.m_46472_().equals(ModDimensions.BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY)
            && collisionContext instanceof EntityCollisionContext entityCollisionContext
            && entityCollisionContext.m_193113_() instanceof Player player
            && player.m_21023_(ModEffects.VOID_PHASE.get())) {
            // The shape is computed per collision context, so the empty shape removes collision
            // only for the player who has the effect.
            return Shapes.m_83040_();
        }

        return super.m_5939_(blockState, blockGetter, blockPos, collisionContext);
    }

    // Locked doors ignore neighbour updates such as redstone power.
    @Override
    public void m_6861_(BlockState blockState, Level level, BlockPos blockPos, Block block, BlockPos neighborPos, boolean movedByPiston) {
        if (blockState.m_61143_(UNLOCKED)) {
            super.m_6861_(blockState, level, blockPos, block, neighborPos, movedByPiston);
        }
    }
}
