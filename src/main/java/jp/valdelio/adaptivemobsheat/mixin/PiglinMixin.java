/*
 * At the end of default-equipment setup for piglins, each armor slot of an adult is passed to
 * ArmorManager.replaceIndividualArmor along with the nearest player's heat rank and the pass's
 * random source. This file uses the replace variant, whereas the drowned, pillager, brute and
 * evoker hooks use tryEquipIndividualArmor.
 */
package jp.valdelio.adaptivemobsheat.mixin;

import jp.valdelio.adaptivemobsheat.armor.ArmorManager;
import jp.valdelio.adaptivemobsheat.heat.MobHeatRank;

import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.piglin.Piglin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 成体ピグリンの防具を RANK別で個別に置き換える。
 */
@Mixin(Piglin.class)
public abstract class PiglinMixin {

    @Inject(method = "populateDefaultEquipmentSlots", at = @At("RETURN"))
    private void adaptivemobsheat$modifyPiglinArmor(
            RandomSource random, 
            DifficultyInstance difficulty, 
            CallbackInfo ci) {

        Piglin piglin = (Piglin)(Object)this;

        // Baby piglins return before the rank lookup, so their vanilla equipment is kept as it is.
        if (!piglin.isAdult()) {
            return;
        }

        // One rank serves all four slots of this piglin.
        int rank =
                MobHeatRank.getNearestPlayerRank(
                        piglin
                );

        // Slots run head, chest, legs, feet on one shared random source, so changing the order
        // changes each slot's draw.
        ArmorManager.replaceIndividualArmor(
                piglin,
                EquipmentSlot.HEAD,
                random,
                rank
        );

        ArmorManager.replaceIndividualArmor(
                piglin,
                EquipmentSlot.CHEST,
                random,
                rank
        );

        ArmorManager.replaceIndividualArmor(
                piglin,
                EquipmentSlot.LEGS,
                random,
                rank
        );

        ArmorManager.replaceIndividualArmor(
                piglin,
                EquipmentSlot.FEET,
                random,
                rank
        );
    }

}
