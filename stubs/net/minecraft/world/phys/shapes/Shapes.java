// Stand-in for Minecraft's Shapes (not the real class): builds and combines box-list shapes.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import net.minecraft.world.phys.AABB;

public final class Shapes {
	private Shapes() {}
	private static final VoxelShape EMPTY = new VoxelShape(List.of());
	private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

	public static VoxelShape m_83040_() { return EMPTY; }
	public static VoxelShape m_83144_() { return BLOCK; }
	/** A box in block units; a box without volume is empty. */
	public static VoxelShape m_83048_(double x0, double y0, double z0, double x1, double y1, double z1) {
		if (x1 - x0 < 1.0E-7 || y1 - y0 < 1.0E-7 || z1 - z0 < 1.0E-7) return EMPTY;
		return new VoxelShape(List.of(new AABB(x0, y0, z0, x1, y1, z1)));
	}
	public static VoxelShape m_83110_(VoxelShape a, VoxelShape b) { return m_83124_(a, b); }
	public static VoxelShape m_83124_(VoxelShape first, VoxelShape... others) {
		List<AABB> all = new ArrayList<>(first.boxes);
		for (VoxelShape s : others) all.addAll(s.boxes);
		return new VoxelShape(all);
	}
	/** Whether the op applied to the two shapes leaves any volume: tests one point inside each cell between the boxes' edges. */
	public static boolean m_83157_(VoxelShape a, VoxelShape b, BooleanOp op) {
		TreeSet<Double> xs = new TreeSet<>(), ys = new TreeSet<>(), zs = new TreeSet<>();
		for (VoxelShape s : List.of(a, b)) for (AABB box : s.boxes) {
			xs.add(box.f_82288_); xs.add(box.f_82291_); ys.add(box.f_82289_); ys.add(box.f_82292_); zs.add(box.f_82290_); zs.add(box.f_82293_);
		}
		Double[] x = xs.toArray(new Double[0]), y = ys.toArray(new Double[0]), z = zs.toArray(new Double[0]);
		for (int i = 0; i + 1 < x.length; i++) for (int j = 0; j + 1 < y.length; j++) for (int k = 0; k + 1 < z.length; k++) {
			double px = (x[i] + x[i + 1]) / 2, py = (y[j] + y[j + 1]) / 2, pz = (z[k] + z[k + 1]) / 2;
			if (op.apply(inside(a, px, py, pz), inside(b, px, py, pz))) return true;
		}
		return false;
	}
	private static boolean inside(VoxelShape s, double x, double y, double z) {
		for (AABB b : s.boxes) if (x > b.f_82288_ && x < b.f_82291_ && y > b.f_82289_ && y < b.f_82292_ && z > b.f_82290_ && z < b.f_82293_) return true;
		return false;
	}

	@FunctionalInterface
	public interface DoubleLineConsumer {
		void consume(double minX, double minY, double minZ, double maxX, double maxY, double maxZ);
	}
}
