// Stand-in for Minecraft's BlockEntityWithoutLevelRenderer (not the real class): a custom item renderer; draws nothing.
package net.minecraft.client.renderer;

public class BlockEntityWithoutLevelRenderer {
}
