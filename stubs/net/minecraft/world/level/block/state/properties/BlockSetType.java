// Stand-in for Minecraft's BlockSetType (not the real class): a door material, kept only for whether a hand can open it.
package net.minecraft.world.level.block.state.properties;

public record BlockSetType(String name, boolean canOpenByHand) {
	/** iron: opened only by the mod's own code */
	public static final BlockSetType f_271132_ = new BlockSetType("iron", false);
	/** oak */
	public static final BlockSetType f_271198_ = new BlockSetType("oak", true);
}
