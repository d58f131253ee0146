/*
 * Runs a monster that starts out disguised. On the server, each m_8107_ call counts down
 * disguiseTicks and steers toward the closest visible player. The synced REVEALED flag flips once
 * that player is close after the countdown ends, or once the entity takes damage. That flag,
 * changed only through setRevealed, gates targeting, melee hits, ambient and hurt sounds,
 * footsteps, animation choice and hitbox size. setRevealed and the m_7350_ hook both call m_6210_
 * so size follows the flag, and the flag plus the remaining countdown are written to and restored
 * from the saved tag.
 */
package com.pritavex.backrooms.entity;

import com.pritavex.backrooms.block.ModBlocks;
import com.pritavex.backrooms.sound.CreatureSounds;
import com.pritavex.backrooms.sound.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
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
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class SkinStealerEntity extends Monster implements GeoEntity {
    /**
     * Synced entity-data key, so a change made where setRevealed runs also reaches other copies
     * through m_7350_; it is registered with default false in m_8097_.
     */
    private static final EntityDataAccessor<Boolean> REVEALED = SynchedEntityData.m_135353_(SkinStealerEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Counted down once per m_8107_ call that gets past the side check while disguised, so a fresh
     * entity cannot reveal itself by proximity for its first 80 such calls.
     */
    private static final int INITIAL_DISGUISE_TICKS = 80;
    /**
     * Used squared (30 * 30 = 900) against m_20280_ values, both when picking a disguise target
     * and when dropping one.
     */
    private static final double DISGUISE_SIGHT_RANGE = 30.0;
    /**
     * Squared reveal distance, 2.35 * 2.35 = 5.5225, compared directly with m_20280_ so no square
     * root is taken.
     */
    private static final double REVEAL_DISTANCE_SQR = 2.35 * 2.35;

    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation WALK_ANIM = RawAnimation.begin().thenLoop("walk");
    private static final RawAnimation RUN_ANIM = RawAnimation.begin().thenLoop("running");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    private int disguiseTicks = INITIAL_DISGUISE_TICKS;
    /**
     * Cached between the five-tick rescans in tickDisguiseBehavior; it is not saved, so after a
     * reload it stays null until the next rescan.
     */
    private Player disguiseTarget;

    @Override
    public void m_5496_(SoundEvent pSound, float pVolume, float pPitch) {
        // Sends every sound this class plays through m_5496_, including the chase and attack cues
        // below, to CreatureSounds.play; the superclass version is never called.
        CreatureSounds.play(this, pSound, pVolume, pPitch);
    }

    public SkinStealerEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 120.0)
                .m_22268_(Attributes.f_22279_, 0.34)
                .m_22268_(Attributes.f_22281_, 1_000.0)
                .m_22268_(Attributes.f_22277_, 34.0)
                .m_22268_(Attributes.f_22278_, 0.55);
    }

    public static boolean checkSkinStealerSpawnRules(EntityType<? extends Monster> type, ServerLevelAccessor level,
                                                     MobSpawnType reason, BlockPos pos, RandomSource random) {
        // Passes only outside peaceful difficulty and only when pos.m_123342_() is at least 1 and
        // one more than a multiple of seven (1, 8, 15 pass; 9 gives 8 % 7 = 1 and fails). The
        // block at m_7495_ must have a non-empty collision shape and not be DAMP_CARPET, and pos
        // and the positions from m_7494_, m_6630_(2) and m_6630_(3) must all pass m_60795_.
        return level.m_46791_() != Difficulty.PEACEFUL
                && pos.m_123342_() >= 1
                && (pos.m_123342_() - 1) % 7 == 0
                && !level.m_8055_(pos.m_7495_()).m_60812_(level, pos.m_7495_()).m_83281_()
                && !level.m_8055_(pos.m_7495_()).m_60713_(ModBlocks.DAMP_CARPET.get())
                && level.m_8055_(pos).m_60795_()
                && level.m_8055_(pos.m_7494_()).m_60795_()
                && level.m_8055_(pos.m_6630_(2)).m_60795_()
                && level.m_8055_(pos.m_6630_(3)).m_60795_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registers REVEALED as false, so every new entity starts disguised until damage,
        // proximity or a saved tag changes it.
        this.f_19804_.m_135372_(REVEALED, false);
    }

    public boolean isRevealed() {
        return this.f_19804_.m_135370_(REVEALED);
    }

    private void setRevealed(boolean revealed) {
        // Returning early keeps a repeated call with the same value from re-zeroing the countdown
        // or recomputing size.
        if (this.isRevealed() == revealed) {
            return;
        }

        this.f_19804_.m_135381_(REVEALED, revealed);
        // Revealing zeroes the countdown; setting false, as a loaded tag can, leaves disguiseTicks
        // untouched.
        if (revealed) {
            disguiseTicks = 0;
        }
        // m_6972_ reads the flag, so size is recomputed right after the flag changes.
        this.m_6210_();
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        // Recomputes size whenever a REVEALED update arrives through synced data, covering copies
        // where setRevealed itself never ran.
        if (REVEALED.equals(key)) {
            this.m_6210_();
        }
        super.m_7350_(key);
    }

    /**
     * Reveals and commits to one player: it stops current navigation so disguise pathing does not
     * carry on, sets that player as target and plays the chase sound at a slightly randomised
     * pitch. It does nothing if already revealed, so the sound plays once per reveal.
     */
    private void revealAsSkinStealer(Player target) {
        if (this.isRevealed()) {
            return;
        }

        setRevealed(true);
        this.m_21573_().m_26573_();
        this.m_6710_(target);
        this.m_5496_(ModSounds.SKIN_STEALER_CHASE.get(), 1.2F, 0.55F + this.f_19796_.m_188501_() * 0.15F);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.1, false));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Only lunge after revealed — while disguised, hurt/provoked triggers revealAsSkinStealer instead.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false,
                target -> this.isRevealed()));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Returns early when m_9236_().f_46443_ is set, so the countdown, pursuit and reveal
        // checks below run only where that flag is false.
        if (this.m_9236_().f_46443_) {
            return;
        }

        if (!this.isRevealed()) {
            // Stops at zero instead of going negative; once revealed this branch is skipped and
            // the counter is left alone.
            if (disguiseTicks > 0) {
                disguiseTicks--;
            }
            tickDisguiseBehavior();
        }
    }

    /**
     * Disguise phase: follow the nearest visible player. If that player is
     * within {@link #REVEAL_DISTANCE_SQR} after the brief mimic window, shed
     * the disguise and attack.
     */
    private void tickDisguiseBehavior() {
        // Rescans only when f_19797_ is a multiple of five; between scans the cached player is
        // reused, which is why it is re-checked below on every call.
        if (this.f_19797_ % 5 == 0) {
            disguiseTarget = this.findVisiblePlayer();
        }

        Player target = disguiseTarget;
        // Drops the cached player if it fails the same m_6084_, m_7500_ and m_5833_ checks
        // findVisiblePlayer uses or has moved past 30 blocks; line of sight is only re-tested at
        // the next rescan.
        if (target != null && (!target.m_6084_() || target.m_7500_() || target.m_5833_()
                || this.m_20280_(target) > DISGUISE_SIGHT_RANGE * DISGUISE_SIGHT_RANGE)) {
            disguiseTarget = null;
            target = null;
        }

        if (target == null) {
            return;
        }

        // Keeps facing the followed player for as long as the disguise lasts.
        this.m_21563_().m_24960_(target, 30.0F, 30.0F);

        // Wait until the mimic window ends before attacking.
        if (disguiseTicks <= 0 && this.m_20280_(target) <= REVEAL_DISTANCE_SQR) {
            revealAsSkinStealer(target);
            return;
        }

        // Re-issues the path at speed 0.82 every tenth f_19797_ or when m_26571_() is true, rather
        // than on every call.
        if (this.f_19797_ % 10 == 0 || this.m_21573_().m_26571_()) {
            this.m_21573_().m_5624_(target, 0.82);
        }
    }

    private Player findVisiblePlayer() {
        Player closest = null;
        // Starting at the 900 squared limit means only players strictly closer than 30 qualify;
        // the box from m_82400_(30) reaches past that at its corners, and this check trims them.
        double closestDistance = DISGUISE_SIGHT_RANGE * DISGUISE_SIGHT_RANGE;
        for (Player player : this.m_9236_().m_6443_(Player.class, this.m_20191_().m_82400_(DISGUISE_SIGHT_RANGE),
                candidate -> candidate.m_6084_() && !candidate.m_7500_() && !candidate.m_5833_())) {
            double distance = this.m_20280_(player);
            // Distance is compared before m_142582_, so the sight test runs only for a candidate
            // that would become the new closest.
            if (distance < closestDistance && this.m_142582_(player)) {
                closest = player;
                closestDistance = distance;
            }
        }
        return closest;
    }

    @Override
    protected SoundEvent m_7515_() {
        // No ambient or hurt sound while disguised; the death sound below plays in both states.
        return this.isRevealed() ? ModSounds.SKIN_STEALER_CHASE.get() : null;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return this.isRevealed() ? ModSounds.SKIN_STEALER_HURT.get() : null;
    }

    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.SKIN_STEALER_DEATH.get();
    }

    @Override
    public int m_8100_() {
        return this.isRevealed() ? 100 : 240;
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        // Footsteps are suppressed while disguised.
        if (this.isRevealed()) {
            super.m_7355_(pos, state);
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Any damage where f_46443_ is false reveals a disguised entity, and a player attacker
        // also becomes the target. super runs afterwards in every case, so the hit that triggers
        // the reveal still deals its damage.
        if (!this.m_9236_().f_46443_ && !this.isRevealed()) {
            Entity attacker = source.m_7639_();
            if (attacker instanceof Player player) {
                revealAsSkinStealer(player);
            } else {
                // Damage without a player attacker still reveals the disguise.
                setRevealed(true);
            }
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Disguised hits fail without calling super, matching the target-goal predicate that keeps
        // disguised targeting off.
        if (!this.isRevealed()) {
            return false;
        }
        boolean hit = super.m_7327_(target);
        if (hit) {
            this.m_5496_(ModSounds.SKIN_STEALER_ATTACK.get(), 1.2F, 0.75F + this.f_19796_.m_188501_() * 0.15F);
        }
        return hit;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "main_controller", 5, state -> {
            if (state.isMoving()) {
                // Running needs the revealed flag plus either a target or m_5912_(), so a
                // disguised entity following a player walks.
                if (this.isRevealed() && (this.m_5448_() != null || this.m_5912_())) {
                    return state.setAndContinue(RUN_ANIM);
                }
                return state.setAndContinue(WALK_ANIM);
            }
            return state.setAndContinue(IDLE_ANIM);
        }));
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Revealed size doubles both width and height: 1.2 by 3.6 against 0.6 by 1.8.
        return this.isRevealed()
                ? EntityDimensions.m_20395_(1.2F, 3.6F)
                : EntityDimensions.m_20395_(0.6F, 1.8F);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // m_7378_ reads back the same two keys, Revealed and DisguiseTicks.
        tag.m_128379_("Revealed", this.isRevealed());
        tag.m_128405_("DisguiseTicks", disguiseTicks);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // setRevealed runs before the count is read, so a stored DisguiseTicks overrides the zero
        // a reveal sets; a tag without that key leaves the field as it is, 80 for a fresh entity.
        setRevealed(tag.m_128471_("Revealed"));
        if (tag.m_128441_("DisguiseTicks")) {
            disguiseTicks = tag.m_128451_("DisguiseTicks");
        }
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
