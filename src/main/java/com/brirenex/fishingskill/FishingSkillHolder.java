package com.brirenex.fishingskill;

import net.minecraft.world.entity.player.Player;

public interface FishingSkillHolder {
    FishingSkillData fishingskill$getSkill();
    void fishingskill$setSkill(FishingSkillData data);

    FishingCatchPrefs fishingskill$getPrefs();
    void fishingskill$setPrefs(FishingCatchPrefs prefs);

    /**
     * The cast only succeeds because PlayerMixin makes Player implement this interface.
     */
    static FishingSkillHolder of(Player player) {
        return (FishingSkillHolder) player;
    }
}
