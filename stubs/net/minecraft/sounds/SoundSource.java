// Stand-in for Minecraft's SoundSource (not the real class): the sound categories the mod names.
package net.minecraft.sounds;

public enum SoundSource {
	RECORDS, BLOCKS, HOSTILE, PLAYERS, AMBIENT
}
