/*
 * On the server, turns the piano's PLAYING block state on once per auto-start version and records
 * in saved data which version it has applied. Client ticks go to the piano handler of the
 * gramophone sound manager. No animation controllers are registered; the cache exists only because
 * GeoBlockEntity requires it.
 */
package com.pritavex.backrooms.block.entity;

import com.pritavex.backrooms.block.LevelMinus1PianoBlock;
import com.pritavex.backrooms.client.LevelMinus1GramophoneSoundManager;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class LevelMinus1PianoBlockEntity extends BlockEntity implements GeoBlockEntity {

    private static final String AUTO_START_VERSION_TAG = "AutoStartVersion";
    /**
     * Raising this re-runs the auto-start once on every piano whose saved version is lower. For
     * example, changing it to 4 turns PLAYING on again for pianos saved at 3.
     */
    private static final int CURRENT_AUTO_START_VERSION = 3;

    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * The auto-start version already applied. It is 0 for a new piano, so the piano's first server
     * tick starts it playing.
     */
    private int autoStartVersion;

    public LevelMinus1PianoBlockEntity(BlockPos pPos, BlockState pState) {
        super(ModBlockEntities.LEVEL_MINUS_1_PIANO.get(), pPos, pState);
    }

    @OnlyIn(Dist.CLIENT)
    public static void clientTick(
            Level level,
            BlockPos pos,
            BlockState state,
            LevelMinus1PianoBlockEntity blockEntity) {
        LevelMinus1GramophoneSoundManager.tickPiano(level, pos, state);
    }

    public static void serverTick(
            Level level,
            BlockPos pos,
            BlockState state,
            LevelMinus1PianoBlockEntity blockEntity) {
        // Example: a piano loaded with 3 returns here on every tick, so it can be stopped
        // afterwards without being restarted.
        if (blockEntity.autoStartVersion >= CURRENT_AUTO_START_VERSION) {
            return;
        }
        // The version is recorded and marked as changed before the state update, so it is saved
        // and the auto-start does not repeat after a reload.
        blockEntity.autoStartVersion = CURRENT_AUTO_START_VERSION;
        blockEntity.m_6596_();
        if (!state.m_61143_(LevelMinus1PianoBlock.PLAYING)) {
            // Flag 3 both notifies neighbouring blocks and sends the new state to clients.
            level.m_7731_(pos, state.m_61124_(LevelMinus1PianoBlock.PLAYING, true), 3);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Written after the superclass data and read back under the same key in m_142466_. A tag
        // without the key reads as 0, which triggers the auto-start again.
        tag.m_128405_(AUTO_START_VERSION_TAG, autoStartVersion);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        autoStartVersion = tag.m_128451_(AUTO_START_VERSION_TAG);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // No animation controllers.
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animationCache;
    }
}
