// Stand-in for Minecraft's ResourceManager (not the real class): the client's resources; nothing is loaded.
package net.minecraft.server.packs.resources;

public interface ResourceManager {
}
