package com.brirenex.fishingskill;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Catch-log toggles for every catchable: a bitmask keyed by {@link RareCatchType}
 * ordinal (1 = enabled) plus a set of disabled external catchable ids (ids not
 * listed are enabled).
 */
public record FishingCatchPrefs(long mask, Set<String> disabledExternal) {

    /**
     * A missing disabledExternal field decodes to an empty set, so data holding only the mask
     * loads with every external id enabled. Duplicate ids in the list collapse when it becomes a
     * set.
     */
    public static final MapCodec<FishingCatchPrefs> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.LONG.fieldOf("mask").forGetter(FishingCatchPrefs::mask),
            Codec.STRING.listOf().xmap(Set::copyOf, List::copyOf)
                    .optionalFieldOf("disabledExternal", Set.of())
                    .forGetter(FishingCatchPrefs::disabledExternal)
    ).apply(i, FishingCatchPrefs::new));

    /** Every default-enabled type ON and no external ids disabled. */
    public static final FishingCatchPrefs DEFAULT = allEnabled();

    public static FishingCatchPrefs allEnabled() {
        long m = 0L;
        for (RareCatchType type : RareCatchType.values()) {
            // Only types enabled by default start ON; the others stay opt-in.
            if (type.defaultEnabled) {
                // A long holds 64 bits. Java masks shift distances to six bits, so ordinal 64
                // would land back on bit 0.
                m |= 1L << type.ordinal();
            }
        }
        return new FishingCatchPrefs(m, Set.of());
    }

    public boolean isEnabled(RareCatchType type) {
        return (this.mask & (1L << type.ordinal())) != 0;
    }

    public boolean isExternalEnabled(String id) {
        return !this.disabledExternal.contains(id);
    }

    public FishingCatchPrefs withToggled(RareCatchType type) {
        return new FishingCatchPrefs(this.mask ^ (1L << type.ordinal()), this.disabledExternal);
    }

    public FishingCatchPrefs withToggledExternal(String id) {
        Set<String> next = new HashSet<>(this.disabledExternal);
        // remove reports whether the id was there. Present means disabled, so removing it enables
        // it; absent means adding it disables it.
        if (!next.remove(id)) {
            next.add(id);
        }
        // Set.copyOf yields an unmodifiable set, so the record's set cannot be changed through the
        // accessor.
        return new FishingCatchPrefs(this.mask, Set.copyOf(next));
    }
}
