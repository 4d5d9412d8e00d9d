/*
 * Client-to-server message with the same wire layout as the clientbound catch-preference sync: a
 * var-long mask followed by the count-prefixed id set.
 */
package com.brirenex.fishingskill.network;

import java.util.Set;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record ServerboundSetCatchPrefsPayload(long mask, Set<String> disabledExternal) {
    public static final StreamCodec<FriendlyByteBuf, ServerboundSetCatchPrefsPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_LONG, ServerboundSetCatchPrefsPayload::mask,
            CatchPrefsStreamCodecs.DISABLED_EXTERNAL, ServerboundSetCatchPrefsPayload::disabledExternal,
            ServerboundSetCatchPrefsPayload::new);
}
