// Stand-in for Minecraft's CommandSourceStack: who runs a command (a player or the console), its permission level and feedback.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {

	private final CommandSource output;
	private final ServerPlayer entity;
	private final int permissionLevel;
	private final RegistryAccess registryAccess;

	public CommandSourceStack(CommandSource output, ServerPlayer entity, int permissionLevel, RegistryAccess registryAccess) {
		this.output = output;
		this.entity = entity;
		this.permissionLevel = permissionLevel;
		this.registryAccess = registryAccess;
	}

	/** The player, or null for the console. */
	public Entity getEntity() {
		return entity;
	}

	public RegistryAccess registryAccess() {
		return registryAccess;
	}

	public boolean hasPermission(int level) {
		return permissionLevel >= level;
	}

	public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
		output.sendSystemMessage(message.get());
	}

	public void sendFailure(Component message) {
		output.sendSystemMessage(message);
	}
}
