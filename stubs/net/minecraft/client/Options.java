// Stand-in for Minecraft's Options (not the real class): the client settings the mod reads (hidden GUI, inventory key).
package net.minecraft.client;

public class Options {
	/** hideGui (F1) */
	public boolean f_92062_;
	/** keyInventory (E, GLFW key 69) */
	public final KeyMapping f_92092_ = new KeyMapping("key.inventory", 69, "key.categories.inventory");
}
