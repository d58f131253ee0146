/*
 * Implements a hostile melee mob animated through GeckoLib that may spawn only where its spawn
 * rule's block checks pass. On the server, combat and death hooks fire one-shot clips on
 * "main_controller". The controller's own handler picks the idle, walk or run loop. Removal is
 * delayed until f_20919_ reaches DEATH_ANIMATION_TICKS so the death clip has time to play.
 */
package com.pritavex.backrooms.entity;

import com.pritavex.backrooms.block.ModBlocks;
import com.pritavex.backrooms.sound.CreatureSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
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
import net.minecraft.world.level.ServerLevelAccessor;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class BacteriaEntity extends Monster implements GeoEntity {

    /**
     * Count f_20919_ must reach in m_6153_ before the entity is removed; the one-shot death clip
     * plays during that span.
     */
    private static final int DEATH_ANIMATION_TICKS = 40;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private boolean deathAnimationStarted;

    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("animation.bacteria.idle");
    private static final RawAnimation WALK_ANIM = RawAnimation.begin().thenLoop("animation.bacteria.walk");
    private static final RawAnimation RUN_ANIM = RawAnimation.begin().thenLoop("animation.bacteria.run");
    private static final RawAnimation ATTACK_ANIM = RawAnimation.begin().thenPlay("animation.bacteria.attack");
    private static final RawAnimation DEATH_ANIM = RawAnimation.begin().thenPlay("animation.bacteria.death");

    /**
     * Sends every sound this entity plays through CreatureSounds.play in place of the inherited
     * implementation.
     */
    @Override
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        CreatureSounds.play(this, sound, volume, pitch);
    }

    public BacteriaEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /**
     * Starts from Monster.m_33035_ and overrides five attribute values with fixed numbers.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 100.0)
                .m_22268_(Attributes.f_22279_, 0.35)
                .m_22268_(Attributes.f_22281_, 100.0)
                .m_22268_(Attributes.f_22277_, 32.0)
                .m_22268_(Attributes.f_22278_, 0.4);
    }

    public static boolean checkBacteriaSpawnRules(EntityType<? extends Monster> type, ServerLevelAccessor level,
                                                  MobSpawnType reason, BlockPos pos, RandomSource random) {
        // All five checks must hold, evaluated left to right with short-circuit. Difficulty must
        // not be PEACEFUL and pos.m_123342_() must be exactly 1. DAMP_CARPET must be at
        // pos.m_7495_(). m_60795_ must be true both at pos and at pos.m_7494_().
        return level.m_46791_() != Difficulty.PEACEFUL
                && pos.m_123342_() == 1
                && level.m_8055_(pos.m_7495_()).m_60713_(ModBlocks.DAMP_CARPET.get())
                && level.m_8055_(pos).m_60795_()
                && level.m_8055_(pos.m_7494_()).m_60795_();
    }

    @Override
    protected void m_8099_() {
        // Lower priority numbers win when goals conflict, so FloatGoal (1) preempts melee attack
        // (2), which preempts strolling and looking around.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.08D, false));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));

        // Retaliation against whatever hurt it comes first, then the nearest Player; the true flag
        // makes that search require line of sight.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hit = super.m_7327_(target);
        // Only a landed hit on the server fires the attack clip, so misses play no attack
        // animation.
        if (hit && !this.m_9236_().m_5776_()) {
            this.triggerAnim("main_controller", "attack");
        }
        return hit;
    }

    @Override
    public void m_6667_(DamageSource damageSource) {
        super.m_6667_(damageSource);
        // Super runs first; the flag makes the death clip fire at most once even if this method is
        // called again, and it is never reset or saved.
        if (!this.m_9236_().m_5776_() && !this.deathAnimationStarted) {
            this.deathAnimationStarted = true;
            this.triggerAnim("main_controller", "death");
        }
    }

    @Override
    protected void m_6153_() {
        // Replaces the inherited handling. f_20919_ rises by one per call, and only on the server
        // at 40 is entity event 60 sent and the entity removed with reason KILLED.
        this.f_20919_++;
        if (this.f_20919_ >= DEATH_ANIMATION_TICKS && !this.m_9236_().m_5776_()) {
            this.m_9236_().m_7605_(this, (byte) 60);
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Transition length is 5. The handler returns STOP while m_21224_ is true. When moving, it
        // plays the run loop if m_5912_ is true and the walk loop if not; when still, it plays
        // idle. The triggerable names "attack" and "death" must match the strings passed to
        // triggerAnim.
        controllers.add(new AnimationController<>(this, "main_controller", 5, state -> {
            if (m_21224_()) {
                return PlayState.STOP;
            }

            if (state.isMoving()) {
                if (m_5912_()) {
                    return state.setAndContinue(RUN_ANIM);
                }
                return state.setAndContinue(WALK_ANIM);
            }

            return state.setAndContinue(IDLE_ANIM);
        })
                .triggerableAnim("attack", ATTACK_ANIM)
                .triggerableAnim("death", DEATH_ANIM));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
