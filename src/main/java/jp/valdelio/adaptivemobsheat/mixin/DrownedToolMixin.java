/*
 * Adjusts drowned weapons with two hooks on default-equipment setup. The constant hook replaces
 * each double 0.9 in that method with a threshold built from config and the nearest player's heat
 * rank. The RETURN hook then swaps a trident or fishing rod in the main hand for an item chosen
 * through ToolManager. Both hooks get the rank from getNearbyPlayerRank, which counts only a
 * ServerPlayer within 128 blocks.
 */
package jp.valdelio.adaptivemobsheat.mixin;

import jp.valdelio.adaptivemobsheat.config.HeatConfig;
import jp.valdelio.adaptivemobsheat.heat.HeatManager;
import jp.valdelio.adaptivemobsheat.heat.HeatRank;
import jp.valdelio.adaptivemobsheat.tool.ToolManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.zombie.Drowned;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * ドラウンドの武器装備アルゴリズム
 *
 * 【仕様】
 *  - バニラ配布判定閾値を発熱率で下げる
 *  - バニラ配布された武器をより優れた素材に交換する
 *  - 上位武器の確率を発熱率で上げる
 */
@Mixin(Drowned.class)
public abstract class DrownedToolMixin {

    /**
     * バニラの武器配布判定の閾値 0.9 を変更
     *
     * 仕様:
     *      drownedToolChance + rank × drownedToolRankChance
     *      を配布確率(最大1.0)とし、閾値を 1.0 - 配布確率 とする
     */
    @ModifyConstant(
        method = "populateDefaultEquipmentSlots",
        constant = @Constant(doubleValue = 0.9)
    )
    private double adaptivemobsheat$modifyToolThreshold(double vanillaThreshold) {

        Drowned drowned = (Drowned)(Object)this;

        // 最寄りプレイヤーの発熱ランク取得
        int rank = getNearbyPlayerRank(drowned);

        //発熱率ベース武器配布率変化数値
        double baseChance = HeatConfig.INSTANCE.drownedToolChance.get();
        
        //発熱ランク変化数値
        double rankChance =  HeatConfig.INSTANCE.drownedToolRankChance.get();

        //武器配布率ベース＋発熱ランクに応じた装備確率の変化
        double chance =
                Math.min(
                        1.0,
                        baseChance + rank * rankChance
                );

        // A higher chance gives a lower threshold. For example, base 0.1, rank 3 and per-rank 0.1
        // give chance 0.4 and threshold 0.6. A sum of 1.0 or more is capped, giving threshold 0.0.
        return 1.0 - chance;
    }

    /**
     * バニラ配布された武器を
     * アドオン管理の武器に置き換える
     */
    @Inject(method = "populateDefaultEquipmentSlots", at = @At("RETURN"))
    private void adaptivemobsheat$adjustDrownedTool(RandomSource random, DifficultyInstance difficulty, CallbackInfo ci) {

        Drowned drowned = (Drowned)(Object)this;

        ItemStack stack = drowned.getItemBySlot(EquipmentSlot.MAINHAND);

        // An empty main hand means vanilla handed out no weapon, so there is nothing to upgrade.
        if (stack.isEmpty()) {
            return;
        }

        /*
         * バニラ武器判定
         */
        if (!isVanillaDrownedTool(stack)) {
            // Any main-hand item other than the two vanilla drowned weapons is left untouched.
            return;
        }

        /*
         * プレイヤー発熱取得
         */
        int rank = getNearbyPlayerRank(drowned);

        // Rank 0, which is also the result when no server player is near, keeps the vanilla
        // weapon.
        if (rank <= 0) {
            return;
        }

        /*
         * 武器種別抽選
         */
        int type = ToolManager.selectDrownedType(random, rank);

        // A negative type from selectDrownedType means no upgrade was drawn this time.
        if (type < 0) {
            return;
        }

        /*
         * アイテム取得
         */
        Item item = ToolManager.getDrownedItem(type);

        // A type with no mapped item also leaves the vanilla weapon in place.
        if (item == null) {
            return;
        }

        /*
         * 置き換え
         */
        drowned.setItemSlot(
                EquipmentSlot.MAINHAND,
                new ItemStack(item)
        );
    }

    /*
     * バニラ武器判定
     */
    private static boolean isVanillaDrownedTool(ItemStack stack) {

        // Only these two items count as vanilla-issued drowned weapons for the replacement hook.
        return stack.is(Items.TRIDENT)
                || stack.is(Items.FISHING_ROD);
    }

    /*
     * プレイヤー発熱取得
     */
    private static int getNearbyPlayerRank(Drowned drowned) {

        // Searches 128 blocks around the drowned; the result is null when no player is in range.
        Player player =
                drowned.level().getNearestPlayer(
                        drowned,
                        128.0
                );

        // Heat is read only for a ServerPlayer; a null or non-server player falls through to rank
        // 0.
        if (player instanceof ServerPlayer serverPlayer) {

            double heat =
                    HeatManager.get(serverPlayer);

            return HeatRank.getRank(heat);
        }

        return 0;
    }

}
