// Stand-in for DataFixerUpper's RecordCodecBuilder: builds a record's MapCodec from its fields, only built.
package com.mojang.serialization.codecs;

import java.util.function.BiFunction;
import java.util.function.Function;

import com.mojang.serialization.MapCodec;

public final class RecordCodecBuilder<O, F> {

	public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) {
		return builder.apply(new Instance<>());
	}

	public static final class Instance<O> {
		public <F1, F2> Group<O, F1, F2> group(RecordCodecBuilder<O, F1> first, RecordCodecBuilder<O, F2> second) {
			return new Group<>();
		}
	}

	public static final class Group<O, F1, F2> {
		/**
		 * Ignores the factory, unlike DataFixerUpper, which calls it to build each decoded record.
		 */
		public MapCodec<O> apply(Instance<O> instance, BiFunction<F1, F2, O> factory) {
			return new MapCodec<>();
		}
	}
}
