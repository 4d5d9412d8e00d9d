package com.brirenex.fishingskill.capability;

import com.brirenex.fishingskill.FishingCatchPrefs;
import com.brirenex.fishingskill.FishingSkillData;

import net.minecraftforge.common.capabilities.AutoRegisterCapability;

/**
 * Player capability for the fishing skill. Annotated so Forge auto-registers the
 * interface with the capability framework.
 */
@AutoRegisterCapability
public interface IFishingSkillCapability {

    /**
     * Each setter replaces the whole value. The provider stores what it is given as-is, with no
     * merging.
     */
    FishingSkillData getSkillData();

    void setSkillData(FishingSkillData data);

    FishingCatchPrefs getCatchPrefs();

    void setCatchPrefs(FishingCatchPrefs prefs);
}
