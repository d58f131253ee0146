// Stand-in for Minecraft's EntityDataSerializer (not the real class): a named value kind (nothing is sent over a network).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
