// Stand-in for Minecraft's LootContextParamSet (not the real class): a named kind of loot context.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSet {
	private final String name;

	LootContextParamSet(String name) { this.name = name; }

	@Override public String toString() { return "<param set " + name + ">"; }
}
