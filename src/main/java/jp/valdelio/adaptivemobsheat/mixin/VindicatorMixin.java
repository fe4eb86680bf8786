/*
 * Gives vindicators extra armor once vanilla has set their default equipment, scaled by the heat
 * rank tied to the nearest player. The rank is looked up once and shared by four separate
 * attempts, head, chest, legs and feet, which all draw from the same random source.
 */
package jp.valdelio.adaptivemobsheat.mixin;

import jp.valdelio.adaptivemobsheat.armor.ArmorManager;
import jp.valdelio.adaptivemobsheat.heat.MobHeatRank;

import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.illager.Vindicator;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Vindicator.class)
public abstract class VindicatorMixin {
    @Inject(method = "populateDefaultEquipmentSlots", at = @At("RETURN"))
    private void adaptivemobsheat$addIndividualArmor(RandomSource random, DifficultyInstance difficulty, CallbackInfo ci) {
        Vindicator vindicator = (Vindicator) (Object) this;
        // Looked up once here rather than per slot, so all four attempts use one rank.
        int rank = MobHeatRank.getNearestPlayerRank(vindicator);
        ArmorManager.tryEquipIndividualArmor(vindicator, EquipmentSlot.HEAD, random, rank);
        ArmorManager.tryEquipIndividualArmor(vindicator, EquipmentSlot.CHEST, random, rank);
        ArmorManager.tryEquipIndividualArmor(vindicator, EquipmentSlot.LEGS, random, rank);
        ArmorManager.tryEquipIndividualArmor(vindicator, EquipmentSlot.FEET, random, rank);
    }
}
