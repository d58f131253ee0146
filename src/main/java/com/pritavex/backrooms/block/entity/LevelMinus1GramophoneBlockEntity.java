/*
 * Picks the gramophone's looping GeckoLib animation from its PLAYING block state and hands each
 * client tick to LevelMinus1GramophoneSoundManager. The block entity holds no state of its own.
 * The animation controller reads the current block state on every pass, so changing PLAYING on the
 * block is enough to change the animation.
 */
package com.pritavex.backrooms.block.entity;

import com.pritavex.backrooms.block.LevelMinus1GramophoneBlock;
import com.pritavex.backrooms.client.LevelMinus1GramophoneSoundManager;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class LevelMinus1GramophoneBlockEntity extends BlockEntity implements GeoBlockEntity {

    /**
     * Both clips loop, so the chosen clip repeats until the predicate picks the other one.
     */
    private static final RawAnimation PLAYING_ANIMATION = RawAnimation.begin().thenLoop("animation.gramophone.playing");
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenLoop("animation.gramophone.idle");

    /**
     * Per-instance animation state that GeoBlockEntity requires; getAnimatableInstanceCache
     * returns it unchanged.
     */
    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);

    public LevelMinus1GramophoneBlockEntity(BlockPos pPos, BlockState pState) {
        super(ModBlockEntities.LEVEL_MINUS_1_GRAMOPHONE.get(), pPos, pState);
    }

    /**
     * Client-only. Each tick passes the level, position and state straight to the sound manager.
     */
    @OnlyIn(Dist.CLIENT)
    public static void clientTick(
            Level level,
            BlockPos pos,
            BlockState state,
            LevelMinus1GramophoneBlockEntity blockEntity) {
        LevelMinus1GramophoneSoundManager.tick(level, pos, state);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 2 is the GeckoLib transition time, in ticks, used when the controller switches
        // between the idle and playing clips.
        controllers.add(new AnimationController<>(this, "gramophone_controller", 2, state -> {
            BlockState blockState = this.m_58900_();
            // Checks that the state has PLAYING before reading it, so a state without that
            // property falls back to the idle loop instead of failing.
            boolean playing = blockState.m_61138_(LevelMinus1GramophoneBlock.PLAYING)
                    && Boolean.TRUE.equals(blockState.m_61143_(LevelMinus1GramophoneBlock.PLAYING));
            return state.setAndContinue(playing ? PLAYING_ANIMATION : IDLE_ANIMATION);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animationCache;
    }
}
