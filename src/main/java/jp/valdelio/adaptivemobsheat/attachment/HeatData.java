/*
 * Serializable per-entity heat record with a map codec for saving it. Every field is optional when
 * decoding: a missing field takes the same value that empty() uses, so decoding an empty map gives
 * a value equal to empty().
 */
package jp.valdelio.adaptivemobsheat.attachment;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record HeatData(
        double heat,
        double movementRemainder,
        double lastX,
        double lastZ,
        long lastDecayDay
) {
    /**
     * NaN is the default for lastX and lastZ, so any numeric comparison against an unset
     * coordinate is false until real values are stored.
     */
    public static final MapCodec<HeatData> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.DOUBLE.fieldOf("heat").orElse(0.0D).forGetter(HeatData::heat),
            Codec.DOUBLE.fieldOf("movement_remainder").orElse(0.0D).forGetter(HeatData::movementRemainder),
            Codec.DOUBLE.fieldOf("last_x").orElse(Double.NaN).forGetter(HeatData::lastX),
            Codec.DOUBLE.fieldOf("last_z").orElse(Double.NaN).forGetter(HeatData::lastZ),
            Codec.LONG.fieldOf("last_decay_day").orElse(0L).forGetter(HeatData::lastDecayDay)
    ).apply(instance, HeatData::new));

    /**
     * Mirrors the codec defaults field for field.
     */
    public static HeatData empty() {
        return new HeatData(0.0D, 0.0D, Double.NaN, Double.NaN, 0L);
    }
}
