/*
 * A passive, flying swarm mob for Backrooms Level 5 that wanders through the air, panics when
 * hurt, and drops moth jelly on death. Flight comes from a FlyingMoveControl paired with flying
 * path navigation. Gravity is switched off in the constructor and again after every AI step. It
 * has no target or attack goals, and its sounds are played through CreatureSounds.
 */
package com.pritavex.backrooms.entity;

import com.pritavex.backrooms.item.ModItems;
import com.pritavex.backrooms.sound.CreatureSounds;
import com.pritavex.backrooms.world.dimension.ModDimensions;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomFlyingGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class MaleDeathMothSwarmEntity extends PathfinderMob implements GeoEntity {
    private static final RawAnimation SWARM_ANIM = RawAnimation.begin().thenLoop("swarm");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    @Override
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        CreatureSounds.play(this, sound, volume, pitch);
    }

    public MaleDeathMothSwarmEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
        // Turns at most 16 degrees per step, and true lets it hover in place.
        this.f_21342_ = new FlyingMoveControl(this, 16, true);
        this.m_20242_(true);
        // Experience dropped on death.
        this.f_21364_ = 5;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Health 12, ground speed 0.23, flying speed 0.52 and follow range 24, on top of the plain
        // mob attributes rather than the monster ones.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 12.0D)
                .m_22268_(Attributes.f_22279_, 0.23D)
                .m_22268_(Attributes.f_22280_, 0.52D)
                .m_22268_(Attributes.f_22277_, 24.0D);
    }

    public static boolean checkSpawnRules(EntityType<? extends PathfinderMob> type, ServerLevelAccessor level,
                                          MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        // Requires a difficulty other than peaceful, the Level 5 dimension and an air block at the
        // spawn position. Unlike the hound, there is no floor check, so it can spawn mid-air.
        return level.m_46791_() != Difficulty.PEACEFUL
                && level.m_6018_().m_46472_() == ModDimensions.BACKROOMS_LEVEL_5_KEY
                && level.m_8055_(pos).m_60795_();
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        FlyingPathNavigation navigation = new FlyingPathNavigation(this, level);
        navigation.m_7008_(true);
        return navigation;
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        // Flees at 1.6 times speed after taking damage.
        this.f_21345_.m_25352_(2, new PanicGoal(this, 1.6D));
        // Wanders by flying at 1.15 times speed while avoiding water.
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomFlyingGoal(this, 1.15D));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Gravity is re-applied after the vanilla step, so anything that turns it back on is
        // undone every step.
        this.m_20242_(true);
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        // Drops 1 or 2 moth jelly, since nextInt(2) returns 0 or 1. This is added after the
        // standard death loot.
        this.m_20000_(ModItems.MOTH_JELLY.get(), 1 + this.f_19796_.m_188503_(2));
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_11691_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_11741_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_11740_;
    }

    @Override
    protected float m_6121_() {
        // A low volume of 0.32 for all of its sounds.
        return 0.32F;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single controller with no transition time always loops the swarm animation, whether
        // the mob is moving or not.
        controllers.add(new AnimationController<>(this, "swarm", 0, state -> state.setAndContinue(SWARM_ANIM)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
