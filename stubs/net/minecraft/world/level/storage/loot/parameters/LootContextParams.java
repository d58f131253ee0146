// Stand-in for Minecraft's LootContextParams (not the real class): the loot parameters the mod passes.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class LootContextParams {
	// THIS_ENTITY
	public static final LootContextParam<Entity> f_81455_ = new LootContextParam<>("this_entity");
	// ORIGIN
	public static final LootContextParam<Vec3> f_81460_ = new LootContextParam<>("origin");
}
