// Stand-in for Minecraft's Property (not the real class): a named block-state property with its possible values; equal when name, type and values match.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;

public abstract class Property<T extends Comparable<T>> {
	private final String name;
	private final Class<T> valueClass;
	private final List<T> values;

	protected Property(String name, Class<T> valueClass, Collection<T> values) {
		this.name = name;
		this.valueClass = valueClass;
		this.values = List.copyOf(values);
	}

	public String getName() { return name; }
	/** In declaration order; the first one is what a fresh state starts with. */
	public List<T> getPossibleValues() { return values; }

	@Override public boolean equals(Object o) {
		return this == o || o instanceof Property<?> p && name.equals(p.name) && valueClass == p.valueClass && values.equals(p.values);
	}
	@Override public int hashCode() { return 31 * name.hashCode() + valueClass.hashCode(); }
	@Override public String toString() { return name; }
}
