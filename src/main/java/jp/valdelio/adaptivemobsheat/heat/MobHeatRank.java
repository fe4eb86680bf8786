/*
 * Finds the nearest player within 128 blocks of a mob and returns that player's heat rank,
 * applying pending decay on the read. Without a server player in range, the rank is 0.
 */
package jp.valdelio.adaptivemobsheat.heat;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

public final class MobHeatRank {
    private MobHeatRank() {
    }

    public static int getNearestPlayerRank(Mob mob) {
        Player nearestPlayer = mob.level().getNearestPlayer(mob, 128.0D);
        if (nearestPlayer instanceof ServerPlayer player) {
            double heat = HeatManager.get(player);
            return HeatRank.getRank(heat);
        }
        return 0;
    }
}
