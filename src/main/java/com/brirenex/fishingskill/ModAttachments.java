/*
 * Registers two per-player NeoForge data attachments under the "fishingskill" namespace; each
 * starts from its class's DEFAULT value, is saved and loaded through its CODEC, and carries over
 * to the respawned player.
 */
package com.brirenex.fishingskill;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Attachment types. With copyOnDeath(), NeoForge copies attachment(s) to the
 * new Player entity after the player dies.
 */
public class ModAttachments {

    /**
     * Entries get ids such as fishingskill:fishing_skill and are created only during registration,
     * so the suppliers below must not be resolved earlier.
     */
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "fishingskill");

    /**
     * A player who has never had this set reads the shared DEFAULT value, and serialize() makes
     * the value persist across world save and load.
     */
    public static final Supplier<AttachmentType<FishingSkillData>> FISHING_SKILL =
            ATTACHMENT_TYPES.register("fishing_skill", () ->
                    AttachmentType.builder(() -> FishingSkillData.DEFAULT)
                            .serialize(FishingSkillData.CODEC)
                            .copyOnDeath()
                            .build()
            );

    /** Per-player catch preferences. */
    public static final Supplier<AttachmentType<FishingCatchPrefs>> CATCH_PREFS =
            ATTACHMENT_TYPES.register("catch_prefs", () ->
                    AttachmentType.builder(() -> FishingCatchPrefs.DEFAULT)
                            .serialize(FishingCatchPrefs.CODEC)
                            .copyOnDeath()
                            .build()
            );
}
