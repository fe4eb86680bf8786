/*
 * Keeps each player's heat in the HEAT attachment and applies decay lazily. Every read or write
 * first calls applyDecay, which shrinks heat for each whole in-game day elapsed since the stored
 * day and then records the current day. Writes rebuild the HeatData record and carry the movement
 * fields through unchanged.
 */
package jp.valdelio.adaptivemobsheat.heat;

import jp.valdelio.adaptivemobsheat.attachment.HeatData;
import jp.valdelio.adaptivemobsheat.config.HeatConfig;
import jp.valdelio.adaptivemobsheat.registry.ModAttachments;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class HeatManager {
    private HeatManager() {
    }

    public static double get(ServerPlayer player) {
        applyDecay(player);
        return player.getData(ModAttachments.HEAT).heat();
    }

    public static void add(ServerPlayer player, double amount) {
        // A zero amount returns before decay runs, so nothing is written.
        if (amount == 0.0D) {
            return;
        }

        applyDecay(player);
        HeatData data = player.getData(ModAttachments.HEAT);
        // Heat is clamped at zero, so a large negative amount empties it instead of going below
        // zero.
        double newHeat = Math.max(0.0D, data.heat() + amount);
        player.setData(ModAttachments.HEAT, new HeatData(newHeat, data.movementRemainder(), data.lastX(), data.lastZ(), currentDay(player)));
    }

    public static void multiply(ServerPlayer player, double multiplier) {
        applyDecay(player);
        HeatData data = player.getData(ModAttachments.HEAT);
        player.setData(ModAttachments.HEAT, new HeatData(data.heat() * multiplier, data.movementRemainder(), data.lastX(), data.lastZ(), currentDay(player)));
    }

    public static void applyDecay(ServerPlayer player) {
        ServerLevel overworld = player.level().getServer().overworld();
        // A day is 24000 ticks of overworld clock time, so 50000 ticks is day 2; negative time
        // counts as day 0.
        long day = Math.max(0L, overworld.getOverworldClockTime() / 24000L);
        HeatData data = player.getData(ModAttachments.HEAT);
        // If the stored day is ahead, as after the clock is set back, only the day is rewound and
        // no decay is applied, so decay counts again from the earlier day.
        if (data.lastDecayDay() > day) {
            player.setData(ModAttachments.HEAT, new HeatData(data.heat(), data.movementRemainder(), data.lastX(), data.lastZ(), day));
            return;
        }

        long elapsedDays = day - data.lastDecayDay();
        if (elapsedDays <= 0L) {
            return;
        }

        double dailyDecay = HeatConfig.INSTANCE.dailyDecay.get();
        // Decay compounds per day: with dailyDecay 0.1 and 3 days elapsed, the multiplier is 0.9^3
        // = 0.729, which takes heat 100 to 72.9.
        double multiplier = Math.pow(1.0D - dailyDecay, elapsedDays);
        player.setData(ModAttachments.HEAT, new HeatData(data.heat() * multiplier, data.movementRemainder(), data.lastX(), data.lastZ(), day));
    }

    public static long currentDay(ServerPlayer player) {
        return Math.max(0L, player.level().getServer().overworld().getOverworldClockTime() / 24000L);
    }
}
