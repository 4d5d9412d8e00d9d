// Stand-in for Minecraft's MinecraftServer: the integrated server's world, players, commands and console.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer implements CommandSource {

	private final RegistryAccess registryAccess = RegistryAccess.createDefault();
	private final Level overworld = new Level(registryAccess);
	private final PlayerList playerList = new PlayerList();
	private final Commands commands = new Commands();
	/** What the console was told. */
	public final List<Component> console = new ArrayList<>();

	public RegistryAccess registryAccess() {
		return registryAccess;
	}

	public Level overworld() {
		return overworld;
	}

	public PlayerList getPlayerList() {
		return playerList;
	}

	public Commands getCommands() {
		return commands;
	}

	@Override
	public void sendSystemMessage(Component message) {
		// The message is kept in the console list rather than written to the log, as Minecraft's
		// server does.
		console.add(message);
	}
}
