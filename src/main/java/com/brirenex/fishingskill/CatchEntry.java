package com.brirenex.fishingskill;

import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

/**
 * The common surface of every catchable in the log, so rows can be rendered
 * and toggled through one code path.
 */
public interface CatchEntry {

    Component displayName();

    /**
     * The item shown as this entry's icon. Takes a {@link RandomSource} so an
     * entry may pick a representative stack; entries with a fixed icon can
     * ignore it.
     */
    ItemStack iconStack(RandomSource random);

    /**
     * Read-side partner of toggledIn: after toggling an entry in some prefs, asking the result
     * should give the opposite answer.
     */
    boolean isEnabledIn(FishingCatchPrefs prefs);

    /** @return a prefs copy with this entry's state toggled. */
    FishingCatchPrefs toggledIn(FishingCatchPrefs prefs);
}
