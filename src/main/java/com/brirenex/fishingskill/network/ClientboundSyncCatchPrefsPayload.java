/*
 * Server-to-client message carrying the catch-preference mask and disabled ids; the codec writes
 * the mask as a var-long, then the id set, and decodes in that order into the record.
 */
package com.brirenex.fishingskill.network;

import java.util.Set;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record ClientboundSyncCatchPrefsPayload(long mask, Set<String> disabledExternal) {
    public static final StreamCodec<FriendlyByteBuf, ClientboundSyncCatchPrefsPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_LONG, ClientboundSyncCatchPrefsPayload::mask,
            CatchPrefsStreamCodecs.DISABLED_EXTERNAL, ClientboundSyncCatchPrefsPayload::disabledExternal,
            ClientboundSyncCatchPrefsPayload::new);
}
