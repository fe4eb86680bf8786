/*
 * Tracks by UUID which server players have the heat debug feed turned on. An entry stays until it
 * is disabled or removed, so callers must remove players who leave or the set keeps them.
 */
package jp.valdelio.adaptivemobsheat.debug;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public final class HeatDebugServerState {
    private static final Set<UUID> ENABLED_PLAYERS = new HashSet<>();

    private HeatDebugServerState() {
    }

    public static void setEnabled(ServerPlayer player, boolean enabled) {
        UUID playerId = player.getUUID();
        if (enabled) {
            ENABLED_PLAYERS.add(playerId);
        } else {
            ENABLED_PLAYERS.remove(playerId);
        }
    }

    public static boolean isEnabled(ServerPlayer player) {
        return ENABLED_PLAYERS.contains(player.getUUID());
    }

    public static void remove(ServerPlayer player) {
        ENABLED_PLAYERS.remove(player.getUUID());
    }
}
