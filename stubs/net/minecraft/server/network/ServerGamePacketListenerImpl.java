// Stand-in for Minecraft's ServerGamePacketListenerImpl (not the real class): a player's connection; teleports it and hands sent packets to a client listener.
package net.minecraft.server.network;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
	private final ServerPlayer player;
	@Nullable
	private Consumer<Packet<?>> clientListener;

	public ServerGamePacketListenerImpl(ServerPlayer player) {
		this.player = player;
	}

	/** Where packets sent to this player go (the client side of a single-player game); none by default. */
	public void setClientListener(@Nullable Consumer<Packet<?>> listener) {
		this.clientListener = listener;
	}

	/** teleport: moves the player within its level, with that rotation. */
	public void m_9774_(double x, double y, double z, float yRot, float xRot) {
		player.m_7678_(x, y, z, yRot, xRot);
	}

	/** send: the packet goes to the client listener, if any. */
	public void m_9829_(Packet<?> packet) {
		if (clientListener != null) clientListener.accept(packet);
	}
}
