/*
 * Turns horizontal distance moved between samples into heat. Distance builds up in
 * movementRemainder, and each full movementDistance adds movementHeat through HeatManager.
 */
package jp.valdelio.adaptivemobsheat.heat;

import jp.valdelio.adaptivemobsheat.attachment.HeatData;
import jp.valdelio.adaptivemobsheat.config.HeatConfig;
import jp.valdelio.adaptivemobsheat.registry.ModAttachments;

import net.minecraft.server.level.ServerPlayer;

public final class HeatMovementTracker {
    private HeatMovementTracker() {
    }

    public static void tick(ServerPlayer player) {
        HeatData data = player.getData(ModAttachments.HEAT);
        // When the last position is NaN, as set on respawn, only the current position is stored
        // and no distance is counted.
        if (Double.isNaN(data.lastX()) || Double.isNaN(data.lastZ())) {
            player.setData(ModAttachments.HEAT, new HeatData(data.heat(), data.movementRemainder(), player.getX(), player.getZ(), data.lastDecayDay()));
            return;
        }

        double dx = player.getX() - data.lastX();
        double dz = player.getZ() - data.lastZ();
        if (dx == 0.0D && dz == 0.0D) {
            return;
        }

        double deltaDistance = Math.sqrt(dx * dx + dz * dz);
        double totalDistance = data.movementRemainder() + deltaDistance;
        double movementDistance = HeatConfig.INSTANCE.movementDistance.get();
        // Example: a remainder of 1.5 plus a move of dx 3 and dz 4 (distance 5) gives a total of
        // 6.5; with movementDistance 2, that is 3 increments and a remainder of 0.5.
        long increments = (long) Math.floor(totalDistance / movementDistance);
        double remainder = totalDistance - increments * movementDistance;

        // The record is written before add so that add reads the new position and remainder;
        // writing it afterwards would overwrite the added heat with the older data.heat().
        player.setData(ModAttachments.HEAT, new HeatData(data.heat(), remainder, player.getX(), player.getZ(), data.lastDecayDay()));
        if (increments > 0L) {
            HeatManager.add(player, increments * HeatConfig.INSTANCE.movementHeat.get());
        }
    }
}
