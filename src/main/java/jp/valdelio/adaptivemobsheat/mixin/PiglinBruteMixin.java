/*
 * After vanilla fills a piglin brute's default equipment, this rolls individual armor for head,
 * chest, legs and feet through ArmorManager. It uses one heat rank read from the nearest player
 * and the random source vanilla used for the same pass. Because it runs at RETURN, vanilla's own
 * equipment is already set when the attempts run.
 */
package jp.valdelio.adaptivemobsheat.mixin;

import jp.valdelio.adaptivemobsheat.armor.ArmorManager;
import jp.valdelio.adaptivemobsheat.heat.MobHeatRank;

import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * ピグリン・ブルートのヘルメット・防具の武装
 * バニラの populateDefaultEquipmentSlots() 完了後に RANK別で個別防具の装備判定を行う。
 */
@Mixin(PiglinBrute.class)
public abstract class PiglinBruteMixin {

    /**
     * Mirrors the drowned and pillager armor hooks, with the same injection point and the same
     * slot order.
     */
    @Inject(
        method = "populateDefaultEquipmentSlots",
        at = @At("RETURN")
    )
    private void adaptivemobsheat$addIndividualArmor(
        RandomSource random,
        DifficultyInstance difficulty,
        CallbackInfo ci
    ) {

        PiglinBrute brute =
                (PiglinBrute)(Object)this;

        // Read once, so all four slot attempts are judged at the same heat level.
        int rank =
                MobHeatRank.getNearestPlayerRank(
                        brute
                );

        // The order head, chest, legs, feet fixes which random draws each slot consumes from the
        // shared source.
        ArmorManager.tryEquipIndividualArmor(
                brute,
                EquipmentSlot.HEAD,
                random,
                rank
        );

        ArmorManager.tryEquipIndividualArmor(
                brute,
                EquipmentSlot.CHEST,
                random,
                rank
        );

        ArmorManager.tryEquipIndividualArmor(
                brute,
                EquipmentSlot.LEGS,
                random,
                rank
        );

        ArmorManager.tryEquipIndividualArmor(
                brute,
                EquipmentSlot.FEET,
                random,
                rank
        );
    }
}
