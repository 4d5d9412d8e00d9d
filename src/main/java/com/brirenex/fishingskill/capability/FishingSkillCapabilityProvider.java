/*
 * Stores one player's fishing skill (level and XP) and catch preferences, hands itself out through
 * Forge's capability lookup, and saves and restores both as a compound tag. getCapability returns
 * a LazyOptional that resolves to this same object, so reads and writes made through the
 * capability change the fields here. serializeNBT writes four keys, and deserializeNBT reads the
 * same four back, falling back to the DEFAULT values for any that are missing.
 */
package com.brirenex.fishingskill.capability;

import com.brirenex.fishingskill.FishingCatchPrefs;
import com.brirenex.fishingskill.FishingSkillData;
import com.brirenex.fishingskill.ModCapabilities;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The concrete capability implementation. Holds the player's {@link FishingSkillData} and
 * {@link FishingCatchPrefs} and their NBT (de)serialization.
 */
public class FishingSkillCapabilityProvider implements IFishingSkillCapability,
        ICapabilitySerializable<CompoundTag> {

    /**
     * Built once per provider and wrapping this instance, so every successful lookup yields this
     * object and sees the same fields.
     */
    private final LazyOptional<IFishingSkillCapability> optional = LazyOptional.of(() -> this);
    /**
     * Both fields start at the shared DEFAULT records until deserializeNBT or a setter replaces
     * them; the setters store the given reference without a null check.
     */
    private FishingSkillData skillData = FishingSkillData.DEFAULT;
    private FishingCatchPrefs catchPrefs = FishingCatchPrefs.DEFAULT;

    @Override
    public FishingSkillData getSkillData() {
        return skillData;
    }

    @Override
    public void setSkillData(FishingSkillData data) {
        this.skillData = data;
    }

    @Override
    public FishingCatchPrefs getCatchPrefs() {
        return catchPrefs;
    }

    @Override
    public void setCatchPrefs(FishingCatchPrefs prefs) {
        this.catchPrefs = prefs;
    }

    // --- ICapabilityProvider ---

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Yields the optional only when cap is the mod's FISHING_SKILL capability and an empty
        // optional for any other; side is ignored.
        return ModCapabilities.FISHING_SKILL.orEmpty(cap, optional);
    }

    // --- INBTSerializable ---

    @Override
    public CompoundTag serializeNBT(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("level", skillData.level());
        tag.putLong("xp", skillData.xp());
        tag.putLong("catchPrefsMask", catchPrefs.mask());
        // Each disabled external id becomes one string tag; an empty set still writes an empty
        // list, so the key is always present in saved data.
        ListTag disabledExternal = new ListTag();
        for (String id : catchPrefs.disabledExternal()) {
            disabledExternal.add(StringTag.valueOf(id));
        }
        tag.put("catchPrefsDisabledExternal", disabledExternal);
        return tag;
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider registries, CompoundTag tag) {
        // Missing keys fall back to the DEFAULT level and XP, so a tag that was never written
        // yields the default record.
        int level = tag.getIntOr("level", FishingSkillData.DEFAULT.level());
        long xp = tag.getLongOr("xp", FishingSkillData.DEFAULT.xp());
        this.skillData = new FishingSkillData(level, xp);
        // "catchPrefsMask" and the per-id list are independent: the mask records enabled vanilla
        // categories, the list records disabled external ids.
        long mask = tag.getLongOr("catchPrefsMask", FishingCatchPrefs.DEFAULT.mask());
        // A missing list reads as empty, which means no external catch is disabled.
        ListTag disabledExternalList = tag.getListOrEmpty("catchPrefsDisabledExternal");
        Set<String> disabledExternal = new HashSet<>();
        for (int i = 0; i < disabledExternalList.size(); i++) {
            // An element that cannot be read as a string becomes the empty string; repeated ids
            // collapse into one because the target is a set.
            disabledExternal.add(disabledExternalList.getStringOr(i, ""));
        }
        this.catchPrefs = new FishingCatchPrefs(mask, disabledExternal);
    }
}
