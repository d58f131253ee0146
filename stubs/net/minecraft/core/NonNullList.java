// Stand-in for Minecraft's NonNullList (not the real class): a fixed-size list filled with a default that never holds null.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class NonNullList<E> extends AbstractList<E> {
	private final List<E> items;
	private final E fill;

	private NonNullList(List<E> items, E fill) { this.items = items; this.fill = fill; }

	@SuppressWarnings("unchecked")
	public static <E> NonNullList<E> m_122780_(int size, E fill) {
		Objects.requireNonNull(fill);
		Object[] a = new Object[size];
		Arrays.fill(a, fill);
		return new NonNullList<>(Arrays.asList((E[]) a), fill);
	}

	@Override public E get(int i) { return items.get(i); }
	@Override public E set(int i, E e) { return items.set(i, Objects.requireNonNull(e)); }
	@Override public int size() { return items.size(); }
	/** Puts the fill value back in every slot. */
	@Override public void clear() { for (int i = 0; i < size(); i++) items.set(i, fill); }
}
