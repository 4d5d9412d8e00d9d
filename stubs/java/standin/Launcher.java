// Stand-in for the game's launcher: loads the mods, starts an integrated server and a client with one player, then plays the lines typed to it.
package standin;

import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.ModLoader;
import net.minecraftforge.network.PacketDistributor;

public final class Launcher {

	private static final String USAGE = "[game] lines: /<command>, console <command>, cast [ticks], tick [n], fish [item id], key, "
		+ "click X Y, hover X Y, scroll X Y N, die, relog, reload, quit";

	private final PrintStream out;
	private final List<ModConfig> configs = new ArrayList<>();
	private final List<KeyMapping> keyMappings = new ArrayList<>();
	private final MinecraftServer server = new MinecraftServer();
	private final Minecraft minecraft;
	private ServerPlayer player;
	private double shownLuck;

	private Launcher(Path runDir, boolean aquaculture, PrintStream out) {
		this.out = out;
		Map<String, FMLJavaModLoadingContext> mods = ModLoader.load(aquaculture ? List.of(AquacultureStandIn.class) : List.of());
		for (FMLJavaModLoadingContext context : mods.values()) {
			RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
			context.getModBusGroup().bus(RegisterKeyMappingsEvent.class).post(keys);
			keyMappings.addAll(keys.getMappings());
			FMLCommonSetupEvent.getBus(context.getModBusGroup()).post(new FMLCommonSetupEvent());
			configs.addAll(context.getConfigs());
		}
		out.println("[game] mods: " + String.join(", ", mods.keySet()));
		for (ModConfig config : configs) {
			if (config.getType() == ModConfig.Type.SERVER) {
				config.load(runDir);
			}
		}
		BusGroup.DEFAULT.bus(RegisterCommandsEvent.class).post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
		minecraft = new Minecraft(new Level(server.registryAccess()));
		join(newPlayer(), null);
		BusGroup.DEFAULT.bus(PlayerEvent.PlayerLoggedInEvent.class).post(new PlayerEvent.PlayerLoggedInEvent(player));
		out.println("[game] " + player.getGameProfile().name() + " joined the game");
		report(true);
	}

	public static void main(String[] args) throws IOException {
		run(args, new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)), System.out);
	}

	/** Starts the game with the options given, then plays each line until quit or the input's end. */
	public static void run(String[] args, BufferedReader in, PrintStream out) throws IOException {
		Path runDir = Path.of("run");
		boolean aquaculture = false;
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("--dir") && i + 1 < args.length) {
				runDir = Path.of(args[++i]);
			} else if (args[i].equals("--aquaculture")) {
				aquaculture = true;
			} else {
				out.println("[game] unknown option " + args[i] + "; options: --dir DIR, --aquaculture");
				return;
			}
		}
		Launcher game = new Launcher(runDir, aquaculture, out);
		for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
			game.play(line.trim());
		}
	}

	private ServerPlayer newPlayer() {
		String name = "Player";
		// The UUID comes from the bare name, whereas the game gives offline players one made from
		// OfflinePlayer: followed by the name, so the two differ.
		return new ServerPlayer(server.overworld(), new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name));
	}

	/** The new player entity takes the old one's place on the server and on the client's connection. */
	private void join(ServerPlayer joined, ServerPlayer old) {
		server.getPlayerList().getPlayers().remove(old);
		server.getPlayerList().getPlayers().add(joined);
		PacketDistributor.connect(joined);
		player = joined;
	}

	private void play(String line) {
		String[] words = line.split("\\s+");
		boolean newEntity = false;
		try {
			if (line.startsWith("/")) {
				server.getCommands().performPrefixedCommand(new CommandSourceStack(player, player, 2, server.registryAccess()), line);
			} else if (words[0].equals("console") && words.length > 1) {
				server.getCommands().performPrefixedCommand(new CommandSourceStack(server, null, 4, server.registryAccess()),
					line.substring("console".length()).trim());
			} else if (words[0].equals("cast")) {
				player.fishing = new FishingHook(player, words.length > 1 ? Integer.parseInt(words[1]) : 100 + player.getRandom().nextInt(501));
				out.println("[hook] cast, lured in " + player.fishing.timeUntilLured);
			} else if (words[0].equals("tick")) {
				tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
			} else if (words[0].equals("fish")) {
				fish(words.length > 1 ? words[1] : "minecraft:cod");
			} else if (line.equals("key")) {
				pressKey();
			} else if ((words[0].equals("click") || words[0].equals("hover")) && words.length == 3
					|| words[0].equals("scroll") && words.length == 4) {
				int x = Integer.parseInt(words[1]);
				int y = Integer.parseInt(words[2]);
				if (words[0].equals("click")) {
					minecraft.click(x, y);
				} else if (words[0].equals("scroll")) {
					minecraft.scroll(x, y, Integer.parseInt(words[3]));
				}
				showScreen(x, y);
			} else if (line.equals("die")) {
				die();
				newEntity = true;
			} else if (line.equals("relog")) {
				relog();
				newEntity = true;
			} else if (line.equals("reload")) {
				for (ModConfig config : configs) {
					config.reload();
				}
				out.println("[game] config reloaded");
			} else {
				out.println(USAGE);
			}
		} catch (NumberFormatException e) {
			out.println("[game] not a number: " + e.getMessage());
		}
		report(newEntity);
	}

	/** Each tick: the hook's own tick, then the player tick event, then the client tick. */
	private void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			if (player.fishing != null) {
				player.fishing.tick();
			}
			BusGroup.DEFAULT.bus(TickEvent.PlayerTickEvent.Post.class).post(new TickEvent.PlayerTickEvent.Post(player));
			BusGroup.DEFAULT.bus(TickEvent.ClientTickEvent.Post.class).post(new TickEvent.ClientTickEvent.Post());
		}
		FishingHook hook = player.fishing;
		if (hook != null) {
			out.println("[hook] lured " + hook.timeUntilLured + ", hooked " + hook.timeUntilHooked + ", nibble " + hook.nibble);
		}
	}

	/** Reels in a catch of the item; unless a listener cancels the catch, the vanilla drop spawns. The hook goes. */
	private void fish(String itemId) {
		Optional<Item> item = BuiltInRegistries.ITEM.getOptional(Identifier.parse(itemId));
		if (item.isEmpty()) {
			out.println("[game] unknown item " + itemId);
			return;
		}
		FishingHook hook = player.fishing != null ? player.fishing : new FishingHook(player, 0);
		List<ItemStack> drops = new ArrayList<>(List.of(new ItemStack(item.get())));
		ItemFishedEvent event = new ItemFishedEvent(drops, 1, hook, player);
		if (!BusGroup.DEFAULT.bus(ItemFishedEvent.class).post(event)) {
			for (ItemStack drop : drops) {
				// Only the item entity spawns, at the hook and without motion; the game's reeling
				// also sends the item toward the player and drops an experience orb.
				hook.level().addFreshEntity(new ItemEntity(hook.level(), hook.getX(), hook.getY(), hook.getZ(), drop));
			}
		}
		report(false);
		out.println("[rod] damage " + event.getRodDamage());
		player.fishing = null;
	}

	private void pressKey() {
		Optional<KeyMapping> key = keyMappings.stream().filter(k -> k.getName().equals("key.fishingskill.open_catch_prefs")).findFirst();
		if (key.isEmpty()) {
			out.println("[game] no key is registered for the catch preferences");
			return;
		}
		out.println("[game] " + player.getGameProfile().name() + " presses " + Component.translatable(key.get().getName()).getString()
			+ " (" + key.get().getCategory().label().getString() + ")");
		key.get().press();
		BusGroup.DEFAULT.bus(TickEvent.ClientTickEvent.Post.class).post(new TickEvent.ClientTickEvent.Post());
		showScreen(-1, -1);
	}

	private void showScreen(int mouseX, int mouseY) {
		for (String drawn : minecraft.render(mouseX, mouseY)) {
			out.println("[screen] " + drawn);
		}
	}

	/** The old entity's capabilities are invalidated; a new entity is cloned from it and respawns. */
	private void die() {
		ServerPlayer old = player;
		old.fishing = null;
		old.invalidateCaps();
		join(newPlayer(), old);
		BusGroup.DEFAULT.bus(PlayerEvent.Clone.class).post(new PlayerEvent.Clone(player, old, true));
		BusGroup.DEFAULT.bus(PlayerEvent.PlayerRespawnEvent.class).post(new PlayerEvent.PlayerRespawnEvent(player));
		out.println("[game] " + player.getGameProfile().name() + " died and respawned");
	}

	/** The player is saved on logging out, and loaded into a new entity that logs in. */
	private void relog() {
		CompoundTag saved = player.serializeCaps(server.registryAccess());
		ServerPlayer joined = newPlayer();
		joined.deserializeCaps(server.registryAccess(), saved);
		join(joined, player);
		BusGroup.DEFAULT.bus(PlayerEvent.PlayerLoggedInEvent.class).post(new PlayerEvent.PlayerLoggedInEvent(player));
		out.println("[game] " + player.getGameProfile().name() + " logged out and back in");
	}

	/** A message of several lines prints each under the prefix. */
	private void print(String prefix, List<Component> messages) {
		for (Component message : messages) {
			message.getString().lines().forEach(line -> out.println(prefix + line));
		}
		messages.clear();
	}

	/** Prints what the player was told and heard, what spawned, and the Luck when it changed or the entity is new. */
	private void report(boolean newEntity) {
		print("[chat] ", player.messages);
		print("[console] ", server.console);
		Level level = server.overworld();
		level.sounds.forEach(sound -> out.println("[sound] " + sound.location()));
		level.sounds.clear();
		for (Entity entity : level.spawned) {
			out.println("[entity] " + entity);
		}
		level.spawned.clear();
		double luck = player.getAttribute(Attributes.LUCK).getValue();
		if (newEntity || luck != shownLuck) {
			out.println("[luck] " + luck);
			shownLuck = luck;
		}
	}
}
