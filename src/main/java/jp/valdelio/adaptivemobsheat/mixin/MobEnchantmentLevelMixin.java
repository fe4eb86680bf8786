/*
 * Raises the lower bound of the random cost drawn inside EnchantmentsByCostWithDifficulty.enchant
 * by floor(rank × enchantmentLevelRankRatio), with the rank read from MobEnchantContext. MobMixin
 * sets that rank at the head of Mob.enchantSpawnedEquipment and clears it at the return, which is
 * what ties this bonus to spawned mob equipment.
 */
package jp.valdelio.adaptivemobsheat.mixin;

import jp.valdelio.adaptivemobsheat.config.HeatConfig;
import jp.valdelio.adaptivemobsheat.context.MobEnchantContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

/**
 *
 * Mobのエンチャントレベル調整Mixin
 *
 * EnchantmentsByCostWithDifficultyにおいて
 * Mobの発熱ランクに応じてエンチャントコスト範囲を増加させる。
 *
 * Config:
 *  enchantmentLevelRankRatio
 *
 * 計算:
 *  rank × ratio → floor
 *
 * 例:
 *  ratio = 0.5
 *  rank0 → +0
 *  rank1 → +0
 *  rank2 → +1
 *  rank3 → +1
 *  rank4 → +2
 *
 */
@Mixin(
    targets = "net.minecraft.world.item.enchantment.providers.EnchantmentsByCostWithDifficulty"
)
public abstract class MobEnchantmentLevelMixin {

    /**
     *
     * エンチャントコスト最低値補正
     *
     * vanilla
     * Mth.randomBetweenInclusive(random, minCost, maxCost)
     *
     * minCost に発熱ボーナスを加算
     */
    @ModifyArgs(
        method = "enchant",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/util/Mth;randomBetweenInclusive(Lnet/minecraft/util/RandomSource;II)I"
        )
    )
    private void adaptivemobsheat$modifyEnchantmentCostRange(Args args) {

        int rank =
                MobEnchantContext.getRank();

        // A non-positive rank leaves both bounds as vanilla passed them.
        if (rank <= 0) {
            return;
        }

        /*
         * Configから補正率取得
         */
        double ratio =
                HeatConfig.INSTANCE
                        .enchantmentLevelRankRatio
                        .get();

        /*
         * コスト補正値
         *
         * floor(rank × ratio)
         */
        int rankBonus =
                (int)Math.floor(
                        rank * ratio
                );

        // In the target call, argument 0 is the random source, 1 is the minimum cost and 2 is the
        // maximum cost.
        int vanillaMinCost =
                args.get(1);

        int adjustedMinCost =
                vanillaMinCost + rankBonus;

        /*
         * maxCost を超えないように制限
         */
        int maxCost =
                args.get(2);

        // Capping at maxCost keeps the minimum no higher than the maximum. For example, min 5, max
        // 6 and bonus 2 give 7, which is capped to 6, so the draw always returns 6.
        adjustedMinCost =
                Math.min(
                        adjustedMinCost,
                        maxCost
                );

        args.set(
                1,
                adjustedMinCost
        );
    }

}
