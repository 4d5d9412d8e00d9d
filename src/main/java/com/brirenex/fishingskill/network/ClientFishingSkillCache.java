/*
 * Client copy of the fishing level and xp last synced from the server, DEFAULT until the first
 * sync arrives.
 */
package com.brirenex.fishingskill.network;

import com.brirenex.fishingskill.FishingSkillData;

public final class ClientFishingSkillCache {
    private ClientFishingSkillCache() {}

    private static volatile FishingSkillData data = FishingSkillData.DEFAULT;

    /**
     * A new record per update swaps level and xp as one reference, so a reader never pairs a new
     * level with an old xp.
     */
    public static void set(int level, long xp) {
        data = new FishingSkillData(level, xp);
    }

    public static FishingSkillData get() {
        return data;
    }
}
