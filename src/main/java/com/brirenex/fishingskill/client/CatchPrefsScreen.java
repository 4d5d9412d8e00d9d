/*
 * Shows the player's level, an XP bar, the chance that their catch preference is honoured, and a
 * three-column checklist of every vanilla and external catch, each with an icon whose tooltip
 * gives an estimated catch chance. The level, XP and preferences are read from the client caches;
 * each toggle or select/deselect-all writes the cache first, then sends the new prefs to the
 * server, then reruns runSimulation so the tooltips match the new state. runSimulation fills
 * absoluteChance, which pctForItem reads whenever a tooltip is drawn, so the map must be refilled
 * after every preference change.
 */
package com.brirenex.fishingskill.client;

import com.brirenex.fishingskill.CatchEntry;
import com.brirenex.fishingskill.FishingCatchPrefs;
import com.brirenex.fishingskill.FishingSkillData;
import com.brirenex.fishingskill.FishingSkillHelper;
import com.brirenex.fishingskill.FishingXpTable;
import com.brirenex.fishingskill.ModFishingIntegration;
import com.brirenex.fishingskill.RareCatchType;
import com.brirenex.fishingskill.network.ClientCatchPrefsCache;
import com.brirenex.fishingskill.network.ClientFishingSkillCache;
import com.brirenex.fishingskill.network.NetworkHandler;
import com.brirenex.fishingskill.network.ServerboundSetCatchPrefsPayload;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.PacketDistributor;

/**
 * The catch-preference screen: the player's level and XP progress, and a checklist of
 * catchable items. Each cell shows the item's icon and a checkbox; hovering the icon
 * shows the item's catch chance.
 *
 * <p>Toggles are sent to the server: changing a box sends a
 * {@link ServerboundSetCatchPrefsPayload}. The percentages are recomputed on the
 * client.
 */
public class CatchPrefsScreen extends Screen {

    /**
     * Cell layout: a list row is 24 px tall and holds three 150 px columns, and the list starts at
     * y=72 below the XP bar, which sits at y=36.
     */
    private static final int ROW_HEIGHT = 24;
    private static final int COLUMNS = 3;
    private static final int COLUMN_WIDTH = 150;
    private static final int LIST_TOP = 72;
    private static final int BAR_WIDTH = 180;
    private static final int BAR_HEIGHT = 8;
    private static final int BAR_TOP = 36;

    /**
     * Each sample i gets its own source seeded with SIMULATION_SEED + i, so every run uses the
     * same 50,000 seeds and reruns with unchanged inputs use identical randomness.
     */
    private static final int SIMULATION_SAMPLES = 50_000;
    private static final long SIMULATION_SEED = 1901166101L;

    /**
     * Every selectable catch: the built-in vanilla categories followed by one entry per
     * external item registered with another mod's API.
     */
    private static List<CatchEntry> allEntries() {
        // Vanilla categories come first in DISPLAY_ORDER, and external items follow in the order
        // the integration returns them; this order fixes each entry's row and column.
        List<CatchEntry> entries = new ArrayList<>(RareCatchType.DISPLAY_ORDER);
        entries.addAll(ModFishingIntegration.all());
        return entries;
    }

    /** Classify a rolled stack back to its catch-pool entry (built-in first, then external). */
    private static CatchEntry classify(ItemStack result) {
        // Built-in types are checked before external items, so a stack matching both counts as the
        // built-in type; a stack matching neither yields null and is left out of every count.
        for (RareCatchType type : RareCatchType.values()) {
            if (type.matches(result)) {
                return type;
            }
        }
        for (ModFishingIntegration.ExternalCatch external : ModFishingIntegration.all()) {
            if (result.is(external.item())) {
                return external;
            }
        }
        return null;
    }

    // Vanilla per-catch odds, applied to the share of rolls that fall through to vanilla loot.
    private static final Map<RareCatchType, Double> VANILLA_BASELINE = new EnumMap<>(RareCatchType.class);
    static {
        VANILLA_BASELINE.put(RareCatchType.COD,              0.51);
        VANILLA_BASELINE.put(RareCatchType.SALMON,           0.2125);
        VANILLA_BASELINE.put(RareCatchType.BOW,              0.008333333333333333);
        VANILLA_BASELINE.put(RareCatchType.ENCHANTED_BOOK,   0.008333333333333333);
        VANILLA_BASELINE.put(RareCatchType.NAME_TAG,         0.008333333333333333);
        VANILLA_BASELINE.put(RareCatchType.NAUTILUS_SHELL,   0.008333333333333333);
        VANILLA_BASELINE.put(RareCatchType.SADDLE,           0.008333333333333333);
        VANILLA_BASELINE.put(RareCatchType.PUFFERFISH,            0.11049999999999999);
        VANILLA_BASELINE.put(RareCatchType.TROPICAL_FISH,         0.017);
        VANILLA_BASELINE.put(RareCatchType.FISHING_ROD,          0.010151515151515151);
        VANILLA_BASELINE.put(RareCatchType.LILY_PAD,             0.015454545454545457);
        VANILLA_BASELINE.put(RareCatchType.LEATHER_BOOTS,        0.00909090909090909);
        VANILLA_BASELINE.put(RareCatchType.LEATHER,              0.00909090909090909);
        VANILLA_BASELINE.put(RareCatchType.BONE,                  0.00909090909090909);
        VANILLA_BASELINE.put(RareCatchType.POTION,               0.00909090909090909);
        VANILLA_BASELINE.put(RareCatchType.BOWL,                 0.00909090909090909);
        VANILLA_BASELINE.put(RareCatchType.TRIPWIRE_HOOK,        0.00909090909090909);
        VANILLA_BASELINE.put(RareCatchType.ROTTEN_FLESH,         0.00909090909090909);
        VANILLA_BASELINE.put(RareCatchType.BAMBOO,               0.00909090909090909);
        VANILLA_BASELINE.put(RareCatchType.STRING,                0.004545454545454545);
        VANILLA_BASELINE.put(RareCatchType.STICK,                0.004545454545454545);
        VANILLA_BASELINE.put(RareCatchType.INK_SAC,              0.0009090909090909091);
    }

    /**
     * Estimated per-attempt chance for each entry, refilled by runSimulation and read by the
     * tooltips.
     */
    private final Map<CatchEntry, Double> absoluteChance = new HashMap<>();
    private CatchList catchList;

    public CatchPrefsScreen() {
        super(Component.translatable("fishingskill.screen.title"));
    }

    @Override
    protected void init() {
        // The list ends 34 px above the bottom so the Done button at height-26 fits below it; its
        // height never drops under one row, even in a very small window.
        int listBottom = this.height - 34;
        this.catchList = new CatchList(this.minecraft, this.width,
                Math.max(ROW_HEIGHT, listBottom - LIST_TOP), LIST_TOP, ROW_HEIGHT);
        addRenderableWidget(catchList);

        // Select-all / Deselect helpers.
        addRenderableWidget(Button.builder(Component.translatable("fishingskill.screen.select_all"),
                        b -> setAllEnabled(true))
                .pos(8, 6).size(70, 16).build());
        addRenderableWidget(Button.builder(Component.translatable("fishingskill.screen.deselect_all"),
                        b -> setAllEnabled(false))
                .pos(this.width - 78, 6).size(70, 16).build());

        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> onClose())
                .pos(this.width / 2 - 50, this.height - 26).size(100, 20).build());

        // Runs after the widgets are built, so the tooltips have chances from the first frame.
        runSimulation();
    }

    /** Fixed-seed Monte-Carlo estimate of each catch's eventual per-attempt chance. */
    private void runSimulation() {
        // Uses the cached level and prefs, so the estimate reflects whatever the client last
        // stored, including toggles not yet echoed by the server.
        int level = ClientFishingSkillCache.get().level();
        FishingCatchPrefs prefs = ClientCatchPrefsCache.get();
        RegistryAccess registryAccess = this.minecraft.level.registryAccess();

        Map<CatchEntry, Integer> counts = new HashMap<>();
        int vanillaCount = 0;
        for (int i = 0; i < SIMULATION_SAMPLES; i++) {
            RandomSource random = RandomSource.create(SIMULATION_SEED + i);
            ItemStack result = FishingSkillHelper.rollCatchOverride(random, prefs, registryAccess, level);
            // A null roll means the override did not replace the catch and vanilla loot applies,
            // so it is counted separately from the classified results.
            if (result == null) {
                vanillaCount++;
            } else {
                CatchEntry matched = classify(result);
                if (matched != null) {
                    counts.merge(matched, 1, Integer::sum);
                }
            }
        }

        // Combines the override's own hits with the vanilla share. Example: 30,000 null rolls give
        // vanillaFrac 0.6; if COD matched 1,000 times, its systemChance is 0.02, its vanilla part
        // is 0.6 × 0.51 = 0.306, and the stored chance is 0.326.
        double vanillaFrac = vanillaCount / (double) SIMULATION_SAMPLES;
        // Cleared first so entries no longer returned by allEntries keep no stale value.
        this.absoluteChance.clear();
        for (CatchEntry entry : allEntries()) {
            double systemChance = counts.getOrDefault(entry, 0) / (double) SIMULATION_SAMPLES;
            double vanillaContribution = vanillaFrac * VANILLA_BASELINE.getOrDefault(entry, 0.0);
            absoluteChance.put(entry, systemChance + vanillaContribution);
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(this.font, this.title, this.width / 2, 8, 0xFFFFFFFF);

        FishingSkillData data = ClientFishingSkillCache.get();
        boolean max = FishingSkillHelper.isMaxLevel(data.level());

        // Level line.
        Component levelText = Component.translatable("fishingskill.screen.level", data.level());
        graphics.centeredText(this.font, levelText, this.width / 2, 22, 0xFFFFFF55);

        // XP progress bar.
        int barX = this.width / 2 - BAR_WIDTH / 2;
        graphics.fill(barX - 1, BAR_TOP - 1, barX + BAR_WIDTH + 1, BAR_TOP + BAR_HEIGHT + 1, 0xFF000000);
        graphics.fill(barX, BAR_TOP, barX + BAR_WIDTH, BAR_TOP + BAR_HEIGHT, 0xFF3A3A3A);
        double progress;
        String xpLabel;
        if (max) {
            progress = 1.0;
            xpLabel = data.xp() + " xp (max level)";
        } else {
            // Progress is measured within the current level. Example: start 100, end 250, xp 160
            // gives span 150, progress 0.4 and a filled width of round(180 × 0.4) = 72 px.
            long levelStart = FishingXpTable.xpForLevel(data.level());
            long levelEnd = FishingXpTable.xpForLevel(data.level() + 1);
            // Span is at least 1 to avoid dividing by zero when two levels need the same XP, and
            // progress is clamped to 0..1 so XP outside the level's range cannot overdraw the bar.
            long span = Math.max(1, levelEnd - levelStart);
            progress = Math.min(1.0, Math.max(0.0, (data.xp() - levelStart) / (double) span));
            xpLabel = data.xp() + " / " + levelEnd + " xp";
        }
        int filledWidth = (int) Math.round(BAR_WIDTH * progress);
        // At zero width nothing is drawn, leaving only the grey track; at max level the bar is
        // full and gold instead of green.
        if (filledWidth > 0) {
            graphics.fill(barX, BAR_TOP, barX + filledWidth, BAR_TOP + BAR_HEIGHT, max ? 0xFFFFD700 : 0xFF55FF55);
        }
        graphics.centeredText(this.font, xpLabel, this.width / 2, BAR_TOP + BAR_HEIGHT + 4, 0xFFAAAAAA);

        // Loot-preference chance line.
        String preferenceChance = pct(FishingSkillHelper.preferenceHonoredChance(data.level()), true);
        Component preferenceText = Component.translatable("fishingskill.screen.preference_chance", preferenceChance);
        graphics.centeredText(this.font, preferenceText, this.width / 2, BAR_TOP + BAR_HEIGHT + 16, 0xFFAAAAAA);
    }

    private void onToggle(CatchEntry entry) {
        // The checkbox has already flipped itself, so only the cache, the server and the chances
        // need updating here, with no list rebuild.
        FishingCatchPrefs updated = entry.toggledIn(ClientCatchPrefsCache.get());
        ClientCatchPrefsCache.set(updated);
        NetworkHandler.channel().send(
                new ServerboundSetCatchPrefsPayload(updated.mask(), updated.disabledExternal()),
                PacketDistributor.SERVER.noArg());
        runSimulation();
    }

    /**
     * Enable or disable every catch at once ("Select all" / "Deselect all"): all built-in
     * categories and all external catches.
     */
    private void setAllEnabled(boolean enabled) {
        // Enabling sets the bit at each type's ordinal (for example ordinal 2 sets bit value 4);
        // disabling leaves the mask at 0.
        long newMask = 0L;
        if (enabled) {
            for (RareCatchType type : RareCatchType.values()) {
                newMask |= 1L << type.ordinal();
            }
        }
        // Disabling everything also disables every external catch; enabling clears that list.
        Set<String> disabledExternal = new HashSet<>();
        if (!enabled) {
            for (ModFishingIntegration.ExternalCatch external : ModFishingIntegration.all()) {
                disabledExternal.add(external.id());
            }
        }
        // The new prefs replace the old ones entirely rather than editing the cached value, so
        // earlier individual toggles are overwritten.
        FishingCatchPrefs updated = new FishingCatchPrefs(newMask, disabledExternal);
        ClientCatchPrefsCache.set(updated);
        NetworkHandler.channel().send(
                new ServerboundSetCatchPrefsPayload(updated.mask(), updated.disabledExternal()),
                PacketDistributor.SERVER.noArg());

        // Rebuild rows so every checkbox reflects the new state.
        removeWidget(catchList);
        int listBottom = this.height - 34;
        this.catchList = new CatchList(this.minecraft, this.width,
                Math.max(ROW_HEIGHT, listBottom - LIST_TOP), LIST_TOP, ROW_HEIGHT);
        addRenderableWidget(catchList);

        runSimulation();
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running while the screen is open.
        return false;
    }

    /** Scrolling list of catch rows. */
    private class CatchList extends ContainerObjectSelectionList<CatchList.RowEntry> {

        /**
         * Entries are grouped into rows of COLUMNS; with seven entries the rows hold 3, 3 and 1,
         * and a short last row just has fewer cells.
         */
        CatchList(Minecraft minecraft, int width, int height, int y0, int itemHeight) {
            super(minecraft, width, height, y0, itemHeight);
            // Icon stacks are rolled once per list build so they don't change on redraw.
            RandomSource iconRandom = RandomSource.create();
            List<CatchEntry> entries = allEntries();
            for (int i = 0; i < entries.size(); i += COLUMNS) {
                List<CatchEntry> row = new ArrayList<>();
                for (int j = i; j < Math.min(i + COLUMNS, entries.size()); j++) {
                    row.add(entries.get(j));
                }
                addEntry(new RowEntry(row, iconRandom));
            }
        }

        @Override
        public int getRowWidth() {
            // The row width is the full three-column width, even for a short last row.
            return COLUMNS * COLUMN_WIDTH;
        }

        class RowEntry extends ContainerObjectSelectionList.Entry<CatchList.RowEntry> {

            private final List<CatchEntry> entries;
            private final List<Checkbox> checkboxes = new ArrayList<>();
            private final List<ItemStack> iconStacks = new ArrayList<>();

            /**
             * The entries, checkboxes and iconStacks lists share indexes, so index col refers to
             * the same catch in all three.
             */
            RowEntry(List<CatchEntry> entries, RandomSource iconRandom) {
                this.entries = entries;
                for (CatchEntry entry : entries) {
                    // Text is limited to the column width minus room for the icon, so labels
                    // cannot spill into the next column.
                    checkboxes.add(Checkbox.builder(entry.displayName(), CatchPrefsScreen.this.font)
                            .maxWidth(COLUMN_WIDTH - 26)
                            .selected(entry.isEnabledIn(ClientCatchPrefsCache.get()))
                            .onValueChange((checkbox, selected) -> CatchPrefsScreen.this.onToggle(entry))
                            .build());
                    iconStacks.add(entry.iconStack(iconRandom));
                }
            }

            @Override
            public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered,
                    float partialTick) {
                int top = this.getY();
                int left = this.getX();
                for (int col = 0; col < entries.size(); col++) {
                    CatchEntry entry = entries.get(col);
                    Checkbox checkbox = checkboxes.get(col);
                    // Anchor each cell to its fixed column start so every row keeps the same columns.
                    int x = left + col * COLUMN_WIDTH;

                    ItemStack stack = iconStacks.get(col);
                    // The icon takes the cell's left 16 px and the checkbox starts 22 px in; the
                    // checkbox is moved on every draw because the row's position changes as the
                    // list scrolls.
                    graphics.item(stack, x, top);
                    graphics.itemDecorations(CatchPrefsScreen.this.font, stack, x, top);

                    checkbox.setX(x + 22);
                    checkbox.setY(top);
                    checkbox.extractRenderState(graphics, mouseX, mouseY, partialTick);

                    // The tooltip is tied to the 16×16 icon area only, so hovering the checkbox
                    // text shows none.
                    if (mouseX >= x && mouseX < x + 16 && mouseY >= top && mouseY < top + 16) {
                        Component tooltip = entry.displayName().copy()
                                .append(": " + pctForItem(entry));
                        graphics.setTooltipForNextFrame(tooltip, mouseX, mouseY);
                    }
                }
            }

            @Override
            public List<? extends NarratableEntry> narratables() {
                // Returning the checkboxes makes them the row's narration and input targets;
                // without them clicks would not reach the boxes.
                return checkboxes;
            }

            @Override
            public List<? extends GuiEventListener> children() {
                return checkboxes;
            }
        }
    }

    private String pctForItem(CatchEntry entry) {
        // An entry counts as reachable when it is enabled or vanilla loot can drop it.
        double fraction = absoluteChance.getOrDefault(entry, 0.0);
        // An entry that is enabled, or that has a vanilla baseline, is shown as "<0.01%" rather
        // than "0.00%" when the sampled chance rounds below the display floor.
        boolean provablyReachable = entry.isEnabledIn(ClientCatchPrefsCache.get())
                || VANILLA_BASELINE.containsKey(entry); 
        return pct(fraction, provablyReachable);
    }

    private static String pct(double fraction, boolean provablyNonzero) {
        // Below 0.01 % the value is shown as a floor. Example: fraction 0.00005 gives 0.005 %,
        // shown as "<0.01%"; fraction 0 that is not provably non-zero shows "0.00%"; 0.1234 shows
        // "12.34%".
        double percent = fraction * 100.0;
        if (percent < 0.01) {
            return (percent > 0.0 || provablyNonzero) ? "<0.01%" : "0.00%";
        }
        // Locale.ROOT: force the "." decimal separator so the text doesn't drift per locale.
        return String.format(Locale.ROOT, "%.2f%%", percent);
    }
}
