// Stand-in for Minecraft's EntityDimensions (not the real class): width and height, and the box they make at a position.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;

public class EntityDimensions {
	public final float width;
	public final float height;

	public EntityDimensions(float width, float height) { this.width = width; this.height = height; }

	// scalable
	public static EntityDimensions m_20395_(float width, float height) { return new EntityDimensions(width, height); }

	// makeBoundingBox: feet centred on x/z at y
	public AABB m_20384_(double x, double y, double z) {
		double half = width / 2.0;
		return new AABB(x - half, y, z - half, x + half, y + height, z + half);
	}
}
