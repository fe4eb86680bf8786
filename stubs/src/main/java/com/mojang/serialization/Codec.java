// Stand-in for DataFixerUpper's Codec: a value to a plain Java object and back.
package com.mojang.serialization;

import java.util.Map;
import java.util.function.Function;

public interface Codec<A> {
    Codec<Double> DOUBLE = of(value -> value, encoded -> ((Number) encoded).doubleValue());
    Codec<Long> LONG = of(value -> value, encoded -> ((Number) encoded).longValue());

    Object encode(A value);

    A decode(Object encoded);

    static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
        return new Codec<>() {
            @Override
            public Object encode(A value) {
                return encoder.apply(value);
            }

            @Override
            public A decode(Object encoded) {
                return decoder.apply(encoded);
            }
        };
    }

    /** The value stored under one key of a map; decoding fails when the key is missing. */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            @Override
            public void encode(A value, Map<String, Object> map) {
                map.put(name, codec.encode(value));
            }

            @Override
            public A decode(Map<String, Object> map) {
                if (!map.containsKey(name)) {
                    throw new IllegalArgumentException("No key " + name + " in " + map);
                }
                return codec.decode(map.get(name));
            }
        };
    }
}
