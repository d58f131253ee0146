// Stand-in for Minecraft's LootContextParamSets (not the real class): the loot context kinds the mod names.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSets {
	// CHEST
	public static final LootContextParamSet f_81411_ = new LootContextParamSet("chest");
	// BLOCK (Block.getDrops)
	public static final LootContextParamSet f_81421_ = new LootContextParamSet("block");
}
