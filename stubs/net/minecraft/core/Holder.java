// Stand-in for Minecraft's Holder (not the real class): a value with the registry key it was registered under, if any.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
	T m_203334_();
	Optional<ResourceKey<T>> m_203543_();

	/** A holder for a registered value (key may be null for a direct value). */
	static <T> Holder<T> of(ResourceKey<T> key, T value) {
		return new Holder<T>() {
			@Override public T m_203334_() { return value; }
			@Override public Optional<ResourceKey<T>> m_203543_() { return Optional.ofNullable(key); }
			@Override public String toString() { return "Holder[" + key + "=" + value + "]"; }
		};
	}
}
