// Stand-in for Minecraft's DamageSources (not the real class): makes the damage sources the mod asks a level or entity for.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
	private DamageSource plain(String type) { return new DamageSource(type, null, false); }

	// mobAttack
	public DamageSource m_269333_(LivingEntity attacker) { return new DamageSource("mob", attacker, false); }
	// magic (the hound virus)
	public DamageSource m_269425_() { return plain("magic"); }
	// hotFloor (steam pipes and vents)
	public DamageSource m_269047_() { return plain("hotFloor"); }
	// lightningBolt (live wires)
	public DamageSource m_269548_() { return plain("lightningBolt"); }
	// sweetBerryBush-like prick (the false puddle mouth)
	public DamageSource m_269555_() { return plain("sweetBerryBush"); }
	// out of the world (a torch killing a Smiler): gets past invulnerability
	public DamageSource m_269387_() { return new DamageSource("outOfWorld", null, true); }
	/** What LivingEntity.kill hurts with: gets past invulnerability. */
	public DamageSource genericKill() { return new DamageSource("genericKill", null, true); }
}
