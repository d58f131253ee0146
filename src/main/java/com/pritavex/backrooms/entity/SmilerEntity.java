/*
 * Runs a monster that, on each m_8107_ call on a fourth tick, sweeps a box around itself in
 * fixed-size batches and removes light-emitting blocks, sparing the two blocks isKillingTorch
 * matches. lightScanCursor carries its place across calls, so each call examines at most 96
 * positions of the 17 x 17 x 11 box and breaks at most three lights. Spawning requires
 * non-peaceful difficulty and low block light. The entity returns no ambient, hurt or death sounds
 * and no footsteps; the only sound it requests itself comes with each broken light.
 */
package com.pritavex.backrooms.entity;

import com.pritavex.backrooms.sound.CreatureSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class SmilerEntity extends Monster implements GeoEntity {
    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation WALK_ANIM = RawAnimation.begin().thenLoop("walk");
    private static final RawAnimation RUN_ANIM = RawAnimation.begin().thenLoop("running");

    private static final int MAX_SPAWN_BLOCK_LIGHT = 2;
    private static final int LIGHT_BREAK_INTERVAL = 4;
    private static final int LIGHT_BREAK_RADIUS = 8;
    private static final int LIGHT_BREAK_Y_BELOW = 2;
    private static final int LIGHT_BREAK_Y_ABOVE = 8;
    /**
     * 17 positions along each horizontal axis (8 either side plus the centre) and 11 vertically (2
     * below, the centre level, 8 above), giving 17 * 17 * 11 = 3179 positions.
     */
    private static final int LIGHT_SCAN_WIDTH = LIGHT_BREAK_RADIUS * 2 + 1;
    private static final int LIGHT_SCAN_HEIGHT = LIGHT_BREAK_Y_BELOW + LIGHT_BREAK_Y_ABOVE + 1;
    private static final int LIGHT_SCAN_VOLUME = LIGHT_SCAN_WIDTH * LIGHT_SCAN_WIDTH * LIGHT_SCAN_HEIGHT;
    /**
     * At 96 positions every 4 ticks, a full sweep takes about 3179 / 96, or roughly 33 calls and
     * about 133 ticks, and longer when batches stop early at the break limit.
     */
    private static final int LIGHT_SCAN_BATCH = 96;
    private static final int MAX_LIGHTS_BROKEN_PER_BATCH = 3;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Index into the flattened scan box, kept across calls and wrapped at LIGHT_SCAN_VOLUME; it is
     * not saved, so each instance starts at 0.
     */
    private int lightScanCursor;

    @Override
    public void m_5496_(SoundEvent pSound, float pVolume, float pPitch) {
        // Sends sounds from m_5496_ to CreatureSounds.play; the superclass version is never
        // called.
        CreatureSounds.play(this, pSound, pVolume, pPitch);
    }

    public SmilerEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 16;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 90.0)
                .m_22268_(Attributes.f_22279_, 0.38)
                .m_22268_(Attributes.f_22281_, 13.0)
                .m_22268_(Attributes.f_22277_, 42.0)
                .m_22268_(Attributes.f_22278_, 0.85);
    }

    public static boolean checkSmilerSpawnRules(EntityType<? extends Monster> type, ServerLevelAccessor level,
                                                MobSpawnType reason, BlockPos pos, RandomSource random) {
        // Block light, not sky light, is capped at 2 at pos and at m_7494_. The block at m_7495_
        // needs a non-empty collision shape, and pos plus two more positions must pass m_60795_.
        return level.m_46791_() != Difficulty.PEACEFUL
                && level.m_45517_(LightLayer.BLOCK, pos) <= MAX_SPAWN_BLOCK_LIGHT
                && level.m_45517_(LightLayer.BLOCK, pos.m_7494_()) <= MAX_SPAWN_BLOCK_LIGHT
                && !level.m_8055_(pos.m_7495_()).m_60812_(level, pos.m_7495_()).m_83281_()
                && level.m_8055_(pos).m_60795_()
                && level.m_8055_(pos.m_7494_()).m_60795_()
                && level.m_8055_(pos.m_6630_(2)).m_60795_();
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.3, false));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.72));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 16.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Targets players with no extra predicate, so any player the goal finds is eligible.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (this.m_9236_().f_46443_) {
            return;
        }

        // Light breaking runs only where f_46443_ is false, so block changes come from that side
        // alone.
        shatterNearbyLights();
    }

    /**
     * Scans a batch of the surrounding volume every few ticks and breaks up to a
     * few light-emitting blocks; killing torches are left alone.
     */
    private void shatterNearbyLights() {
        // Scans only on ticks where f_19797_ is a multiple of 4.
        if (this.f_19797_ % LIGHT_BREAK_INTERVAL != 0) {
            return;
        }

        // The box centres on the current position, so when the entity moves, the rest of a sweep
        // continues around its new spot.
        BlockPos center = this.m_20183_();
        int broken = 0;
        for (int scanned = 0; scanned < LIGHT_SCAN_BATCH; scanned++) {
            // The post-increment takes the current index and then advances; wrapping to 0 straight
            // away keeps the cursor within 0 to 3178 even when a batch crosses the end of the box.
            int index = lightScanCursor++;
            if (lightScanCursor >= LIGHT_SCAN_VOLUME) {
                lightScanCursor = 0;
            }

            // The index decodes as x + 17 * (z + 17 * y). For example, 300 gives localX 11 and
            // remainder 17, then localZ 0 and localY 1, so the offset from center is (3, -1, -8).
            int localX = index % LIGHT_SCAN_WIDTH;
            int remainder = index / LIGHT_SCAN_WIDTH;
            int localZ = remainder % LIGHT_SCAN_WIDTH;
            int localY = remainder / LIGHT_SCAN_WIDTH;

            BlockPos lightPos = center.m_7918_(
                    localX - LIGHT_BREAK_RADIUS,
                    localY - LIGHT_BREAK_Y_BELOW,
                    localZ - LIGHT_BREAK_RADIUS);

            BlockState state = this.m_9236_().m_8055_(lightPos);
            if (!isSmilerBreakableLight(state, lightPos)) {
                continue;
            }

            // Emits level event 2001 with the broken state's id, plays the sound at the block
            // centre at a randomised pitch, then sets the default state of Blocks.f_50016_ with
            // flag 3.
            this.m_9236_().m_46796_(2001, lightPos, Block.m_49956_(state));
            CreatureSounds.playAt(this, Vec3.m_82512_(lightPos), SoundEvents.f_11983_, SoundSource.BLOCKS, 0.75F,
                    0.45F + this.f_19796_.m_188501_() * 0.35F);
            this.m_9236_().m_7731_(lightPos, Blocks.f_50016_.m_49966_(), 3);
            // Stops the batch at the third break; the cursor has advanced only past positions
            // actually examined, so the skipped rest are scanned on the next call.
            if (++broken >= MAX_LIGHTS_BROKEN_PER_BATCH) {
                break;
            }
        }
    }

    private boolean isSmilerBreakableLight(BlockState state, BlockPos pos) {
        // States passing m_60795_ are rejected first, then the two isKillingTorch blocks; whatever
        // remains counts only if getLightEmission at its own position is above zero.
        return !state.m_60795_()
                && !isKillingTorch(state)
                && state.getLightEmission(this.m_9236_(), pos) > 0;
    }

    public static boolean isKillingTorch(BlockState state) {
        // True only for Blocks.f_50081_ and Blocks.f_50082_.
        return state.m_60713_(Blocks.f_50081_) || state.m_60713_(Blocks.f_50082_);
    }

    @Override
    protected SoundEvent m_7515_() {
        // Ambient, hurt and death sounds are all null, leaving the light-breaking sound as the
        // only one this class requests itself.
        return null;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return null;
    }

    @Override
    protected SoundEvent m_5592_() {
        return null;
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        // No footstep sounds.
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "main_controller", 5, state -> {
            if (state.isMoving()) {
                // Runs while moving with a target or while m_5912_() is true, otherwise walks;
                // there is no reveal state to check here.
                if (this.m_5448_() != null || this.m_5912_()) {
                    return state.setAndContinue(RUN_ANIM);
                }
                return state.setAndContinue(WALK_ANIM);
            }
            return state.setAndContinue(IDLE_ANIM);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
