// Stand-in for Minecraft's ClientboundStopSoundPacket (not the real class): asks the client to stop a sound (id and category may be null for all).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public class ClientboundStopSoundPacket implements Packet<ClientGamePacketListener> {
	private final ResourceLocation name;
	private final SoundSource source;

	public ClientboundStopSoundPacket(ResourceLocation name, SoundSource source) { this.name = name; this.source = source; }

	public ResourceLocation name() { return name; }
	public SoundSource source() { return source; }

	@Override public String toString() { return "StopSound[" + name + ", " + source + "]"; }
}
