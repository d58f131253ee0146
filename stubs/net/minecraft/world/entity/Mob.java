// Stand-in for Minecraft's Mob (not the real class): goal and target selectors run each tick, navigation, move and look controls, target, aggression, no-AI and persistence flags, ambient sounds, melee hit.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

public abstract class Mob extends LivingEntity {
	protected final GoalSelector f_21345_ = new GoalSelector();   // goalSelector
	protected final GoalSelector f_21346_ = new GoalSelector();   // targetSelector
	protected MoveControl f_21342_;                               // moveControl
	protected PathNavigation f_21344_;                            // navigation
	protected int f_21364_;                                       // xpReward
	private final LookControl lookControl;
	private LivingEntity target;
	private boolean aggressive;
	private boolean noAi;
	private boolean persistenceRequired;
	private int ambientSoundTime;

	protected Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
		f_21342_ = new MoveControl(this);
		lookControl = new LookControl(this);
		f_21344_ = m_6037_(level);
		if (level != null && !level.m_5776_()) m_8099_();
	}

	// createMobAttributes
	public static AttributeSupplier.Builder m_21552_() { return createLivingAttributes().m_22268_(Attributes.f_22277_, 16.0); }

	// registerGoals
	protected void m_8099_() {}

	// createNavigation
	protected PathNavigation m_6037_(Level level) { return new GroundPathNavigation(this, level); }

	public PathNavigation m_21573_() { return f_21344_; }   // getNavigation
	public LookControl m_21563_() { return lookControl; }   // getLookControl
	public MoveControl getMoveControl() { return f_21342_; }

	// ---- tick ----

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (m_6084_() && f_19796_.m_188503_(1000) < ambientSoundTime++) {
			ambientSoundTime = -m_8100_();
			SoundEvent sound = m_7515_();
			if (sound != null) m_5496_(sound, m_6121_(), voicePitch());
		}
	}

	// target selector, goal selector, navigation, then the move and look controls
	@Override
	protected void serverAiStep() {
		if (noAi) return;
		f_21346_.tick();
		f_21345_.tick();
		f_21344_.tick();
		f_21342_.tick();
		lookControl.tick();
	}

	// ---- target and flags ----

	public LivingEntity m_5448_() { return target; }               // getTarget
	// setTarget: posts LivingChangeTargetEvent (cancel = target unchanged)
	public void m_6710_(LivingEntity target) {
		if (!MinecraftForge.EVENT_BUS.post(new LivingChangeTargetEvent(this, target))) this.target = target;
	}
	public boolean m_5912_() { return aggressive; }                 // isAggressive
	public void m_21561_(boolean aggressive) { this.aggressive = aggressive; }   // setAggressive
	public void m_21557_(boolean noAi) { this.noAi = noAi; }       // setNoAi
	public void m_21530_() { persistenceRequired = true; }          // setPersistenceRequired
	public boolean m_6785_(double distanceToClosestPlayer) { return true; }   // removeWhenFarAway
	public boolean m_8028_() { return m_20159_(); }                 // requiresCustomPersistence

	// ---- sounds ----

	protected SoundEvent m_7515_() { return null; }   // getAmbientSound
	public int m_8100_() { return 80; }               // getAmbientSoundInterval

	// ---- spawning, interaction, attack ----

	// finalizeSpawn: nothing to set up here; the group data goes back
	public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData data, CompoundTag tag) { return data; }

	@Override
	public InteractionResult interact(Player player, InteractionHand hand) {
		if (!m_6084_()) return InteractionResult.PASS;
		return m_6071_(player, hand);
	}

	// mobInteract
	protected InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

	// doHurtTarget: hurts the target with the attack damage attribute
	public boolean m_7327_(Entity target) {
		return target.m_6469_(m_269291_().m_269333_(this), (float) getAttributeValue(Attributes.f_22281_));
	}
}
