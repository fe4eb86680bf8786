/*
 * Network payload carrying one boolean flag under its own identifier, distinct from the heat value
 * payload's path.
 */
package jp.valdelio.adaptivemobsheat.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record HeatDebugTogglePayload(boolean enabled) implements CustomPacketPayload {

    public static final Type<HeatDebugTogglePayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("adaptivemobsmodheat", "heat_debug_toggle"));

    /**
     * Encodes the flag as a single boolean; decoding passes it straight to the record constructor,
     * so the field type must match on both sides.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, HeatDebugTogglePayload> STREAM_CODEC =
            StreamCodec.composite(ByteBufCodecs.BOOL, HeatDebugTogglePayload::enabled, HeatDebugTogglePayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
