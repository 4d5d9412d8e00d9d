/*
 * Client copy of the catch preferences last synced from the server, DEFAULT until the first sync;
 * volatile so any reading thread sees the newest value set.
 */
package com.brirenex.fishingskill.network;

import com.brirenex.fishingskill.FishingCatchPrefs;

public final class ClientCatchPrefsCache {
    private ClientCatchPrefsCache() {}

    private static volatile FishingCatchPrefs prefs = FishingCatchPrefs.DEFAULT;

    public static void set(FishingCatchPrefs newPrefs) {
        prefs = newPrefs;
    }

    public static FishingCatchPrefs get() {
        return prefs;
    }
}
