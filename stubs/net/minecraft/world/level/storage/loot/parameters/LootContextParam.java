// Stand-in for Minecraft's LootContextParam (not the real class): a named, typed loot parameter.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParam<T> {
	private final String name;

	LootContextParam(String name) { this.name = name; }

	@Override public String toString() { return "<parameter " + name + ">"; }
}
