/*
 * Server-to-client message with the fishing level and xp, written as a var-int then a var-long and
 * read back in the same order into the record.
 */
package com.brirenex.fishingskill.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record ClientboundSyncFishingSkillPayload(int level, long xp) {
    public static final StreamCodec<FriendlyByteBuf, ClientboundSyncFishingSkillPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, ClientboundSyncFishingSkillPayload::level,
            ByteBufCodecs.VAR_LONG, ClientboundSyncFishingSkillPayload::xp,
            ClientboundSyncFishingSkillPayload::new);
}
