// Stand-in for Minecraft's LivingEntity (not the real class): health, attributes, effects, equipment, item use, hurt/death with Forge's events, head and body rotation.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
	private final Map<Attribute, AttributeInstance> attributes;
	private float health;
	private boolean dead;
	private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
	private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
	private LivingEntity lastHurtByMob;
	private int lastHurtByMobTimestamp;
	private ItemStack useItem = ItemStack.f_41583_;
	private int useItemRemaining;
	private InteractionHand usedHand = InteractionHand.MAIN_HAND;
	private float yHeadRot;

	public float f_20883_;   // yBodyRot
	public float f_20884_;   // yBodyRotO
	public float f_20886_;   // yHeadRotO
	public int f_20919_;     // deathTime

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
		attributes = (supplier != null ? supplier : createLivingAttributes().m_22265_()).createInstances();
		health = getMaxHealth();
	}

	/** The attributes every living entity has. */
	public static AttributeSupplier.Builder createLivingAttributes() {
		return new AttributeSupplier.Builder().add(Attributes.f_22276_).add(Attributes.f_22278_).add(Attributes.f_22279_)
				.add(Attributes.f_22284_).add(Attributes.f_22285_);
	}

	@Override protected void m_8097_() {}
	@Override protected void m_7378_(CompoundTag tag) {}
	@Override protected void m_7380_(CompoundTag tag) {}

	// ---- tick ----

	@Override
	public void m_8119_() {
		super.m_8119_();
		f_20884_ = f_20883_;
		f_20886_ = yHeadRot;
		if (lastHurtByMob != null && (!lastHurtByMob.m_6084_() || f_19797_ - lastHurtByMobTimestamp > 100)) lastHurtByMob = null;
		effects.values().removeIf(effect -> !effect.tick());
		if (m_21224_()) m_6153_();
		updateUsingItem();
		m_8107_();
	}

	// aiStep: a living entity that is not dying thinks
	public void m_8107_() {
		// Minecraft's aiStep also moves the entity, handles jumping and pushes neighbours; this
		// stub only calls serverAiStep.
		if (!m_21224_()) serverAiStep();
	}

	protected void serverAiStep() {}

	// tickDeath: removed 20 ticks after dying
	protected void m_6153_() {
		f_20919_++;
		if (f_20919_ >= 20 && !m_9236_().m_5776_() && !m_213877_()) {
			m_9236_().m_7605_(this, (byte) 60);
			m_142687_(RemovalReason.KILLED);
		}
	}

	// ---- health and attributes ----

	public float getHealth() { return health; }
	public void setHealth(float value) { health = Math.max(0.0F, Math.min(value, getMaxHealth())); }
	public float getMaxHealth() { return (float) getAttributeValue(Attributes.f_22276_); }
	public double getAttributeValue(Attribute attribute) {
		AttributeInstance instance = attributes.get(attribute);
		return instance == null ? attribute.getDefaultValue() : instance.getValue();
	}

	public boolean m_21224_() { return health <= 0.0F; }   // isDeadOrDying
	@Override public boolean m_6084_() { return !m_213877_() && health > 0.0F; }   // isAlive

	// ---- damage and death ----

	// hurt: posts LivingAttackEvent (cancel = no damage) then LivingHurtEvent (amount may change); dying calls die
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		if (m_6673_(source) || m_9236_().m_5776_() || m_21224_()) return false;
		if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
		LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
		if (MinecraftForge.EVENT_BUS.post(hurt)) return false;
		amount = hurt.getAmount();
		if (source.m_7639_() instanceof LivingEntity attacker) {
			lastHurtByMob = attacker;
			lastHurtByMobTimestamp = f_19797_;
		}
		// Minecraft also lowers damage by armor and absorption and lets a totem prevent death. For
		// about half a second after a hit, it counts only damage above the previous hit. This stub
		// subtracts the full amount every time.
		setHealth(health - amount);
		if (m_21224_()) {
			SoundEvent deathSound = m_5592_();
			if (deathSound != null) m_5496_(deathSound, m_6121_(), voicePitch());
			m_6667_(source);
		} else {
			m_6677_(source);
		}
		return true;
	}

	// die: posts LivingDeathEvent (cancel = not dead), then drops its loot
	public void m_6667_(DamageSource source) {
		if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
		if (m_213877_() || dead) return;
		dead = true;
		// Minecraft drops the loot table, equipment and experience here, using the killer's
		// looting level. This stub only calls dropCustomDeathLoot with looting 0.
		m_7472_(source, 0, source.m_7639_() instanceof Player);
		m_9236_().m_7605_(this, (byte) 3);
	}

	// kill
	@Override public void m_6074_() { m_6469_(m_269291_().genericKill(), Float.MAX_VALUE); }

	// dropCustomDeathLoot
	protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {}

	public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
	public int getLastHurtByMobTimestamp() { return lastHurtByMobTimestamp; }

	// ---- sounds (played through m_5496_) ----

	protected SoundEvent m_7975_(DamageSource source) { return null; }   // getHurtSound
	protected SoundEvent m_5592_() { return null; }                      // getDeathSound
	protected float m_6121_() { return 1.0F; }                           // getSoundVolume
	protected float voicePitch() { return (f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.2F + 1.0F; }

	// playHurtSound
	protected void m_6677_(DamageSource source) {
		SoundEvent sound = m_7975_(source);
		if (sound != null) m_5496_(sound, m_6121_(), voicePitch());
	}

	// ---- effects ----

	// addEffect: a stronger or longer instance replaces the one held
	public boolean m_7292_(MobEffectInstance effect) {
		// Minecraft first checks canBeAffected, and Forge posts MobEffectEvent.Applicable and
		// Added. This stub adds or merges the effect with no checks or events.
		MobEffectInstance held = effects.get(effect.getEffect());
		if (held == null) {
			effects.put(effect.getEffect(), effect);
			return true;
		}
		return held.update(effect);
	}

	public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }           // hasEffect
	public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; }       // removeEffect
	public MobEffectInstance getEffect(MobEffect effect) { return effects.get(effect); }

	// ---- equipment ----

	// getItemBySlot
	public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
	public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

	private static EquipmentSlot slotOf(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND; }
	public ItemStack m_21120_(InteractionHand hand) { return m_6844_(slotOf(hand)); }   // getItemInHand
	public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(slotOf(hand), stack); }
	public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }            // getMainHandItem
	public void m_21190_(InteractionHand hand) {}   // broadcastBreakEvent: only a client animation

	// ---- item use ----

	// startUsingItem: posts LivingEntityUseItemEvent.Start (cancel = no use)
	public void m_6672_(InteractionHand hand) {
		ItemStack stack = m_21120_(hand);
		if (stack.m_41619_() || isUsingItem()) return;
		LivingEntityUseItemEvent.Start start = new LivingEntityUseItemEvent.Start(this, stack, stack.m_41720_().m_8105_(stack));
		if (MinecraftForge.EVENT_BUS.post(start) || start.getDuration() <= 0) return;
		useItem = stack;
		useItemRemaining = start.getDuration();
		usedHand = hand;
	}

	public boolean isUsingItem() { return !useItem.m_41619_(); }
	public InteractionHand m_7655_() { return usedHand; }   // getUsedItemHand

	// stopUsingItem
	public void m_5810_() {
		useItem = ItemStack.f_41583_;
		useItemRemaining = 0;
	}

	/** One tick of using the held item (onUseTick; finishes when the duration runs out). */
	protected void updateUsingItem() {
		if (!isUsingItem()) return;
		// Minecraft keeps the use going while the hand holds any stack of the same item and posts
		// LivingEntityUseItemEvent.Tick each tick. This stub needs the very same stack object and
		// posts no Tick event.
		if (m_21120_(usedHand) != useItem) {
			m_5810_();
			return;
		}
		useItem.m_41720_().m_5929_(m_9236_(), this, useItem, useItemRemaining);
		if (isUsingItem() && --useItemRemaining <= 0 && !m_9236_().m_5776_()) completeUsingItem();
	}

	// finishes the use: the item's finishUsingItem, then LivingEntityUseItemEvent.Finish with what was used (a copy) and the result
	private void completeUsingItem() {
		ItemStack used = useItem;
		InteractionHand hand = usedHand;
		ItemStack before = new ItemStack(used.m_41720_(), used.m_41613_());
		ItemStack result = used.m_41720_().m_5922_(used, m_9236_(), this);
		LivingEntityUseItemEvent.Finish finish = new LivingEntityUseItemEvent.Finish(this, before, 0, result);
		MinecraftForge.EVENT_BUS.post(finish);
		result = finish.getResultStack();
		m_5810_();
		if (result != used) setItemInHand(hand, result);
	}

	// ---- rotation, sight, pushing ----

	@Override public void m_5616_(float yHeadRot) { this.yHeadRot = yHeadRot; }   // setYHeadRot
	@Override public void m_5618_(float yBodyRot) { f_20883_ = yBodyRot; }        // setYBodyRot

	// hasLineOfSight: eye to eye, no block in the way, within 128 blocks
	public boolean m_142582_(Entity other) {
		if (other.m_9236_() != m_9236_()) return false;
		Vec3 from = m_146892_();
		Vec3 to = other.m_146892_();
		if (to.m_82554_(from) > 128.0) return false;
		return m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
	}

	@Override public boolean m_6087_() { return !m_213877_(); }           // isPickable
	@Override public boolean m_6094_() { return m_6084_() && !m_5833_(); }   // isPushable
	/**
	 * Empty in this stub; Minecraft's doPush calls entity.push(this) so the two entities move
	 * apart.
	 */
	protected void m_7324_(Entity entity) {}   // doPush: pushing is physics, nothing here
}
