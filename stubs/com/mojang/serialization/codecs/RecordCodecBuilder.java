// Stand-in for DataFixerUpper's RecordCodecBuilder: record fields whose codecs together decode the record.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.MapCodec;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    private final MapCodec<F> codec;

    public RecordCodecBuilder(MapCodec<F> codec) {
        this.codec = codec;
    }

    @SuppressWarnings("unchecked")
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        return ((RecordCodecBuilder<O, O>) builder.apply(new Instance<>())).codec;
    }

    public static final class Mu<O> {
    }

    public static final class Instance<O> {
        @SuppressWarnings("unchecked")
        public <F, T1, T2, R> App<F, R> ap2(BiFunction<T1, T2, R> function, App<F, T1> first, App<F, T2> second) {
            MapCodec<T1> a = ((RecordCodecBuilder<?, T1>) first).codec;
            MapCodec<T2> b = ((RecordCodecBuilder<?, T2>) second).codec;
            // A failed field throws here, where the library's decoders return a DataResult error;
            // only two fields can be combined.
            return (App<F, R>) new RecordCodecBuilder<>(new MapCodec<>(json -> function.apply(a.decode(json), b.decode(json))));
        }
    }
}
