// Stand-in for DataFixerUpper's Codec: reads a value from a Gson JsonElement.
package com.mojang.serialization;

import com.google.gson.JsonElement;

import java.util.function.Function;

public final class Codec<A> {
    public static final Codec<String> STRING = new Codec<>(JsonElement::getAsString);

    private final Function<JsonElement, A> reader;

    private Codec(Function<JsonElement, A> reader) {
        this.reader = reader;
    }

    public MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>(json -> json.has(name) ? reader.apply(json.get(name)) : defaultValue);
    }
}
