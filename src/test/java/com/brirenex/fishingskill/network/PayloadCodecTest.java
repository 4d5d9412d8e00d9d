/*
 * Encodes each network payload into a FriendlyByteBuf and decodes it back. It checks that the
 * result is equal and that decoding consumed every written byte, covering both preference payloads
 * and the skill sync.
 */
package com.brirenex.fishingskill.network;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.junit.jupiter.api.Test;

class PayloadCodecTest {

	private static <T> T roundTrip(StreamCodec<FriendlyByteBuf, T> codec, T payload) {
		FriendlyByteBuf buf = new FriendlyByteBuf();
		codec.encode(buf, payload);
		T decoded = codec.decode(buf);
		// Leftover bytes would mean encode and decode disagree on the payload's length.
		assertEquals(0, buf.readableBytes());
		return decoded;
	}

	@Test
	void payloadsSurviveTheirCodecs() {
		// Bit 62 checks that the mask survives as a full long, and two external ids exercise the
		// set.
		ServerboundSetCatchPrefsPayload prefs = new ServerboundSetCatchPrefsPayload(
			(1L << 62) | 5L, Set.of("aquaculture:tuna", "aquaculture:algae"));
		assertEquals(prefs, roundTrip(ServerboundSetCatchPrefsPayload.STREAM_CODEC, prefs));
		ClientboundSyncCatchPrefsPayload none = new ClientboundSyncCatchPrefsPayload(0L, Set.of());
		assertEquals(none, roundTrip(ClientboundSyncCatchPrefsPayload.STREAM_CODEC, none));
		ClientboundSyncFishingSkillPayload skill = new ClientboundSyncFishingSkillPayload(99, 222561L);
		assertEquals(skill, roundTrip(ClientboundSyncFishingSkillPayload.STREAM_CODEC, skill));
	}
}
