/*
 * Shared wire codec for a set of string ids, used by both catch-preference payloads so the client
 * and server write and read the set in one layout: a var-int count, then each id.
 */
package com.brirenex.fishingskill.network;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

final class CatchPrefsStreamCodecs {
    private CatchPrefsStreamCodecs() {}

    // Length-prefixed list of UTF-8 ids
    static final StreamCodec<FriendlyByteBuf, Set<String>> DISABLED_EXTERNAL = StreamCodec.of((buf, set) -> {
        buf.writeVarInt(set.size());
        for (String id : set) {
            ByteBufCodecs.STRING_UTF8.encode(buf, id);
        }
    }, buf -> {
        // Decoding builds a HashSet, so duplicate ids collapse and order is not kept; a count of
        // zero or less yields an empty set.
        int size = buf.readVarInt();
        Set<String> result = new HashSet<>();
        for (int i = 0; i < size; i++) {
            result.add(ByteBufCodecs.STRING_UTF8.decode(buf));
        }
        return result;
    });
}
