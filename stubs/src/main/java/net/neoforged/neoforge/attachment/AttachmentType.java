// Stand-in for NeoForge's AttachmentType: data kept on an entity, with its default and its codec.
package net.neoforged.neoforge.attachment;

import java.util.Map;
import java.util.function.Supplier;

import com.mojang.serialization.MapCodec;

public final class AttachmentType<T> {
    private final Supplier<T> defaultValue;
    private final MapCodec<T> codec;

    private AttachmentType(Supplier<T> defaultValue, MapCodec<T> codec) {
        this.defaultValue = defaultValue;
        this.codec = codec;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValue) {
        return new Builder<>(defaultValue);
    }

    public T createDefault() {
        return defaultValue.get();
    }

    /** The codec the data is saved with, or null for data that is not saved. */
    public MapCodec<T> codec() {
        return codec;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> encode(Object value) {
        return codec.encode((T) value);
    }

    public static final class Builder<T> {
        private final Supplier<T> defaultValue;
        private MapCodec<T> codec;

        private Builder(Supplier<T> defaultValue) {
            this.defaultValue = defaultValue;
        }

        public Builder<T> serialize(MapCodec<T> codec) {
            this.codec = codec;
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(defaultValue, codec);
        }
    }
}
