// Stand-in for Minecraft's SynchedEntityData (not the real class): an entity's defined values by accessor id (define/get/set).
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
	private static final AtomicInteger NEXT_ID = new AtomicInteger();
	private final Entity entity;
	private final Map<Integer, Object> values = new HashMap<>();

	public SynchedEntityData(Entity entity) { this.entity = entity; }

	// defineId: ids are unique over all classes, so no two accessors of one entity clash.
	public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
		// Unlike the real defineId, no cap of 254 applies, and the counter is shared by all
		// classes.
		return new EntityDataAccessor<>(NEXT_ID.getAndIncrement(), serializer);
	}

	// define
	public <T> void m_135372_(EntityDataAccessor<T> accessor, T value) {
		if (values.containsKey(accessor.getId())) throw new IllegalArgumentException("Duplicate id value for " + accessor.getId());
		values.put(accessor.getId(), value);
	}

	// get
	@SuppressWarnings("unchecked")
	public <T> T m_135370_(EntityDataAccessor<T> accessor) {
		if (!values.containsKey(accessor.getId())) throw new IllegalArgumentException("Unknown data accessor " + accessor.getId() + " for " + entity);
		return (T) values.get(accessor.getId());
	}

	// set: a changed value is reported to the entity, as on both sides in the game
	public <T> void m_135381_(EntityDataAccessor<T> accessor, T value) {
		if (!values.containsKey(accessor.getId())) throw new IllegalArgumentException("Unknown data accessor " + accessor.getId() + " for " + entity);
		if (!Objects.equals(values.put(accessor.getId(), value), value)) entity.m_7350_(accessor);
	}
}
