// Stand-in for DataFixerUpper's Codec: only the building calls the mod makes; nothing in this build encodes with it.
package com.mojang.serialization;

import java.util.List;
import java.util.function.Function;

public final class Codec<A> {

	public static final Codec<Integer> INT = new Codec<>();
	public static final Codec<Long> LONG = new Codec<>();
	public static final Codec<String> STRING = new Codec<>();

	public Codec<List<A>> listOf() {
		return new Codec<>();
	}

	public <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
		return new Codec<>();
	}

	public MapCodec<A> fieldOf(String name) {
		return new MapCodec<>();
	}

	public MapCodec<A> optionalFieldOf(String name, A defaultValue) {
		return new MapCodec<>();
	}
}
