// Stand-in for Minecraft's ServerPlayer: the server's player, who keeps the messages sent to it for the host to show.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSource;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player implements CommandSource {

	public final List<Component> messages = new ArrayList<>();

	public ServerPlayer(Level level, GameProfile gameProfile) {
		super(level, gameProfile);
	}

	@Override
	public void sendSystemMessage(Component message) {
		messages.add(message);
	}
}
