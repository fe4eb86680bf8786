/*
 * After vanilla fills a drowned's default equipment, this reads a heat rank from the nearest
 * player and makes one individual armor attempt per armor slot through ArmorManager. Because it is
 * injected at RETURN, these attempts see vanilla's result. They also use the same random source,
 * so their draws follow vanilla's draws in sequence.
 */
package jp.valdelio.adaptivemobsheat.mixin;

import jp.valdelio.adaptivemobsheat.armor.ArmorManager;
import jp.valdelio.adaptivemobsheat.heat.MobHeatRank;

import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.zombie.Drowned;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * ドラウンドのヘルメット・防具の武装
 * バニラの populateDefaultEquipmentSlots() 完了後に RANK別で個別防具の装備判定を行う。
 */
@Mixin(Drowned.class)
public abstract class DrownedArmorMixin {

    /**
     * populateDefaultEquipmentSlots 終了後に
     * 個別防具判定を追加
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

        // The rank is read once and shared by all four slot attempts, so every slot is judged at
        // the same heat level.
        Drowned drowned = (Drowned)(Object)this;

        // 最寄りプレイヤーの発熱ランク取得
        int rank = MobHeatRank.getNearestPlayerRank(drowned);

        // 個別防具判定
        ArmorManager.tryEquipIndividualArmor(drowned, EquipmentSlot.HEAD, random, rank);
        // Slots are tried in the fixed order head, chest, legs, feet on one shared random source,
        // so reordering them changes which draw each slot gets.
        ArmorManager.tryEquipIndividualArmor(drowned, EquipmentSlot.CHEST, random, rank);
        ArmorManager.tryEquipIndividualArmor(drowned, EquipmentSlot.LEGS, random, rank);
        ArmorManager.tryEquipIndividualArmor(drowned, EquipmentSlot.FEET, random, rank);
    }
}
