// Stand-in for Minecraft's VoxelShape (not the real class): a shape kept as its list of boxes.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.world.phys.AABB;

public class VoxelShape {
	final List<AABB> boxes;

	VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }

	public List<AABB> boxes() { return boxes; }

	public boolean m_83281_() { return boxes.isEmpty(); }
	/** The box around all boxes; an empty shape has none. */
	public AABB m_83215_() {
		if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape");
		double x0 = Double.MAX_VALUE, y0 = Double.MAX_VALUE, z0 = Double.MAX_VALUE, x1 = -Double.MAX_VALUE, y1 = -Double.MAX_VALUE, z1 = -Double.MAX_VALUE;
		for (AABB b : boxes) {
			x0 = Math.min(x0, b.f_82288_); y0 = Math.min(y0, b.f_82289_); z0 = Math.min(z0, b.f_82290_);
			x1 = Math.max(x1, b.f_82291_); y1 = Math.max(y1, b.f_82292_); z1 = Math.max(z1, b.f_82293_);
		}
		return new AABB(x0, y0, z0, x1, y1, z1);
	}
	public VoxelShape m_83216_(double dx, double dy, double dz) {
		return new VoxelShape(boxes.stream().map(b -> b.m_82383_(new net.minecraft.world.phys.Vec3(dx, dy, dz))).toList());
	}
	/** Same shape (boxes are not merged). */
	public VoxelShape m_83296_() { return this; }
	public void m_83286_(Shapes.DoubleLineConsumer consumer) {
		for (AABB b : boxes) consumer.consume(b.f_82288_, b.f_82289_, b.f_82290_, b.f_82291_, b.f_82292_, b.f_82293_);
	}

	@Override public String toString() { return "VoxelShape" + boxes; }
}
