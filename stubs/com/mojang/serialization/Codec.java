// Stand-in for DataFixerUpper's Codec (not the real interface): turns the JSON form of a value into the value.
package com.mojang.serialization;

import com.google.gson.JsonElement;

@FunctionalInterface
public interface Codec<A> {
	/** Host hook: builds the value from its JSON form (e.g. a dimension file's "generator" object). */
	A decodeJson(JsonElement json);

	default MapCodec<A> fieldOf(String name) {
		return new MapCodec<>(name, this);
	}
}
