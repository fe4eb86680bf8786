/*
 * Wires the mod into NeoForge at load time. The constructor registers data attachments and a
 * synced config on the mod bus, hooks three game-event handlers onto the global bus, and defers
 * network setup to a payload-registration listener. That listener declares one server-to-client
 * debug packet and one client-to-server toggle that flips a player's debug state on the server.
 */
package jp.valdelio.adaptivemobsheat;

import com.mojang.logging.LogUtils;

import jp.valdelio.adaptivemobsheat.config.HeatConfig;
import jp.valdelio.adaptivemobsheat.debug.HeatDebugServerState;
import jp.valdelio.adaptivemobsheat.event.HeatDebugEvents;
import jp.valdelio.adaptivemobsheat.event.MobEvents;
import jp.valdelio.adaptivemobsheat.event.PlayerEvents;
import jp.valdelio.adaptivemobsheat.network.HeatDebugPayload;
import jp.valdelio.adaptivemobsheat.network.HeatDebugTogglePayload;
import jp.valdelio.adaptivemobsheat.registry.ModAttachments;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.slf4j.Logger;

@Mod(AdaptiveMobsHeat.MODID)
public final class AdaptiveMobsHeat {
    public static final String MODID = "adaptivemobsmodheat";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * The attachment register is bound to the mod bus here so its entries exist when registries
     * are built; SYNCED means the server's config values are sent to connecting clients.
     */
    public AdaptiveMobsHeat(IEventBus modEventBus, ModContainer modContainer) {
        ModAttachments.ATTACHMENT_TYPES.register(modEventBus);
        modContainer.registerConfig(ModConfig.Type.SYNCED, HeatConfig.SPEC);

        NeoForge.EVENT_BUS.register(new PlayerEvents());
        NeoForge.EVENT_BUS.register(new MobEvents());
        NeoForge.EVENT_BUS.register(new HeatDebugEvents());

        modEventBus.addListener(AdaptiveMobsHeat::registerPayloads);
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Payload channel version "1"; both sides must agree on it for the channel to connect.
        PayloadRegistrar registrar = event.registrar("1");
        // Client-bound debug data is registered with only a codec; no handler is attached in this
        // method.
        registrar.playToClient(
                HeatDebugPayload.TYPE,
                HeatDebugPayload.STREAM_CODEC
        );
        registrar.playToServer(
                HeatDebugTogglePayload.TYPE,
                HeatDebugTogglePayload.STREAM_CODEC,
                (payload, context) -> {
                    Player player = context.player();
                    // Only a server-side player gets its debug flag updated; any other player type
                    // leaves the state untouched.
                    if (player instanceof ServerPlayer serverPlayer) {
                        HeatDebugServerState.setEnabled(serverPlayer, payload.enabled());
                    }
                }
        );
    }
}
