// Stand-in for Minecraft's EntityType (not the real class): factory, category, size and the builder's flags of an entity kind.
package net.minecraft.world.entity;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * PLAYER here can be saved, while Minecraft builds the player type with both saving and summoning
 * disabled.
 */
public class EntityType<T extends Entity> {
	/** The players' type (no factory: players are made by the server). */
	public static final EntityType<Player> PLAYER = new EntityType<>((type, level) -> null, MobCategory.MISC, EntityDimensions.m_20395_(0.6F, 1.8F), false, true, 32, 2, "minecraft:player");
	/** Dropped item stacks. */
	public static final EntityType<ItemEntity> ITEM = new EntityType<>(ItemEntity::new, MobCategory.MISC, EntityDimensions.m_20395_(0.25F, 0.25F), true, true, 6, 20, "minecraft:item");

	private final EntityFactory<T> factory;
	private final MobCategory category;
	final EntityDimensions dimensions;
	private final boolean summonable;
	private final boolean canSerialize;
	private final int clientTrackingRange;
	private final int updateInterval;
	private final String id;

	public EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, boolean summonable, boolean canSerialize, int clientTrackingRange, int updateInterval, String id) {
		this.factory = factory;
		this.category = category;
		this.dimensions = dimensions;
		this.summonable = summonable;
		this.canSerialize = canSerialize;
		this.clientTrackingRange = clientTrackingRange;
		this.updateInterval = updateInterval;
		this.id = id;
	}

	// create: a new entity of this type in the level (not yet added to it)
	public T m_20615_(Level level) { return factory.create(this, level); }

	/**
	 * Minecraft returns the description id, such as entity.minecraft.item; this stub returns the
	 * id passed in.
	 */
	@Override public String toString() { return id; }

	@FunctionalInterface
	public interface EntityFactory<T extends Entity> {
		T create(EntityType<T> type, Level level);
	}

	public static class Builder<T extends Entity> {
		private final EntityFactory<T> factory;
		private final MobCategory category;
		private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);
		private boolean summonable = true;
		private boolean serialize = true;
		private int clientTrackingRange = 5;
		private int updateInterval = 3;

		private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }

		// of
		public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
		// sized
		public Builder<T> m_20699_(float width, float height) { dimensions = EntityDimensions.m_20395_(width, height); return this; }
		// clientTrackingRange
		public Builder<T> m_20702_(int range) { clientTrackingRange = range; return this; }
		// updateInterval
		public Builder<T> m_20717_(int interval) { updateInterval = interval; return this; }
		// noSummon
		public Builder<T> m_20716_() { summonable = false; return this; }
		// noSave
		public Builder<T> m_20698_() { serialize = false; return this; }
		// build
		public EntityType<T> m_20712_(String id) {
			return new EntityType<>(factory, category, dimensions, summonable, serialize, clientTrackingRange, updateInterval, id);
		}
	}
}
