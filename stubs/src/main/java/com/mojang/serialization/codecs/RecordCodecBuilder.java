// Stand-in for DataFixerUpper's RecordCodecBuilder: one field of a record, and the record codec of five fields.
package com.mojang.serialization.codecs;

import java.util.Map;
import java.util.function.Function;

import com.mojang.serialization.MapCodec;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> codec;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> codec, Function<O, F> getter) {
        this.codec = codec;
        this.getter = getter;
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private void encodeField(O value, Map<String, Object> map) {
        codec.encode(getter.apply(value), map);
    }

    public static final class Instance<O> {
        /**
         * Only a five-field group exists here, while DataFixerUpper offers group for one up to
         * sixteen fields.
         */
        public <T1, T2, T3, T4, T5> P5<O, T1, T2, T3, T4, T5> group(
                RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3,
                RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5) {
            return new P5<>(f1, f2, f3, f4, f5);
        }
    }

    public record P5<O, T1, T2, T3, T4, T5>(
            RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3,
            RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5) {
        public MapCodec<O> apply(Instance<O> instance, Function5<T1, T2, T3, T4, T5, O> constructor) {
            return new MapCodec<>() {
                @Override
                public void encode(O value, Map<String, Object> map) {
                    f1.encodeField(value, map);
                    f2.encodeField(value, map);
                    f3.encodeField(value, map);
                    f4.encodeField(value, map);
                    f5.encodeField(value, map);
                }

                @Override
                public O decode(Map<String, Object> map) {
                    // A missing or unreadable field throws here, where DataFixerUpper gives an
                    // error DataResult instead.
                    return constructor.apply(f1.codec.decode(map), f2.codec.decode(map), f3.codec.decode(map),
                            f4.codec.decode(map), f5.codec.decode(map));
                }
            };
        }
    }

    public interface Function5<T1, T2, T3, T4, T5, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5);
    }
}
