// Stand-in for Forge's SpawnPlacementRegisterEvent (not the real class): hands each type's spawn rule to SpawnPlacements.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.eventbus.api.Event;

public class SpawnPlacementRegisterEvent extends Event {
	/** How the rule joins an earlier one; the mod only replaces. */
	public enum Operation { REPLACE }

	public <T extends Entity> void register(EntityType<T> entityType, SpawnPlacements.Type placementType,
			Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
		// The operation is ignored; Forge's also merges rules with AND or OR.
		SpawnPlacements.register(entityType, placementType, heightmap, predicate);
	}
}
