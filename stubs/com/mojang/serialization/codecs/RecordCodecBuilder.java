// Stand-in for DataFixerUpper's RecordCodecBuilder (not the real class): builds a record codec from its fields and constructor.
package com.mojang.serialization.codecs;

import java.util.function.Function;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

public final class RecordCodecBuilder<O, F> {
	private final Function<JsonObject, F> decoder;

	public RecordCodecBuilder(Function<JsonObject, F> decoder) {
		this.decoder = decoder;
	}

	public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
		RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
		return json -> record.decoder.apply(json.getAsJsonObject());
	}

	public static final class Instance<O> {
		/**
		 * Only one field can be grouped in this stub; the real Instance.group has overloads taking
		 * many fields.
		 */
		public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> f1) {
			return new P1<>(f1);
		}
	}

	public static final class P1<O, F1> {
		private final RecordCodecBuilder<O, F1> f1;

		P1(RecordCodecBuilder<O, F1> f1) {
			this.f1 = f1;
		}

		public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<F1, O> function) {
			return new RecordCodecBuilder<>(json -> function.apply(f1.decoder.apply(json)));
		}
	}
}
