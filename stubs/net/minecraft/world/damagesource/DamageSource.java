// Stand-in for Minecraft's DamageSource (not the real class): a damage type name and the entity causing it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
	private final String type;
	private final Entity causing;
	private final boolean bypassesInvulnerability;

	public DamageSource(String type, Entity causing, boolean bypassesInvulnerability) {
		this.type = type;
		this.causing = causing;
		this.bypassesInvulnerability = bypassesInvulnerability;
	}

	// getEntity: who is responsible (the attacker), or null
	public Entity m_7639_() { return causing; }

	public boolean bypassesInvulnerability() { return bypassesInvulnerability; }

	@Override public String toString() { return causing == null ? type : type + " by " + causing; }
}
