// Stand-in for Minecraft's TextureManager (not the real class): no textures are loaded here.
package net.minecraft.client.renderer.texture;

public class TextureManager {
}
