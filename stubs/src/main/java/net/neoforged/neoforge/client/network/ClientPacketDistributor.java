// Stand-in for NeoForge's ClientPacketDistributor: sends a payload from the client to the server.
package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class ClientPacketDistributor {
    private ClientPacketDistributor() {
    }

    /** The server receives it from the player the client plays as. */
    public static void sendToServer(CustomPacketPayload payload) {
        NetworkRegistry.send(false, payload, Minecraft.getInstance().player);
    }
}
