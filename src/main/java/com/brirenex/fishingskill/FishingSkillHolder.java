package com.brirenex.fishingskill;

import net.minecraft.class_1657;

public interface FishingSkillHolder {
    FishingSkillData fishingskill$getSkill();
    void fishingskill$setSkill(FishingSkillData data);

    FishingCatchPrefs fishingskill$getPrefs();
    void fishingskill$setPrefs(FishingCatchPrefs prefs);

    /**
     * The cast only succeeds because PlayerMixin makes class_1657 implement this interface.
     */
    static FishingSkillHolder of(class_1657 player) {
        return (FishingSkillHolder) player;
    }
}
