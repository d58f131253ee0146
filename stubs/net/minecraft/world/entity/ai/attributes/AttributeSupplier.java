// Stand-in for Minecraft's AttributeSupplier (not the real class): the base values an entity type starts with, and its builder.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
	private final Map<Attribute, Double> values;

	private AttributeSupplier(Map<Attribute, Double> values) { this.values = Map.copyOf(values); }

	/** The attributes and base values this supplier gives (each entity gets its own instances). */
	public Map<Attribute, AttributeInstance> createInstances() {
		Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();
		values.forEach((attribute, value) -> instances.put(attribute, new AttributeInstance(attribute, value)));
		return instances;
	}

	public static class Builder {
		private final Map<Attribute, Double> values = new LinkedHashMap<>();

		/** Adds the attribute at its default value. */
		public Builder add(Attribute attribute) { values.put(attribute, attribute.getDefaultValue()); return this; }

		// add(attribute, base value)
		public Builder m_22268_(Attribute attribute, double value) { values.put(attribute, value); return this; }

		// build
		public AttributeSupplier m_22265_() { return new AttributeSupplier(values); }
	}
}
