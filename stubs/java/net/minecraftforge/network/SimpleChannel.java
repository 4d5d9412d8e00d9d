// Stand-in for Forge's SimpleChannel: delivers payloads within this process, each encoded and decoded by its codec first.
package net.minecraftforge.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.resources.Identifier;
import net.minecraftforge.event.network.CustomPayloadEvent;

public final class SimpleChannel {

	private final Identifier name;
	private final Map<Class<?>, MessageBuilder<?>> messages = new ConcurrentHashMap<>();

	SimpleChannel(Identifier name) {
		this.name = name;
	}

	public <T> MessageBuilder<T> messageBuilder(Class<T> type) {
		return new MessageBuilder<>(type);
	}

	@SuppressWarnings("unchecked")
	public <T> void send(T payload, PacketDistributor.PacketTarget target) {
		MessageBuilder<T> message = (MessageBuilder<T>) messages.get(payload.getClass());
		if (message == null) {
			throw new IllegalStateException(payload.getClass().getSimpleName() + " is not registered on " + name);
		}
		if (message.direction != target.flow()) {
			throw new IllegalStateException(payload.getClass().getSimpleName() + " is " + message.direction
				+ " and cannot be sent " + target.flow());
		}
		FriendlyByteBuf buf = new FriendlyByteBuf();
		message.codec.encode(buf, payload);
		T received = message.codec.decode(buf);
		boolean toServer = target.flow() == PacketFlow.SERVERBOUND;
		// The handler runs at once on the sender's thread, unlike Forge, which sends the bytes
		// over the connection and runs a consumerMainThread handler later on the receiving side's
		// main thread.
		message.consumer.accept(received, new CustomPayloadEvent.Context(toServer ? target.player() : null));
	}

	public final class MessageBuilder<T> {

		private final Class<T> type;
		private PacketFlow direction;
		private StreamCodec<FriendlyByteBuf, T> codec;
		private BiConsumer<T, CustomPayloadEvent.Context> consumer;

		private MessageBuilder(Class<T> type) {
			this.type = type;
		}

		public MessageBuilder<T> direction(PacketFlow direction) {
			this.direction = direction;
			return this;
		}

		public MessageBuilder<T> codec(StreamCodec<FriendlyByteBuf, T> codec) {
			this.codec = codec;
			return this;
		}

		public MessageBuilder<T> consumerMainThread(BiConsumer<T, CustomPayloadEvent.Context> consumer) {
			this.consumer = consumer;
			return this;
		}

		/** A type registered again (a new game in the same process) replaces the old registration. */
		public void add() {
			messages.put(type, this);
		}
	}
}
