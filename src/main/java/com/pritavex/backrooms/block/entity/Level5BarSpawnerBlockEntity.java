/*
 * Spawns one beast at the bar spawner block on the server, at most once every 100 ticks after a
 * first 21-tick wait, and stops for good once Level5DealManager reports the level resolved. No
 * beast is spawned while the search box around the block already holds one.
 */
package com.pritavex.backrooms.block.entity;

import com.pritavex.backrooms.block.Level5BarSpawnerBlock;
import com.pritavex.backrooms.entity.ModEntities;
import com.pritavex.backrooms.entity.TheBeastEntity;
import com.pritavex.backrooms.world.dimension.Level5DealManager;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class Level5BarSpawnerBlockEntity extends BlockEntity {

    /**
     * Ticks left before the next spawn attempt. The post-decrement check returns for values 20
     * down to 1, so the first attempt runs on the 21st tick.
     */
    private int cooldown = 20;

    public Level5BarSpawnerBlockEntity(BlockPos pPos, BlockState pState) {
        super(ModBlockEntities.LEVEL5_BAR_SPAWNER.get(), pPos, pState);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, Level5BarSpawnerBlockEntity blockEntity) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        if (Level5DealManager.isResolved(serverLevel)) {
            return;
        }

        if (blockEntity.cooldown-- > 0) {
            return;
        }

        // The counter is reset before the search, so a beast already present or a failed creation
        // still waits the full 100 ticks.
        blockEntity.cooldown = 100;
        AABB searchBox = new AABB(pos).m_82377_(6.0D, 3.0D, 6.0D);
        if (!serverLevel.m_45976_(TheBeastEntity.class, searchBox).isEmpty()) {
            return;
        }

        TheBeastEntity beast = ModEntities.THE_BEAST.get().m_20615_(serverLevel);
        if (beast == null) {
            return;
        }

        // Puts the beast at the horizontal centre of the block (x + 0.5, z + 0.5), with a rotation
        // taken from the block's FACING property.
        beast.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, state.m_61143_(Level5BarSpawnerBlock.FACING).m_122435_(), 0.0F);
        beast.m_21530_();
        serverLevel.m_7967_(beast);
    }
}
