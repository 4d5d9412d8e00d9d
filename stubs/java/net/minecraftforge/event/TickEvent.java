// Stand-in for Forge's TickEvent: the end of a player's tick and of a client tick.
package net.minecraftforge.event;

import net.minecraft.world.entity.player.Player;

public final class TickEvent {

	private TickEvent() {
	}

	public static final class PlayerTickEvent {
		private PlayerTickEvent() {
		}

		public record Post(Player player) {
		}
	}

	public static final class ClientTickEvent {
		private ClientTickEvent() {
		}

		public record Post() {
		}
	}
}
