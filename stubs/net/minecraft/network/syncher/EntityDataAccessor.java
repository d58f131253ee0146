// Stand-in for Minecraft's EntityDataAccessor (not the real class): an id and its serializer.
package net.minecraft.network.syncher;

/**
 * Equality here is identity; the real class compares ids.
 */
public class EntityDataAccessor<T> {
	private final int id;
	private final EntityDataSerializer<T> serializer;

	public EntityDataAccessor(int id, EntityDataSerializer<T> serializer) { this.id = id; this.serializer = serializer; }

	public int getId() { return id; }
}
