// Stand-in for Forge's PacketDistributor: where a payload goes, to one player's client or to the server.
package net.minecraftforge.network;

import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor<T> {

	public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(PacketFlow.CLIENTBOUND);
	public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(PacketFlow.SERVERBOUND);

	/** The player this process's client plays as; a server-bound payload comes from it. */
	private static ServerPlayer connected;

	private final PacketFlow flow;

	private PacketDistributor(PacketFlow flow) {
		this.flow = flow;
	}

	public static void connect(ServerPlayer player) {
		connected = player;
	}

	public PacketTarget with(T player) {
		return new PacketTarget(flow, (ServerPlayer) player);
	}

	public PacketTarget noArg() {
		return new PacketTarget(flow, connected);
	}

	/** The direction, and the player on the server's side of the connection. */
	public record PacketTarget(PacketFlow flow, ServerPlayer player) {
	}
}
