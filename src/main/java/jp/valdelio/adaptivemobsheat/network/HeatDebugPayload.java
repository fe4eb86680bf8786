/*
 * Network payload carrying one heat value, registered under its own identifier with a codec that
 * writes and reads just that double.
 */
package jp.valdelio.adaptivemobsheat.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record HeatDebugPayload(double heat) implements CustomPacketPayload {

    public static final Type<HeatDebugPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("adaptivemobsmodheat", "heat_debug"));

    /**
     * Composite of a single field: the heat accessor encodes, and the canonical constructor
     * rebuilds the record on decode.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, HeatDebugPayload> STREAM_CODEC =
            StreamCodec.composite(ByteBufCodecs.DOUBLE, HeatDebugPayload::heat, HeatDebugPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
