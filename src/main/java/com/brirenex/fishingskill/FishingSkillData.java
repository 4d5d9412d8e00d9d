/*
 * Holds one player's fishing level and cumulative XP as an immutable record, with a map codec
 * storing them under the keys level and xp.
 */
package com.brirenex.fishingskill;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Per-player fishing progression: the current level and the cumulative XP.
 */
public record FishingSkillData(int level, long xp) {

	/**
	 * Starting state: level 1, zero XP.
	 */
	public static final FishingSkillData DEFAULT = new FishingSkillData(1, 0L);

	public static final MapCodec<FishingSkillData> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
		Codec.INT.fieldOf("level").forGetter(FishingSkillData::level),
		Codec.LONG.fieldOf("xp").forGetter(FishingSkillData::xp)
	).apply(instance, FishingSkillData::new));
}
