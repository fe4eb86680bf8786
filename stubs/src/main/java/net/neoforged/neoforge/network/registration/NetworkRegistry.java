// Stand-in for NeoForge's NetworkRegistry: the registered payloads, and their passage through their codecs.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
    private static final Map<CustomPacketPayload.Type<?>, StreamCodec<? super RegistryFriendlyByteBuf, ?>> TO_CLIENT = new HashMap<>();
    private static final Map<CustomPacketPayload.Type<?>, StreamCodec<? super RegistryFriendlyByteBuf, ?>> TO_SERVER = new HashMap<>();
    private static final Map<CustomPacketPayload.Type<?>, IPayloadHandler<?>> CLIENT_HANDLERS = new HashMap<>();
    private static final Map<CustomPacketPayload.Type<?>, IPayloadHandler<?>> SERVER_HANDLERS = new HashMap<>();

    private NetworkRegistry() {
    }

    static <T extends CustomPacketPayload> void register(boolean toClient, CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        (toClient ? TO_CLIENT : TO_SERVER).put(type, codec);
        if (handler != null) {
            (toClient ? CLIENT_HANDLERS : SERVER_HANDLERS).put(type, handler);
        }
    }

    public static <T extends CustomPacketPayload> void registerClientHandler(CustomPacketPayload.Type<T> type, IPayloadHandler<T> handler) {
        CLIENT_HANDLERS.put(type, handler);
    }

    /** Writes the payload with its codec, reads it back and hands it to the receiving side's handler. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void send(boolean toClient, CustomPacketPayload payload, Player player) {
        // Unlike NeoForge, which sends the payload over a connection, this stub encodes and
        // decodes it in memory and then calls the handler directly on the calling thread.
        StreamCodec codec = (toClient ? TO_CLIENT : TO_SERVER).get(payload.type());
        IPayloadHandler handler = (toClient ? CLIENT_HANDLERS : SERVER_HANDLERS).get(payload.type());
        if (codec == null || handler == null) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to " + (toClient ? "the client" : "the server"));
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        codec.encode(buffer, payload);
        Object received = codec.decode(buffer);
        handler.handle(received, new IPayloadContext() {
            @Override
            public Player player() {
                return player;
            }

            @Override
            public void enqueueWork(Runnable work) {
                // Runs the work at once, where NeoForge queues it for the main thread and returns
                // a future.
                work.run();
            }
        });
    }
}
