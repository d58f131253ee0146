// Stand-in for Minecraft's DefaultAttributes (not the real class): the attribute supplier registered for each living entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class DefaultAttributes {
	private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

	/** Registers a type's supplier (EntityAttributeCreationEvent.put ends here). */
	public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }

	public static AttributeSupplier getSupplier(EntityType<?> type) { return SUPPLIERS.get(type); }

	public static boolean hasSupplier(EntityType<?> type) { return SUPPLIERS.containsKey(type); }
}
