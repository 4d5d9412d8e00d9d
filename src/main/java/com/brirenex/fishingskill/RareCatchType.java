package com.brirenex.fishingskill;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/**
 * The built-in catches a rare fishing roll can grant.
 * Each entry carries its own min/max stack count, rarity tier, opt-in/out default and in-tier weight.
 */
public enum RareCatchType implements CatchEntry {
    // NORMAL: generic catches, default on.
    COD               (Items.COD,                 1, 1, Tier.NORMAL,     true, 1),
    SALMON            (Items.SALMON,              1, 1, Tier.NORMAL,     true, 1),
    TURTLE_SCUTE      (Items.TURTLE_SCUTE,        1, 1, Tier.NORMAL,     true, 1),
    PRISMARINE_CRYSTALS(Items.PRISMARINE_CRYSTALS, 1, 1, Tier.NORMAL,     true, 1),
    PRISMARINE_SHARD  (Items.PRISMARINE_SHARD,    1, 1, Tier.NORMAL,     true, 1),
    COAL              (Items.COAL,                1, 1, Tier.NORMAL,     true, 2),
    /**
     * Weight 4 against the usual 1 within the NORMAL tier.
     */
    GOLD_NUGGET       (Items.GOLD_NUGGET,         1, 1, Tier.NORMAL,     true, 4),
    IRON_NUGGET       (Items.IRON_NUGGET,         1, 1, Tier.NORMAL,     true, 4),
    IRON_INGOT        (Items.IRON_INGOT,          1, 1, Tier.NORMAL,     true, 1),
    GOLD_INGOT        (Items.GOLD_INGOT,          1, 1, Tier.NORMAL,     true, 1),
    // UNCOMMON: mid-rare, default on.
    NAUTILUS_SHELL    (Items.NAUTILUS_SHELL,       1, 1, Tier.UNCOMMON,   true, 1),
    NAME_TAG          (Items.NAME_TAG,             1, 1, Tier.UNCOMMON,   true, 1),
    SADDLE            (Items.SADDLE,               1, 1, Tier.UNCOMMON,   true, 1),
    BOW               (Items.BOW,                  1, 1, Tier.UNCOMMON,   true, 1),
    TRIDENT           (Items.TRIDENT,              1, 1, Tier.UNCOMMON,   true, 1),
    HEART_OF_THE_SEA  (Items.HEART_OF_THE_SEA,    1, 1, Tier.UNCOMMON,   true, 1),
    // EXTRA_RARE: valuables, default on.
    DIAMOND           (Items.DIAMOND,              1, 1, Tier.EXTRA_RARE, true, 1),
    EMERALD           (Items.EMERALD,              1, 1, Tier.EXTRA_RARE, true, 1),
    ENCHANTED_BOOK    (Items.ENCHANTED_BOOK,       1, 1, Tier.EXTRA_RARE, true, 1),
    // ULTRA_RARE: netherite + spawn eggs, default on.
    NETHERITE_INGOT   (Items.NETHERITE_INGOT,      1, 1, Tier.ULTRA_RARE, true, 1),
    AXOLOTL_SPAWN_EGG (Items.AXOLOTL_SPAWN_EGG,   1, 1, Tier.ULTRA_RARE, true, 1),
    // NORMAL: junk & container, default off.
    PUFFERFISH        (Items.PUFFERFISH,           1, 1, Tier.NORMAL,     false, 1),
    TROPICAL_FISH     (Items.TROPICAL_FISH,        1, 1, Tier.NORMAL,     false, 1),
    FISHING_ROD       (Items.FISHING_ROD,          1, 1, Tier.NORMAL,     false, 1),
    LILY_PAD          (Items.LILY_PAD,             1, 1, Tier.NORMAL,     false, 1),
    LEATHER_BOOTS     (Items.LEATHER_BOOTS,        1, 1, Tier.NORMAL,     false, 1),
    LEATHER           (Items.LEATHER,              1, 1, Tier.NORMAL,     false, 1),
    BONE              (Items.BONE,                 1, 1, Tier.NORMAL,     false, 1),
    POTION            (Items.POTION,               1, 1, Tier.NORMAL,     false, 1),
    BOWL              (Items.BOWL,                 1, 1, Tier.NORMAL,     false, 1),
    TRIPWIRE_HOOK     (Items.TRIPWIRE_HOOK,        1, 1, Tier.NORMAL,     false, 1),
    ROTTEN_FLESH      (Items.ROTTEN_FLESH,         1, 1, Tier.NORMAL,     false, 1),
    BAMBOO            (Items.BAMBOO,               1, 1, Tier.NORMAL,     false, 1),
    STRING            (Items.STRING,               1, 1, Tier.NORMAL,     false, 1),
    STICK             (Items.STICK,                1, 1, Tier.NORMAL,     false, 1),
    INK_SAC           (Items.INK_SAC,              1, 1, Tier.NORMAL,     false, 1),
    // NORMAL: default on.
    LAPIS_LAZULI      (Items.LAPIS_LAZULI,       1, 1, Tier.NORMAL,     true, 1),
    GLOWSTONE_DUST    (Items.GLOWSTONE_DUST,     1, 1, Tier.NORMAL,     true, 1),
    // grant one RANDOM dye colour, default off
    DYE               (Items.DYE.white(), 1, 1, Tier.NORMAL,     false, 1),
    // smithing templates: the netherite upgrade, and one random armour trim
    NETHERITE_UPGRADE (Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE, 1, 1, Tier.ULTRA_RARE, true, 1),
    /**
     * The sentry template is likewise only the base item; ARMOR_TRIM_ITEMS supplies the actual
     * trim.
     */
    ARMOR_TRIM        (Items.SENTRY_ARMOR_TRIM_SMITHING_TEMPLATE,  1, 1, Tier.ULTRA_RARE, true, 1),
    // high tier reward
    ENDER_PEARL       (Items.ENDER_PEARL,        1, 1, Tier.EXTRA_RARE, true, 1);

    public enum Tier {
        NORMAL, UNCOMMON, EXTRA_RARE, ULTRA_RARE
    }

    // Variant pools for grant-one-at-random entries: all dye colours, and the armour trim templates.
    private static final List<Item> DYE_ITEMS = Items.DYE.asList();

    private static final List<Item> ARMOR_TRIM_ITEMS = List.of(
            Items.SENTRY_ARMOR_TRIM_SMITHING_TEMPLATE, Items.DUNE_ARMOR_TRIM_SMITHING_TEMPLATE,
            Items.COAST_ARMOR_TRIM_SMITHING_TEMPLATE, Items.WILD_ARMOR_TRIM_SMITHING_TEMPLATE,
            Items.WARD_ARMOR_TRIM_SMITHING_TEMPLATE, Items.EYE_ARMOR_TRIM_SMITHING_TEMPLATE,
            Items.VEX_ARMOR_TRIM_SMITHING_TEMPLATE, Items.TIDE_ARMOR_TRIM_SMITHING_TEMPLATE,
            Items.SNOUT_ARMOR_TRIM_SMITHING_TEMPLATE, Items.RIB_ARMOR_TRIM_SMITHING_TEMPLATE,
            Items.SPIRE_ARMOR_TRIM_SMITHING_TEMPLATE, Items.WAYFINDER_ARMOR_TRIM_SMITHING_TEMPLATE,
            Items.SHAPER_ARMOR_TRIM_SMITHING_TEMPLATE, Items.SILENCE_ARMOR_TRIM_SMITHING_TEMPLATE,
            Items.RAISER_ARMOR_TRIM_SMITHING_TEMPLATE, Items.HOST_ARMOR_TRIM_SMITHING_TEMPLATE,
            Items.FLOW_ARMOR_TRIM_SMITHING_TEMPLATE, Items.BOLT_ARMOR_TRIM_SMITHING_TEMPLATE);

    /**
     * Display order for the menu, independent of the enum order. Mapped by enum ref =
     * compile-checked. MUST contain every value once (the static initializer checks the size).
     */
    public static final List<RareCatchType> DISPLAY_ORDER = List.of(
            // raw materials
            COD, SALMON, TURTLE_SCUTE, PRISMARINE_CRYSTALS, PRISMARINE_SHARD, COAL, GOLD_NUGGET, IRON_NUGGET,
            IRON_INGOT, GOLD_INGOT, LAPIS_LAZULI, GLOWSTONE_DUST, DYE,
            // gear and uncommon finds
            NAUTILUS_SHELL, NAME_TAG, SADDLE, BOW, TRIDENT, HEART_OF_THE_SEA,
            // valuables
            DIAMOND, EMERALD, ENCHANTED_BOOK, ENDER_PEARL,
            // ultra-rare
            NETHERITE_INGOT, AXOLOTL_SPAWN_EGG,
            // templates
            NETHERITE_UPGRADE, ARMOR_TRIM,
            // flavour / container
            PUFFERFISH, TROPICAL_FISH, FISHING_ROD, LILY_PAD, LEATHER_BOOTS, LEATHER, BONE, POTION, BOWL, TRIPWIRE_HOOK,
            // the plainly useless, last
            ROTTEN_FLESH, BAMBOO, STRING, STICK, INK_SAC);

    static {
        // Only the sizes are compared; adding an enum value without listing it here makes class
        // initialization fail.
        if (DISPLAY_ORDER.size() != values().length) {
            throw new IllegalStateException("RareCatchType.DISPLAY_ORDER is missing or duplicates an entry");
        }
    }

    // Item + count range. Some rewards get extra rolls in createRewardStack (enchantments, potions, variants).
    public final Item item;
    public final int minCount;
    public final int maxCount;
    public final Tier tier;
    public final boolean defaultEnabled;
    public final int weight; // in-tier selection weight (higher = more common)

    RareCatchType(Item item, int minCount, int maxCount, Tier tier, boolean defaultEnabled, int weight) {
        this.item = item;
        this.minCount = minCount;
        this.maxCount = maxCount;
        this.tier = tier;
        this.defaultEnabled = defaultEnabled;
        this.weight = weight;
    }

    /** A stack of this catch's base item at maxCount -- the default/fallback stack. */
    public ItemStack createStack() {
        // Uses maxCount rather than a rolled count, with no enchantment or variant applied.
        return new ItemStack(item, maxCount);
    }

    /** The pool for grant-one-at-random variant entries (dye, trims); null for normal entries. */
    private List<Item> variantPool() {
        // Only DYE and ARMOR_TRIM have pools; every other entry returns null and uses its own
        // item.
        if (this == DYE) return DYE_ITEMS;
        if (this == ARMOR_TRIM) return ARMOR_TRIM_ITEMS;
        return null;
    }

    /** A RANDOM pool item (maxCount) for variant entries, otherwise the default stack. */
    public ItemStack createIconStack(RandomSource random) {
        var pool = variantPool();
        // The icon is re-rolled on every call, so a variant entry's icon can change between calls.
        if (pool != null) return new ItemStack(pool.get(random.nextInt(pool.size())), maxCount);
        return createStack();
    }

    /**
     * True if this CATCH is the given stack: variant pools by member (any dye = a dye), everything else
     * by exact item.
     */
    public boolean matches(ItemStack stack) {
        var pool = variantPool();
        if (pool != null) {
            // Any member counts, so a red dye or a tide template matches even though the base item
            // differs.
            for (Item p : pool) if (stack.is(p)) return true;
            return false;
        }
        return stack.is(item);
    }

    /**
     * Builds the reward (min==max ? min : min + nextInt(max-min+1)). Variant entries roll ONE specific
     * pool member (dye colour / trim).
     */
    public ItemStack createRewardStack(RandomSource random, RegistryAccess registryAccess, int level) {
        // ENCHANTED_BOOK: enchant a plain book at a random power instead of granting a bare enchanted book.
        if (this == ENCHANTED_BOOK) {
            // nextInt(21) yields 0 to 20, giving a power of 10 to 30.
            int enchantPower = 10 + random.nextInt(21); // enchanting power 10-30
            // The reward starts from a plain book, so ENCHANTED_BOOK's item and count range are
            // not used here.
            return EnchantmentHelper.enchantItem(random, new ItemStack(Items.BOOK), enchantPower, registryAccess, Optional.empty());
        }

        // DYE / ARMOR_TRIM: roll one concrete pool item (a specific colour / trim).
        var pool = variantPool();
        if (pool != null) {
            Item chosen = pool.get(random.nextInt(pool.size()));
            // maxCount must not be below minCount, or nextInt gets a bound of 0 or less and
            // throws. With min 1 and max 3 this is 1 + nextInt(3), so 1 to 3; equal bounds skip
            // the random call. The plain-item count below uses the same roll.
            int vCount = minCount == maxCount ? minCount : minCount + random.nextInt(maxCount - minCount + 1);
            return new ItemStack(chosen, vCount);
        }

        // Stack size between minCount and maxCount.
        int count = minCount == maxCount ? minCount : minCount + random.nextInt(maxCount - minCount + 1);
        ItemStack stack = new ItemStack(item, count);

        // Bow / fishing rod: enchanted at power 30.
        if (this == BOW || this == FISHING_ROD) {
            // Enchants the rolled stack at a fixed power of 30 and returns it, skipping the
            // axolotl and potion steps.
            return EnchantmentHelper.enchantItem(random, stack, 30, registryAccess, Optional.empty());
        }

        // AXOLOTL_SPAWN_EGG: 1 in 1200 is a blue axolotl.
        if (this == AXOLOTL_SPAWN_EGG && random.nextInt(1200) == 0) {
            stack.set(DataComponents.AXOLOTL_VARIANT, Axolotl.Variant.BLUE);
        }

        // POTION: with chance level/100 a random potion that has effects; otherwise a plain bottle.
        if (this == POTION && random.nextDouble() < level / 100.0) {
            // The 100.0 in the condition above makes the division floating-point: level 25 gives a
            // 25% chance, level 100 or more always passes, 0 or below never does. Integer division
            // would give 0 for every level under 100.
            List<Holder.Reference<Potion>> effectPotions = registryAccess.lookupOrThrow(Registries.POTION)
                    .listElements()
                    .filter(p -> !p.value().getEffects().isEmpty())
                    .toList();
            // With no effect-bearing potion registered, this falls through to the plain bottle.
            if (!effectPotions.isEmpty()) {
                Holder<Potion> chosen = effectPotions.get(random.nextInt(effectPotions.size()));
                // The result is built from item and the chosen potion, not from the rolled stack.
                return PotionContents.createItemStack(item, chosen);
            }
        }

        return stack;
    }

    // ── CatchEntry ──
    @Override
    public Component displayName() {
        // These two name their whole group, since their item field holds only one member.
        if (this == DYE) return Component.translatable("fishingskill.catch.dyes");
        if (this == ARMOR_TRIM) return Component.translatable("fishingskill.catch.armor_trims");
        return Component.translatable(item.getDescriptionId());
    }

    @Override
    public ItemStack iconStack(RandomSource random) {
        return createIconStack(random);
    }

    @Override
    public boolean isEnabledIn(FishingCatchPrefs p) {
        return p.isEnabled(this);
    }

    @Override
    public FishingCatchPrefs toggledIn(FishingCatchPrefs p) {
        return p.withToggled(this);
    }
}
