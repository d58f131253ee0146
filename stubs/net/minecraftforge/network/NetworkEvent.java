// Stand-in for Forge's NetworkEvent (not the real class): the Context handed to a message handler.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
	public static class Context {
		private final ServerPlayer sender;
		private boolean packetHandled;

		/** sender: the player who sent a message bound for the server, null for messages bound for the client. */
		public Context(ServerPlayer sender) {
			this.sender = sender;
		}

		/** Runs the work now: sender and receiver share the one main thread of this run. */
		public CompletableFuture<Void> enqueueWork(Runnable work) {
			// Forge's context schedules it on the main thread instead.
			work.run();
			return CompletableFuture.completedFuture(null);
		}

		public ServerPlayer getSender() {
			return sender;
		}

		public void setPacketHandled(boolean handled) {
			packetHandled = handled;
		}
	}
}
