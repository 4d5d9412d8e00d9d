/*
 * Builds a list of catches backed by other mods' items, currently a fixed set of aquaculture item
 * paths, and serves it whole or filtered by tier. init clears and refills one shared static list;
 * an item that isn't in the registry when init runs is left out until init runs again. Each item
 * found becomes an ExternalCatch whose id is namespace:path, and catch preferences enable or
 * toggle it by that same id.
 */
package com.brirenex.fishingskill;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;

/**
 * The external-mod catch registry: catches from other mods, offered alongside the built-in
 * {@link RareCatchType} entries.
 *
 * <p>{@code ModList.isLoaded} gates every registry lookup, so a missing mod (or a listed item that
 * doesn't exist) is simply skipped.
 */
public final class ModFishingIntegration {

    /**
     * A catch backed by another mod's registry item. Reward = plain stack of that item.
     */
    public record ExternalCatch(String id, Item item, RareCatchType.Tier tier, int weight) implements CatchEntry {
        /**
         * Always a count of one, with no enchantment or variant roll, and the icon is the same
         * plain stack.
         */
        public ItemStack createRewardStack() { return new ItemStack(item); }
        @Override
        public Component displayName() { return Component.translatable(item.getDescriptionId()); }
        @Override
        public ItemStack iconStack(RandomSource r) { return new ItemStack(item); }
        /**
         * Looks up the external id rather than an enum entry, so these catches never touch the
         * built-in preference keys.
         */
        @Override
        public boolean isEnabledIn(FishingCatchPrefs p) { return p.isExternalEnabled(id); }
        @Override
        public FishingCatchPrefs toggledIn(FishingCatchPrefs p) { return p.withToggledExternal(id); }
    }

    // Aquaculture fish and turtles.
    private static final String[] AQUACULTURE_FISH = {
        "arapaima", "arrau_turtle", "atlantic_cod", "atlantic_halibut", "atlantic_herring", "bayad",
        "blackfish", "bluegill", "boulti", "box_turtle", "brown_shrooma", "brown_trout", "capitaine",
        "carp", "catfish", "gar", "jellyfish", "leech", "minnow", "muskellunge", "pacific_halibut",
        "perch", "pink_salmon", "piranha", "pollock", "rainbow_trout", "red_grouper", "red_shrooma",
        "smallmouth_bass", "starshell_turtle", "synodontis", "tambaqui", "tuna"
    };
    // Aquaculture junk/treasure, all normal tier.
    private static final String[] AQUACULTURE_JUNK = {
        "algae", "box", "driftwood", "fish_bones", "goldfish", "lockbox", "message_in_a_bottle",
        "tin_can", "treasure_chest"
    };

    private static final List<ExternalCatch> CATCHES = new ArrayList<>();

    private ModFishingIntegration() {
    }

    public static void init() {
        // Clearing first means a second init rebuilds the list instead of appending duplicates.
        CATCHES.clear();
        for (String p : AQUACULTURE_FISH) addIfPresent("aquaculture", p, RareCatchType.Tier.NORMAL, 1);
        // Fish and junk are all NORMAL at weight 1, so each found item is equally likely within
        // that tier.
        for (String p : AQUACULTURE_JUNK) addIfPresent("aquaculture", p, RareCatchType.Tier.NORMAL, 1);
        // Rarer finds, placed in the higher tiers.
        addIfPresent("aquaculture", "neptunium_nugget", RareCatchType.Tier.EXTRA_RARE, 1);
        // At most 44 entries result: 33 fish, 9 junk and these two. No UNCOMMON entry exists, so
        // forTier(UNCOMMON) returns an empty list.
        addIfPresent("aquaculture", "neptunes_bounty", RareCatchType.Tier.ULTRA_RARE, 1);
    }

    private static void addIfPresent(String modid, String path, RareCatchType.Tier tier, int weight) {
        // When the mod isn't loaded the method returns before touching the registry.
        if (!ModList.isLoaded(modid)) return;
        // A path the registry doesn't know gives null here and is skipped, so a renamed item is
        // dropped rather than failing.
        Item item = BuiltInRegistries.ITEM.getOptional(Identifier.fromNamespaceAndPath(modid, path)).orElse(null);
        if (item != null) {
            // For example, path "tuna" gives the id "aquaculture:tuna".
            CATCHES.add(new ExternalCatch(modid + ":" + path, item, tier, weight));
        }
    }

    /**
     * Returns a new list on every call, holding the matches in insertion order, or an empty list
     * when none match.
     */
    public static List<ExternalCatch> forTier(RareCatchType.Tier tier) {
        List<ExternalCatch> out = new ArrayList<>();
        for (ExternalCatch c : CATCHES) {
            if (c.tier() == tier) out.add(c);
        }
        return out;
    }

    public static List<ExternalCatch> all() {
        // Returns the shared list itself, not a copy, so a later init empties and refills the same
        // object callers hold.
        return CATCHES;
    }
}
