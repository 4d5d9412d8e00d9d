// Stand-in for Minecraft's Items: every item the mod names, registered as minecraft:<name>.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Only the items listed here are declared, where Minecraft's Items declares every vanilla item, so
 * most vanilla items have no field here.
 */
public final class Items {

	public static final Item AXOLOTL_SPAWN_EGG = register("axolotl_spawn_egg");
	public static final Item BAMBOO = register("bamboo");
	public static final Item BOLT_ARMOR_TRIM_SMITHING_TEMPLATE = register("bolt_armor_trim_smithing_template");
	public static final Item BONE = register("bone");
	public static final Item BOOK = register("book");
	public static final Item BOW = register("bow");
	public static final Item BOWL = register("bowl");
	public static final Item COAL = register("coal");
	public static final Item COAST_ARMOR_TRIM_SMITHING_TEMPLATE = register("coast_armor_trim_smithing_template");
	public static final Item COD = register("cod");
	public static final Item DIAMOND = register("diamond");
	public static final Item DUNE_ARMOR_TRIM_SMITHING_TEMPLATE = register("dune_armor_trim_smithing_template");
	public static final Item EMERALD = register("emerald");
	public static final Item ENCHANTED_BOOK = register("enchanted_book");
	public static final Item ENDER_PEARL = register("ender_pearl");
	public static final Item EYE_ARMOR_TRIM_SMITHING_TEMPLATE = register("eye_armor_trim_smithing_template");
	public static final Item FISHING_ROD = register("fishing_rod");
	public static final Item FLOW_ARMOR_TRIM_SMITHING_TEMPLATE = register("flow_armor_trim_smithing_template");
	public static final Item GLOWSTONE_DUST = register("glowstone_dust");
	public static final Item GOLD_INGOT = register("gold_ingot");
	public static final Item GOLD_NUGGET = register("gold_nugget");
	public static final Item HEART_OF_THE_SEA = register("heart_of_the_sea");
	public static final Item HOST_ARMOR_TRIM_SMITHING_TEMPLATE = register("host_armor_trim_smithing_template");
	public static final Item INK_SAC = register("ink_sac");
	public static final Item IRON_INGOT = register("iron_ingot");
	public static final Item IRON_NUGGET = register("iron_nugget");
	public static final Item LAPIS_LAZULI = register("lapis_lazuli");
	public static final Item LEATHER = register("leather");
	public static final Item LEATHER_BOOTS = register("leather_boots");
	public static final Item LILY_PAD = register("lily_pad");
	public static final Item NAME_TAG = register("name_tag");
	public static final Item NAUTILUS_SHELL = register("nautilus_shell");
	public static final Item NETHERITE_INGOT = register("netherite_ingot");
	public static final Item NETHERITE_UPGRADE_SMITHING_TEMPLATE = register("netherite_upgrade_smithing_template");
	public static final Item POTION = register("potion");
	public static final Item PRISMARINE_CRYSTALS = register("prismarine_crystals");
	public static final Item PRISMARINE_SHARD = register("prismarine_shard");
	public static final Item PUFFERFISH = register("pufferfish");
	public static final Item RAISER_ARMOR_TRIM_SMITHING_TEMPLATE = register("raiser_armor_trim_smithing_template");
	public static final Item RIB_ARMOR_TRIM_SMITHING_TEMPLATE = register("rib_armor_trim_smithing_template");
	public static final Item ROTTEN_FLESH = register("rotten_flesh");
	public static final Item SADDLE = register("saddle");
	public static final Item SALMON = register("salmon");
	public static final Item SENTRY_ARMOR_TRIM_SMITHING_TEMPLATE = register("sentry_armor_trim_smithing_template");
	public static final Item SHAPER_ARMOR_TRIM_SMITHING_TEMPLATE = register("shaper_armor_trim_smithing_template");
	public static final Item SILENCE_ARMOR_TRIM_SMITHING_TEMPLATE = register("silence_armor_trim_smithing_template");
	public static final Item SNOUT_ARMOR_TRIM_SMITHING_TEMPLATE = register("snout_armor_trim_smithing_template");
	public static final Item SPIRE_ARMOR_TRIM_SMITHING_TEMPLATE = register("spire_armor_trim_smithing_template");
	public static final Item STICK = register("stick");
	public static final Item STRING = register("string");
	public static final Item TIDE_ARMOR_TRIM_SMITHING_TEMPLATE = register("tide_armor_trim_smithing_template");
	public static final Item TRIDENT = register("trident");
	public static final Item TRIPWIRE_HOOK = register("tripwire_hook");
	public static final Item TROPICAL_FISH = register("tropical_fish");
	public static final Item TURTLE_SCUTE = register("turtle_scute");
	public static final Item VEX_ARMOR_TRIM_SMITHING_TEMPLATE = register("vex_armor_trim_smithing_template");
	public static final Item WARD_ARMOR_TRIM_SMITHING_TEMPLATE = register("ward_armor_trim_smithing_template");
	public static final Item WAYFINDER_ARMOR_TRIM_SMITHING_TEMPLATE = register("wayfinder_armor_trim_smithing_template");
	public static final Item WILD_ARMOR_TRIM_SMITHING_TEMPLATE = register("wild_armor_trim_smithing_template");
	/**
	 * Minecraft's Items has no dye holder; each of the sixteen dyes is its own field there, such
	 * as WHITE_DYE.
	 */
	public static final Dyes DYE = new Dyes();

	private Items() {
	}

	private static Item register(String name) {
		Identifier id = Identifier.fromNamespaceAndPath("minecraft", name);
		return BuiltInRegistries.ITEM.register(id, new Item(id));
	}

	/** The sixteen dyes, one per colour. */
	public static final class Dyes {

		private final List<Item> colours = new ArrayList<>();

		private Dyes() {
			for (String colour : new String[] {"white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray", "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black"}) {
				colours.add(register(colour + "_dye"));
			}
		}

		public Item white() {
			return colours.get(0);
		}

		public List<Item> asList() {
			return List.copyOf(colours);
		}
	}
}
