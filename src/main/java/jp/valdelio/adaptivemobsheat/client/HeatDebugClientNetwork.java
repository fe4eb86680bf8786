/*
 * Client-side receiver for heat values sent by the server. Each HeatDebugPayload is passed to
 * HeatDebugClient.setHeat.
 */
package jp.valdelio.adaptivemobsheat.client;

import jp.valdelio.adaptivemobsheat.debug.HeatDebugClient;
import jp.valdelio.adaptivemobsheat.network.HeatDebugPayload;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;

@EventBusSubscriber(modid = "adaptivemobsmodheat", value = Dist.CLIENT)
public final class HeatDebugClientNetwork {
    private HeatDebugClientNetwork() {
    }

    @SubscribeEvent
    public static void registerClientPayloads(RegisterClientPayloadHandlersEvent event) {
        event.register(
                HeatDebugPayload.TYPE,
                (payload, context) -> context.enqueueWork(() -> HeatDebugClient.setHeat(payload.heat()))
        );
    }
}
