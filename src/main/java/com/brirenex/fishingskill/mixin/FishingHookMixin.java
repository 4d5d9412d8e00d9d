/*
 * Replaces the loot roll inside FishingHook's retrieve so that a server player's catch can be
 * swapped for a level-based pick, and so that fishing XP is credited for the result. The redirect
 * receives the loot table and parameters that the original call would have used. XP goes through
 * FishingSkillHooks.awardXp, which may trigger a luck-attribute update and a level-up message.
 */
package com.brirenex.fishingskill.mixin;

import com.brirenex.fishingskill.FishingCatchPrefs;
import com.brirenex.fishingskill.FishingSkillData;
import com.brirenex.fishingskill.FishingSkillHelper;
import com.brirenex.fishingskill.FishingSkillHooks;
import com.brirenex.fishingskill.ModCapabilities;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(FishingHook.class)
public abstract class FishingHookMixin {
    @Shadow
    public abstract Player getPlayerOwner();

    /**
     * A {@code retrieve()} loot-dobását fogja el: szerver-oldali játékosnál
     * előbb a szint szerinti fogás-felülírást próbálja, különben a vanilla
     * zsákmányt adja vissza, és mindkét esetben XP-t ír jóvá.
     */
    @Redirect(
            method = "retrieve",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/level/storage/loot/LootTable;getRandomItems(Lnet/minecraft/world/level/storage/loot/LootParams;)Lit/unimi/dsi/fastutil/objects/ObjectArrayList;"
            )
    )
    private ObjectArrayList<ItemStack> fishingskill$interceptCatch(LootTable lootTable, LootParams params) {
        Player player = getPlayerOwner();
        if (!(player instanceof ServerPlayer serverPlayer)) {
            // A null or non-server owner gets the unchanged vanilla roll and earns no XP.
            return lootTable.getRandomItems(params);
        }

        FishingSkillData data = ModCapabilities.of(serverPlayer).getSkillData();
        int level = data.level();
        FishingCatchPrefs prefs = ModCapabilities.of(serverPlayer).getCatchPrefs();
        RegistryAccess registryAccess = serverPlayer.level().registryAccess();

        ItemStack override = FishingSkillHelper.rollCatchOverride(
                serverPlayer.getRandom(), prefs, registryAccess, level);
        // A non-null override becomes the only drop and earns rareXp, and the vanilla table is
        // never rolled in that case.
        if (override != null) {
            FishingSkillHooks.awardXp(serverPlayer, data, FishingSkillHelper.rareXp());
            ObjectArrayList<ItemStack> single = new ObjectArrayList<>();
            single.add(override);
            return single;
        }

        ObjectArrayList<ItemStack> vanillaDrops = lootTable.getRandomItems(params);

        // XP a vanilla eredményből: hal/egyéb-súlyozás.
        long gainedXp = 0L;
        // Each stack counts once whatever its size; for example, two fish plus one junk item give
        // 2 × fishXp + otherXp.
        for (ItemStack entry : vanillaDrops) {
            gainedXp += entry.is(ItemTags.FISHES)
                    ? FishingSkillHelper.fishXp()
                    : FishingSkillHelper.otherXp();
        }
        // Üres zsákmány esetén is jár a hal-XP.
        if (gainedXp == 0L) gainedXp = FishingSkillHelper.fishXp();
        // awardXp compares against the level in the data read before the roll, so the level-up
        // path runs only when this catch changes the level.
        FishingSkillHooks.awardXp(serverPlayer, data, gainedXp);

        // The same list is returned, so the drops that were scored are exactly the drops the
        // player receives.
        return vanillaDrops;
    }
}
