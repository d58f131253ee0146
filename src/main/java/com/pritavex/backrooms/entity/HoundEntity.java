/*
 * A hostile, animated monster that hunts players, freezes while a player stares it down, and runs
 * off after biting. The server-side AI step keeps two counters: fleeTicks, set by a successful
 * bite on a player, and intimidatedTicks, refreshed every other tick from a view-angle test
 * against the current target. These counters gate the custom attack and flee goals, the one-shot
 * chase sound, the ambient sound and interval, and the walk or run animation. A bite on a player
 * also passes that player to HoundVirus.infect.
 */
package com.pritavex.backrooms.entity;

import com.pritavex.backrooms.block.ModBlocks;
import com.pritavex.backrooms.sound.CreatureSounds;
import com.pritavex.backrooms.sound.ModSounds;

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
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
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
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class HoundEntity extends Monster implements GeoEntity {
    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation WALK_ANIM = RawAnimation.begin().thenLoop("walk");
    private static final RawAnimation RUN_ANIM = RawAnimation.begin().thenLoop("running");
    /**
     * Compared against squared distance, so the cutoff is 18 * 18 = 324.
     */
    private static final int STARE_DISTANCE = 18;
    /**
     * This class only ever assigns 12 or 0 to intimidatedTicks, so it acts as an on/off flag that
     * is re-checked every two ticks.
     */
    private static final int STARE_HOLD_TICKS = 12;
    /**
     * Cosine threshold for the stare test: the player's look must be within about 20 degrees of
     * the line from the player's eyes to the hound's eyes.
     */
    private static final double STARE_DOT = 0.94D;
    /**
     * 240 ticks is 12 seconds at 20 ticks per second.
     */
    private static final int FLEE_AFTER_BITE_TICKS = 240;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private int intimidatedTicks;
    private int fleeTicks;
    private boolean wasHunting;

    /**
     * Routes every sound this mob plays through CreatureSounds.play, including the chase and bite
     * sounds triggered below.
     */
    @Override
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        CreatureSounds.play(this, sound, volume, pitch);
    }

    public HoundEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        // Experience dropped on death.
        this.f_21364_ = 14;
    }

    /**
     * Health 58, movement speed 0.40, attack damage 5, follow range 72, knockback resistance 0.35,
     * layered on the standard monster attributes.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 58.0D)
                .m_22268_(Attributes.f_22279_, 0.40D)
                .m_22268_(Attributes.f_22281_, 5.0D)
                .m_22268_(Attributes.f_22277_, 72.0D)
                .m_22268_(Attributes.f_22278_, 0.35D);
    }

    public static boolean checkHoundSpawnRules(EntityType<? extends Monster> type, ServerLevelAccessor level,
                                               MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        // Needs a difficulty other than peaceful, a Level 3 concrete or oil floor block directly
        // below, and three air blocks stacked from the spawn position upward.
        return level.m_46791_() != Difficulty.PEACEFUL
                && (level.m_8055_(pos.m_7495_()).m_60713_(ModBlocks.LEVEL3_CONCRETE_FLOOR.get())
                || level.m_8055_(pos.m_7495_()).m_60713_(ModBlocks.LEVEL3_OIL_FLOOR.get()))
                && level.m_8055_(pos).m_60795_()
                && level.m_8055_(pos.m_7494_()).m_60795_()
                && level.m_8055_(pos.m_6630_(2)).m_60795_();
    }

    @Override
    protected void m_8099_() {
        // Lower numbers take priority, so the flee goal (2) wins over the attack goal (3) when
        // both could run.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new HoundFleeGoal());
        this.f_21345_.m_25352_(3, new HoundAttackGoal());
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.78D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 14.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // The false argument lets the hound pick the nearest player as a target without needing to
        // see them.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, false));
    }

    @Override
    public void m_8107_() {
        // The vanilla step runs first, so the counters below are updated after the goals have
        // ticked for this step.
        super.m_8107_();
        if (this.m_9236_().f_46443_) {
            return;
        }

        if (this.fleeTicks > 0) {
            this.fleeTicks--;
            // While fleeing, any target chosen by the target goals is dropped again on the next
            // step, so the hound cannot re-engage until fleeTicks reaches 0.
            this.m_6710_(null);
            this.m_21561_(false);
        }

        // Even ticks only; on odd ticks the previous stare result stands.
        if (this.f_19797_ % 2 == 0) {
            // Fleeing turns off intimidation, and only a Player target can stare the hound down.
            if (!this.isFleeing() && this.m_5448_() instanceof Player player && this.isBeingStaredDown(player)) {
                this.intimidatedTicks = STARE_HOLD_TICKS;
            } else {
                this.intimidatedTicks = 0;
            }
        }

        // Freeze in place while the target keeps staring at it.
        if (this.isIntimidated() && !this.isFleeing()) {
            this.m_21573_().m_26573_();
            this.m_21561_(false);
            // Keeps 15% of horizontal speed each step while leaving vertical speed alone, so the
            // hound still falls. For example, 0.4 becomes 0.06 after one step and 0.009 after two.
            this.m_20256_(this.m_20184_().m_82542_(0.15D, 1.0D, 0.15D));
        }

        // The chase sound fires only on the step where hunting changes from false to true, with
        // pitch between 0.78 and 0.86.
        boolean hunting = this.m_5448_() != null && !this.isIntimidated() && !this.isFleeing();
        if (hunting && !this.wasHunting) {
            this.m_5496_(ModSounds.HOUND_CHASE.get(), 0.62F, 0.78F + this.f_19796_.m_188501_() * 0.08F);
        }
        this.wasHunting = hunting;
    }

    private boolean isBeingStaredDown(Player player) {
        // Spectators, creative players, players more than 18 blocks away and players without line
        // of sight never count as staring.
        if (player.m_5833_() || player.m_7500_()
                || player.m_20280_(this) > STARE_DISTANCE * STARE_DISTANCE || !player.m_142582_(this)) {
            return false;
        }
        // Both vectors are unit length, so their dot product is the cosine of the angle between
        // them. Looking straight at the hound gives 1.0, while a 30-degree offset gives about
        // 0.87, which is below 0.94 and does not count.
        Vec3 toHound = this.m_146892_().m_82546_(player.m_146892_()).m_82541_();
        Vec3 look = player.m_20252_(1.0F).m_82541_();
        return look.m_82526_(toHound) >= STARE_DOT;
    }

    public boolean isIntimidated() {
        return this.intimidatedTicks > 0;
    }

    public boolean isFleeing() {
        return this.fleeTicks > 0;
    }

    @Override
    protected float m_6121_() {
        return 0.58F;
    }

    @Override
    protected SoundEvent m_7515_() {
        // Uses the idle sound when calm or frozen, and the chase sound while actively hunting.
        return this.m_5448_() == null || this.isIntimidated()
                ? ModSounds.HOUND_IDLE.get()
                : ModSounds.HOUND_CHASE.get();
    }

    @Override
    public int m_8100_() {
        // The ambient interval is 150 when calm and 70 while hunting, so the hound is noisier
        // during a chase.
        return this.m_5448_() == null || this.isIntimidated() ? 150 : 70;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return ModSounds.HOUND_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.HOUND_DEATH.get();
    }

    @Override
    public boolean m_7327_(Entity target) {
        // No bites land while fleeing, even if a melee goal somehow calls this.
        if (this.isFleeing()) {
            return false;
        }
        boolean hit = super.m_7327_(target);
        if (hit) {
            this.m_5496_(ModSounds.HOUND_ATTACK.get(), 0.68F, 0.82F + this.f_19796_.m_188501_() * 0.08F);
            if (target instanceof Player player) {
                // Only players are infected and trigger the flee. Other targets are hit normally
                // and the hound keeps attacking.
                HoundVirus.infect(player);
                // Run off for a while after a successful bite on a player.
                this.fleeTicks = FLEE_AFTER_BITE_TICKS;
                // The target, aggressive flag and current path are all cleared at once, so the
                // flee goal can take over on the next goal update.
                this.m_6710_(null);
                this.m_21561_(false);
                this.m_21573_().m_26573_();
            }
        }
        return hit;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller blends over 4 ticks. It uses the walk loop when calm or frozen, and the
        // run loop when chasing or fleeing.
        controllers.add(new AnimationController<>(this, "main_controller", 4, state -> {
            if (state.isMoving()) {
                return state.setAndContinue(!this.isFleeing() && (this.m_5448_() == null || this.isIntimidated())
                        ? WALK_ANIM
                        : RUN_ANIM);
            }
            return state.setAndContinue(IDLE_ANIM);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    private class HoundAttackGoal extends MeleeAttackGoal {
        private HoundAttackGoal() {
            // Moves at 1.18 times base speed, and true keeps it chasing a target it can no longer
            // see.
            super(HoundEntity.this, 1.18D, true);
        }

        @Override
        public boolean m_8036_() {
            return !HoundEntity.this.isIntimidated() && !HoundEntity.this.isFleeing() && super.m_8036_();
        }

        @Override
        public boolean m_8045_() {
            return !HoundEntity.this.isIntimidated() && !HoundEntity.this.isFleeing() && super.m_8045_();
        }

        @Override
        public void m_8037_() {
            // Skips the chase step during a frozen tick, before the continue check has had a
            // chance to stop the goal.
            if (!HoundEntity.this.isIntimidated()) {
                super.m_8037_();
            }
        }
    }

    /** Runs from nearby players while the post-bite flee timer is active. */
    private class HoundFleeGoal extends AvoidEntityGoal<Player> {
        private HoundFleeGoal() {
            // Avoids players within 26 blocks, at walk speed 1.25 and sprint speed 1.45.
            super(HoundEntity.this, Player.class, 26.0F, 1.25D, 1.45D);
        }

        @Override
        public boolean m_8036_() {
            // Runs only while the flee timer is active, in addition to the usual nearby-player
            // check.
            return HoundEntity.this.isFleeing() && super.m_8036_();
        }

        @Override
        public boolean m_8045_() {
            return HoundEntity.this.isFleeing() && super.m_8045_();
        }
    }
}
