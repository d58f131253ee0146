// Stand-in for Forge's SimpleChannel (not the real class): registered messages go through a FriendlyByteBuf to their handler.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
	private final ResourceLocation name;
	private final Map<Class<?>, MessageBuilder<?>> byType = new HashMap<>();
	private final Map<Integer, MessageBuilder<?>> byId = new HashMap<>();

	public SimpleChannel(ResourceLocation name) {
		this.name = name;
	}

	public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) {
		return new MessageBuilder<>(this, type, id, null);
	}

	public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
		return new MessageBuilder<>(this, type, id, direction);
	}

	/** Delivers to the local client when the target reaches its server player (see PacketDistributor). */
	public <M> void send(PacketDistributor.PacketTarget target, M message) {
		ServerPlayer receiver = PacketDistributor.clientServerPlayer();
		// Only the local client's own server player can receive, and only when the target reaches
		// it; the message is handled at once within this call instead of going over a connection
		// as in Forge, and other players get nothing.
		if (receiver != null && target.reaches(receiver)) deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
	}

	/** Delivers to the integrated server, the sender being the server player of the local client. */
	public <M> void sendToServer(M message) {
		ServerPlayer sender = PacketDistributor.clientServerPlayer();
		if (sender == null) throw new IllegalStateException("No local client connected to a server on channel " + name);
		deliver(message, NetworkDirection.PLAY_TO_SERVER, sender);
	}

	@SuppressWarnings("unchecked")
	private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
		MessageBuilder<M> out = (MessageBuilder<M>) byType.get(message.getClass());
		if (out == null) throw new IllegalArgumentException("Message " + message.getClass().getName() + " is not registered on " + name);
		if (out.direction != null && out.direction != direction)
			throw new IllegalStateException("Message " + message.getClass().getName() + " may only travel " + out.direction);
		FriendlyByteBuf buffer = new FriendlyByteBuf();
		buffer.m_130130_(out.id);
		out.encoder.accept(message, buffer);
		MessageBuilder<M> in = (MessageBuilder<M>) byId.get(buffer.m_130242_());
		M received = in.decoder.apply(buffer);
		NetworkEvent.Context context = new NetworkEvent.Context(sender);
		// The handler runs right here on the calling thread, whereas Forge's consumerMainThread
		// queues it on the main thread and marks the packet handled.
		in.consumer.accept(received, () -> context);
	}

	public static class MessageBuilder<M> {
		private final SimpleChannel channel;
		private final Class<M> type;
		private final int id;
		private final NetworkDirection direction;
		private BiConsumer<M, FriendlyByteBuf> encoder;
		private Function<FriendlyByteBuf, M> decoder;
		private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

		MessageBuilder(SimpleChannel channel, Class<M> type, int id, NetworkDirection direction) {
			this.channel = channel;
			this.type = type;
			this.id = id;
			this.direction = direction;
		}

		public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
			this.encoder = encoder;
			return this;
		}

		public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
			this.decoder = decoder;
			return this;
		}

		public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
			this.consumer = handler;
			return this;
		}

		public void add() {
			if (channel.byId.containsKey(id)) throw new IllegalStateException("Duplicate message id " + id + " on " + channel.name);
			channel.byType.put(type, this);
			channel.byId.put(id, this);
		}
	}
}
