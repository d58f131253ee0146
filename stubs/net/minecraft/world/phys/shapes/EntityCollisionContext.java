// Stand-in for Minecraft's EntityCollisionContext (not the real class): a collision context for one entity.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public class EntityCollisionContext implements CollisionContext {
	private final Entity entity;
	public EntityCollisionContext(Entity entity) { this.entity = entity; }
	public Entity m_193113_() { return entity; }
}
