// Stand-in for DataFixerUpper's MapCodec: decodes a value from the fields of a Gson JsonObject.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public class MapCodec<A> {
    private final Function<JsonObject, A> decoder;

    public MapCodec(Function<JsonObject, A> decoder) {
        this.decoder = decoder;
    }

    /**
     * Returns the value itself, not a DataResult.
     */
    public A decode(JsonObject json) {
        return decoder.apply(json);
    }

    /** A record field read by this codec; the getter would serve encoding, which nothing here does. */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this);
    }
}
