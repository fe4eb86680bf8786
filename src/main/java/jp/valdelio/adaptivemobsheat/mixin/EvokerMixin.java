/*
 * Targets Mob's finalizeSpawn rather than an Evoker method. At its return the hook filters to
 * evokers and rolls individual armor for head, chest, legs and feet through ArmorManager, using a
 * heat rank from the nearest player. Unlike the other armor hooks, it takes the evoker's own
 * random source, because the finalizeSpawn hook is given no random parameter.
 */
package jp.valdelio.adaptivemobsheat.mixin;

import jp.valdelio.adaptivemobsheat.armor.ArmorManager;
import jp.valdelio.adaptivemobsheat.heat.MobHeatRank;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.monster.illager.Evoker;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * エヴォーカーのスポーン完了時に RANK別で個別防具の装備判定を行う。
 */
@Mixin(Mob.class)
public abstract class EvokerMixin {

    @Inject(method = "finalizeSpawn", at = @At("RETURN"))
    private void adaptivemobsheat$addEvokerIndividualArmor(
            CallbackInfoReturnable<SpawnGroupData> cir
        ) {

        Mob mob =
                (Mob)(Object)this;
        
        // Every mob's finalizeSpawn passes through this hook, so the instanceof check limits the
        // change to evokers. Since it runs at RETURN, it acts after the whole vanilla
        // finalizeSpawn body.
        if (mob instanceof Evoker evoker) {

            int rank =
                    MobHeatRank.getNearestPlayerRank(
                            evoker
                    );

            // Each slot calls getRandom again; the four attempts run in the order head, chest,
            // legs, feet with one shared rank.
            ArmorManager.tryEquipIndividualArmor(
                    evoker,
                    EquipmentSlot.HEAD,
                    evoker.getRandom(),
                    rank
            );

            ArmorManager.tryEquipIndividualArmor(
                    evoker,
                    EquipmentSlot.CHEST,
                    evoker.getRandom(),
                    rank
            );

            ArmorManager.tryEquipIndividualArmor(
                    evoker,
                    EquipmentSlot.LEGS,
                    evoker.getRandom(),
                    rank
            );

            ArmorManager.tryEquipIndividualArmor(
                    evoker,
                    EquipmentSlot.FEET,
                    evoker.getRandom(),
                    rank
            );
        }
    }

}
