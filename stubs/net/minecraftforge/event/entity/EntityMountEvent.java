// Stand-in for Forge's EntityMountEvent (not the real class): a rider getting on or off, cancelable.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class EntityMountEvent extends EntityEvent {
	private final Entity entityMounting;
	private final Entity entityBeingMounted;
	private final boolean isMounting;

	/** level: where it happens; nothing reads it back, so it is not kept. */
	public EntityMountEvent(Entity entityMounting, Entity entityBeingMounted, Level level, boolean isMounting) {
		super(entityMounting);
		this.entityMounting = entityMounting;
		this.entityBeingMounted = entityBeingMounted;
		this.isMounting = isMounting;
	}

	@Override
	public boolean isCancelable() {
		return true;
	}

	public boolean isMounting() {
		return isMounting;
	}

	public Entity getEntityMounting() {
		return entityMounting;
	}

	public Entity getEntityBeingMounted() {
		return entityBeingMounted;
	}
}
