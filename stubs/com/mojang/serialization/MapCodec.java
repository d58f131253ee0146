// Stand-in for DataFixerUpper's MapCodec (not the real class): one named field of a JSON object read through a Codec.
package com.mojang.serialization;

import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public final class MapCodec<A> {
	private final String name;
	private final Codec<A> codec;

	MapCodec(String name, Codec<A> codec) {
		this.name = name;
		this.codec = codec;
	}

	/** The getter is what the real codec encodes with; only decoding is needed here, so it is not kept. */
	public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
		return new RecordCodecBuilder<>(this::decodeField);
	}

	private A decodeField(JsonObject object) {
		JsonElement value = object.get(name);
		if (value == null) throw new IllegalArgumentException("No key " + name + " in " + object);
		return codec.decodeJson(value);
	}
}
