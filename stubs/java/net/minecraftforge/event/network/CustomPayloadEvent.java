// Stand-in for Forge's CustomPayloadEvent: the context a payload's consumer gets.
package net.minecraftforge.event.network;

import net.minecraft.server.level.ServerPlayer;

public final class CustomPayloadEvent {

	private CustomPayloadEvent() {
	}

	/** The sending player for a server-bound payload, null on the client. */
	public record Context(ServerPlayer sender) {
		public ServerPlayer getSender() {
			return sender;
		}
	}
}
