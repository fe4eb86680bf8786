/*
 * After vanilla fills a pillager's default equipment, this reads a heat rank from the nearest
 * player once and hands each armor slot to ArmorManager.tryEquipIndividualArmor. It reuses the
 * random source vanilla used in the same pass. Injecting at RETURN means the attempts run after
 * vanilla's choices are already in the slots.
 */
package jp.valdelio.adaptivemobsheat.mixin;

import jp.valdelio.adaptivemobsheat.armor.ArmorManager;
import jp.valdelio.adaptivemobsheat.heat.MobHeatRank;

import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.illager.Pillager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * ピリジャーのヘルメット・防具の武装
 * バニラの populateDefaultEquipmentSlots() 完了後に RANK別で個別防具の装備判定を行う。
 */
@Mixin(Pillager.class)
public abstract class PillagerMixin {

    /**
     * Same hook shape as the drowned and piglin brute armor mixins.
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

        Pillager pillager =
                (Pillager)(Object)this;

        // Read once and shared, so every slot is judged at the same heat level.
        int rank =
                MobHeatRank.getNearestPlayerRank(
                        pillager
                );

        // Head, chest, legs, feet run in this fixed order, and each attempt consumes draws from
        // the shared random source in turn.
        ArmorManager.tryEquipIndividualArmor(
                pillager,
                EquipmentSlot.HEAD,
                random,
                rank
        );

        ArmorManager.tryEquipIndividualArmor(
                pillager,
                EquipmentSlot.CHEST,
                random,
                rank
        );

        ArmorManager.tryEquipIndividualArmor(
                pillager,
                EquipmentSlot.LEGS,
                random,
                rank
        );

        ArmorManager.tryEquipIndividualArmor(
                pillager,
                EquipmentSlot.FEET,
                random,
                rank
        );
    }
}
