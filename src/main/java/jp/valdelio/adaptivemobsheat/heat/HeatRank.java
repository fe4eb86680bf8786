/*
 * Maps heat to a rank using the configured thresholds, checked from highest down, with ranks above
 * 5 unbounded. It also turns a rank into a difficulty correction.
 */
package jp.valdelio.adaptivemobsheat.heat;

import jp.valdelio.adaptivemobsheat.config.HeatConfig;

public final class HeatRank {
    private HeatRank() {
    }

    public static int getRank(double heat) {
        heat = Math.max(0.0D, heat);

        // Ranks past 5 rise by one for each increment: with threshold 100, increment 50 and heat
        // 230, the rank is 5 + floor(130/50) = 7.
        if (heat >= HeatConfig.INSTANCE.rank5Threshold.get()) {
            double rank5Threshold = HeatConfig.INSTANCE.rank5Threshold.get();
            double increment = HeatConfig.INSTANCE.rankThresholdIncrement.get();
            // An increment of 0 keeps the rank at 5 instead of dividing by zero.
            if (increment > 0.0D) {
                return 5 + (int) Math.floor((heat - rank5Threshold) / increment);
            }
            return 5;
        }
        if (heat >= HeatConfig.INSTANCE.rank4Threshold.get()) {
            return 4;
        }
        if (heat >= HeatConfig.INSTANCE.rank3Threshold.get()) {
            return 3;
        }
        if (heat >= HeatConfig.INSTANCE.rank2Threshold.get()) {
            return 2;
        }
        if (heat >= HeatConfig.INSTANCE.rank1Threshold.get()) {
            return 1;
        }
        return 0;
    }

    /**
     * Rank 1 gives 0.1, each further rank adds the configured ratio, and rank 0 or less gives 0;
     * for example, rank 3 with ratio 0.05 gives 0.2.
     */
    public static float getDifficultyCorrection(int rank) {
        if (rank <= 0) {
            return 0.0F;
        }

        double ratio = HeatConfig.INSTANCE.internalDifficultyRankRatio.get();
        if (rank == 1) {
            return 0.1F;
        }
        return (float) (0.1D + (rank - 1) * ratio);
    }
}
