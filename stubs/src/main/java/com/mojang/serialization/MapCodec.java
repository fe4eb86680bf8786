// Stand-in for DataFixerUpper's MapCodec: encodes a value into a plain map and decodes it back.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

public abstract class MapCodec<A> {
    public abstract void encode(A value, Map<String, Object> map);

    public abstract A decode(Map<String, Object> map);

    public Map<String, Object> encode(A value) {
        Map<String, Object> map = new LinkedHashMap<>();
        encode(value, map);
        return map;
    }

    /** Decodes to the given value when this field is missing or unreadable. */
    public MapCodec<A> orElse(A fallback) {
        MapCodec<A> codec = this;
        return new MapCodec<>() {
            @Override
            public void encode(A value, Map<String, Object> map) {
                codec.encode(value, map);
            }

            @Override
            public A decode(Map<String, Object> map) {
                try {
                    return codec.decode(map);
                } catch (RuntimeException missingOrUnreadable) {
                    return fallback;
                }
            }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }
}
