/*
 * Runs the server side of the heat debug feed. Every 20 ticks of a player's tick count, each
 * player opted in through HeatDebugServerState is sent their current heat in a HeatDebugPayload.
 * Logging out drops the player's opt-in.
 */
package jp.valdelio.adaptivemobsheat.event;

import jp.valdelio.adaptivemobsheat.debug.HeatDebugServerState;
import jp.valdelio.adaptivemobsheat.heat.HeatManager;
import jp.valdelio.adaptivemobsheat.network.HeatDebugPayload;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public class HeatDebugEvents {
    @SubscribeEvent
    public void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (player.tickCount % 20 != 0) {
            return;
        }
        if (!HeatDebugServerState.isEnabled(player)) {
            return;
        }

        // Reading through HeatManager applies any pending daily decay before the value is sent.
        double heat = HeatManager.get(player);
        PacketDistributor.sendToPlayer(player, new HeatDebugPayload(heat));
    }

    @SubscribeEvent
    public void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Clearing the entry on logout keeps departed players out of the set, so the feed is
            // off again after rejoining.
            HeatDebugServerState.remove(player);
        }
    }
}
