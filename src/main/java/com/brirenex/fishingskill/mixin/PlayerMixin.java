/*
 * Adds per-player fishing skill and catch preference state to the player class, exposes it through
 * the FishingSkillHolder accessors, and stores it alongside the player's own save data. Saving
 * writes one nested tag under "fishingskill" holding level, xp, the preference mask and the list
 * of disabled external ids. Loading reads the same keys back after the player's own data has been
 * read. Both fields start at their DEFAULT values, so a player without a saved tag keeps those.
 */
package com.brirenex.fishingskill.mixin;

import com.brirenex.fishingskill.FishingCatchPrefs;
import com.brirenex.fishingskill.FishingSkillData;
import com.brirenex.fishingskill.FishingSkillHolder;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_1657;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2520;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class PlayerMixin implements FishingSkillHolder {

    /**
     * Replaced as a whole by the setter or by loading, and never changed in place here.
     */
    @Unique
    private FishingSkillData fishingskill$skill = FishingSkillData.DEFAULT;

    @Unique
    private FishingCatchPrefs fishingskill$prefs = FishingCatchPrefs.DEFAULT;

    @Override
    public FishingSkillData fishingskill$getSkill() {
        return fishingskill$skill;
    }

    @Override
    public void fishingskill$setSkill(FishingSkillData data) {
        this.fishingskill$skill = data;
    }

    @Override
    public FishingCatchPrefs fishingskill$getPrefs() {
        return fishingskill$prefs;
    }

    @Override
    public void fishingskill$setPrefs(FishingCatchPrefs prefs) {
        this.fishingskill$prefs = prefs;
    }

    /**
     * Runs at the end of the player's own save, so the "fishingskill" key goes into the same tag
     * as the rest of the player data; the keys written here must match those read in
     * fishingskill$load.
     */
    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void fishingskill$save(class_2487 tag, CallbackInfo ci) {
        class_2487 sub = new class_2487();
        sub.method_10569("level", this.fishingskill$skill.level());
        sub.method_10544("xp", this.fishingskill$skill.xp());
        sub.method_10544("prefs", this.fishingskill$prefs.mask());
        // Each disabled external id becomes one string entry, so an empty set saves an empty list
        // rather than leaving the key out.
        class_2499 disabledExternal = new class_2499();
        for (String id : this.fishingskill$prefs.disabledExternal()) {
            disabledExternal.add(class_2519.method_23256(id));
        }
        sub.method_10566("prefsDisabledExternal", disabledExternal);
        tag.method_10566("fishingskill", sub);
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void fishingskill$load(class_2487 tag, CallbackInfo ci) {
        // NBT type ids: 10 = compound, 8 = string
        if (tag.method_10573("fishingskill", 10)) {
            class_2487 sub = tag.method_10562("fishingskill");
            this.fishingskill$skill = new FishingSkillData(
                sub.method_10550("level"),
                sub.method_10537("xp")
            );
            // Built fresh on every load and stays empty when the list key is absent.
            Set<String> disabledExternal = new HashSet<>();
            if (sub.method_10545("prefsDisabledExternal")) {
                class_2499 list = sub.method_10554("prefsDisabledExternal", 8);
                for (class_2520 entry : list) disabledExternal.add(entry.method_10714());
            }
            // The whole prefs object is replaced, so any prefs held in memory before loading are
            // discarded.
            this.fishingskill$prefs = new FishingCatchPrefs(
                sub.method_10537("prefs"),
                disabledExternal
            );
        }
    }
}
