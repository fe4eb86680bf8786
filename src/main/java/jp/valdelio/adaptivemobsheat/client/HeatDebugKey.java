/*
 * Defines two debug key bindings and handles their presses on every client tick. The toggle key
 * flips the local heat HUD and then sends the new on/off state to the server in a
 * HeatDebugTogglePayload. The position key only cycles where the HUD is drawn and sends nothing.
 */
package jp.valdelio.adaptivemobsheat.client;

import jp.valdelio.adaptivemobsheat.AdaptiveMobsHeat;
import jp.valdelio.adaptivemobsheat.debug.HeatDebugClient;
import jp.valdelio.adaptivemobsheat.network.HeatDebugTogglePayload;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.common.util.Lazy;
import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = "adaptivemobsmodheat", value = Dist.CLIENT)
public final class HeatDebugKey {
    /**
     * Lazy defers building the KeyMapping until the first get(), which registerKeyMapping
     * triggers. Afterwards the same instance is returned, so the tick handler polls the registered
     * mapping. The default key is H.
     */
    public static final Lazy<KeyMapping> TOGGLE_HEAT_DEBUG = Lazy.of(() -> new KeyMapping(
            "key.adaptivemobsmodheat.toggle_heat_debug",
            GLFW.GLFW_KEY_H,
            KeyMapping.Category.MISC
    ));
    /**
     * The default key is B.
     */
    public static final Lazy<KeyMapping> CYCLE_HEAT_DEBUG_POSITION = Lazy.of(() -> new KeyMapping(
            "key.adaptivemobsmodheat.cycle_heat_debug_position",
            GLFW.GLFW_KEY_B,
            KeyMapping.Category.MISC
    ));

    private HeatDebugKey() {
    }

    @SubscribeEvent
    public static void registerKeyMapping(RegisterKeyMappingsEvent event) {
        AdaptiveMobsHeat.LOGGER.info("[HeatDebugKey] Registering Heat debug key");
        event.register(TOGGLE_HEAT_DEBUG.get());
        event.register(CYCLE_HEAT_DEBUG_POSITION.get());
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // The loop drains every click queued since the last tick. For example, two presses in one
        // tick toggle the HUD twice and send two packets.
        while (TOGGLE_HEAT_DEBUG.get().consumeClick()) {
            HeatDebugClient.toggleDebugHud();
            // The state is read after the toggle, so the server receives the HUD's new value.
            ClientPacketDistributor.sendToServer(new HeatDebugTogglePayload(HeatDebugClient.isDebugHudEnabled()));
        }
        while (CYCLE_HEAT_DEBUG_POSITION.get().consumeClick()) {
            HeatDebugClient.cycleHudPosition();
        }
    }
}
