/*
 * Scales chances inside Mob's default equipment and spawn enchanting by the heat rank of the
 * nearest player. Constant and argument hooks add rank × a config ratio to the 0.15 equipment
 * chance and to the chance given to enchantSpawnedEquipment for armor and for weapons, each capped
 * at 1.0. Two redirects replace getSpecialMultiplier with a value recomputed from effective
 * difficulty plus a rank correction. HEAD and RETURN hooks keep the rank in MobEnchantContext
 * while enchantSpawnedEquipment runs, for the enchantment cost hook.
 */
package jp.valdelio.adaptivemobsheat.mixin;

import jp.valdelio.adaptivemobsheat.config.HeatConfig;
import jp.valdelio.adaptivemobsheat.context.MobEnchantContext;
import jp.valdelio.adaptivemobsheat.heat.HeatRank;
import jp.valdelio.adaptivemobsheat.heat.MobHeatRank;

import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ServerLevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Each hook looks up the rank on its own through MobHeatRank; no rank is cached between hooks.
 */
@Mixin(Mob.class)
public abstract class MobMixin {

    /**
     *
     * ① 装備付与率 RANK補正
     *
     * バニラの装備付与率 0.15 に
     * rank × equipmentRankRatio を加算する（最大1.0）
     *
     */
    @ModifyConstant(
        method = "populateDefaultEquipmentSlots",
        constant = @Constant(floatValue = 0.15f)
    )
    private float adaptivemobsheat$modifyEquipmentBaseChance(float original) {

        Mob mob = (Mob)(Object)this;

        int rank =
                MobHeatRank.getNearestPlayerRank(mob);

        double ratio =
                HeatConfig.INSTANCE.equipmentRankRatio.get();

        // Every float constant 0.15 in populateDefaultEquipmentSlots passes through here. For
        // example, 0.15 with rank 2 and ratio 0.1 gives 0.35, while rank 9 would give 1.05, which
        // is capped to 1.0 below.
        float modified =
                (float)(original + rank * ratio);

        return Math.min(
                modified,
                1.0f
        );
    }


    /**
     *
     * ② 装備生成時の特殊倍率 RANK補正
     *
     */
    @Redirect(
        method = "populateDefaultEquipmentSlots",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/world/DifficultyInstance;getSpecialMultiplier()F"
        )
    )
    private float adaptivemobsheat$modifyEquipmentSpecialMultiplier(
            DifficultyInstance difficulty
    ) {

        Mob mob = (Mob)(Object)this;

        // Vanilla's multiplier is not used; the value is recomputed from the same
        // DifficultyInstance with the rank correction.
        return getHeatAdjustedSpecialMultiplier(
                mob,
                difficulty
        );
    }


    /**
     *
     * エンチャント付与時の特殊倍率 RANK補正
     *
     */
    @Redirect(
        method = "enchantSpawnedEquipment",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/world/DifficultyInstance;getSpecialMultiplier()F"
        )
    )
    private float adaptivemobsheat$modifyEnchantSpecialMultiplier(
            DifficultyInstance difficulty
    ) {

        Mob mob = (Mob)(Object)this;

        // The same replacement inside enchantSpawnedEquipment, so enchanting also sees the
        // rank-corrected multiplier.
        return getHeatAdjustedSpecialMultiplier(
                mob,
                difficulty
        );
    }


    /**
     *
     * enchantSpawnedArmor
     *
     * 防具のエンチャント確率を補正
     *
     */
    @ModifyArg(
            method = "enchantSpawnedArmor",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/Mob;enchantSpawnedEquipment(Lnet/minecraft/world/level/ServerLevelAccessor;Lnet/minecraft/world/entity/EquipmentSlot;Lnet/minecraft/util/RandomSource;FLnet/minecraft/world/DifficultyInstance;)V"
            ),
            index = 3
    )
    private float adaptivemobsheat$modifyArmorEnchantChance(float original) {

        // Index 3 is the float chance argument of enchantSpawnedEquipment, per the target
        // signature.
        Mob mob =
                (Mob)(Object)this;

        int rank =
                MobHeatRank.getNearestPlayerRank(
                        mob
                );

        double ratio =
                HeatConfig.INSTANCE.armorEnchantRankRatio.get();

        // For example, original 0.5, rank 3 and armorEnchantRankRatio 0.1 give 0.8. Only the upper
        // bound of 1.0 is enforced.
        float modified =
                (float)(original + rank * ratio);

        return Math.min(
                modified,
                1.0f
        );
    }


    /**
     *
     * enchantSpawnedWeapon
     *
     * 武器のエンチャント確率を補正
     *
     */
    @ModifyArg(
            method = "enchantSpawnedWeapon",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/Mob;enchantSpawnedEquipment(Lnet/minecraft/world/level/ServerLevelAccessor;Lnet/minecraft/world/entity/EquipmentSlot;Lnet/minecraft/util/RandomSource;FLnet/minecraft/world/DifficultyInstance;)V"
            ),
            index = 3
    )
    private float adaptivemobsheat$modifyWeaponEnchantChance(float original) {

        Mob mob =
                (Mob)(Object)this;

        int rank =
                MobHeatRank.getNearestPlayerRank(
                        mob
                );

        double ratio =
                HeatConfig.INSTANCE.weaponEnchantRankRatio.get();

        // Uses weaponEnchantRankRatio, so weapons scale separately from armor.
        float modified =
                (float)(original + rank * ratio);

        return Math.min(
                modified,
                1.0f
        );
    }


    /**
     *
     * ランク補正を加えた実効難易度から特殊倍率を計算
     *
     */
    private static float getHeatAdjustedSpecialMultiplier(
            Mob mob,
            DifficultyInstance difficulty
    ) {

        int rank =
                MobHeatRank.getNearestPlayerRank(
                        mob
                );

        // Peaceful gives 0 whatever the rank.
        if (difficulty.getDifficulty() == Difficulty.PEACEFUL) {
            return 0.0f;
        }

        // The correction for the rank is added before the ramp below, so heat can push a mob into
        // the range where the multiplier is above zero.
        float effectiveDifficulty =
                difficulty.getEffectiveDifficulty()
                        + HeatRank.getDifficultyCorrection(rank);

        if (effectiveDifficulty <= 2.0F) {
            return 0.0f;
        }

        if (effectiveDifficulty >= 4.0F) {
            return 1.0f;
        }

        // A linear ramp between 2.0 and 4.0. For example, effective difficulty 2.5 plus a
        // correction of 0.5 gives 3.0, and (3.0 - 2.0) / 2.0 = 0.5.
        return (effectiveDifficulty - 2.0F) / 2.0F;
    }


    /**
     * 武器・防具のエンチャント付与処理開始時に
     * Mobの発熱ランクを取得して MobEnchantContext に保持する
     */
    @Inject(method = "enchantSpawnedEquipment", at = @At("HEAD"))
    private void adaptivemobsheat$beginEnchantContext(
            ServerLevelAccessor level,
            EquipmentSlot slot,
            RandomSource random,
            float chance,
            DifficultyInstance difficulty,
            CallbackInfo ci) {

        Mob mob = (Mob)(Object)this;

        int rank = MobHeatRank.getNearestPlayerRank(mob);

        // Kept for the duration of this call so MobEnchantmentLevelMixin can read the rank when
        // the cost is drawn.
        MobEnchantContext.setRank(rank);
    }


    /**
     * enchantSpawnedEquipment 終了後
     * Context をクリアする
     */
    @Inject(method = "enchantSpawnedEquipment", at = @At("RETURN"))
    private void adaptivemobsheat$endEnchantContext(
            ServerLevelAccessor level,
            EquipmentSlot slot,
            RandomSource random,
            float chance,
            DifficultyInstance difficulty,
            CallbackInfo ci) {

        // Cleared at RETURN so the rank does not carry over to enchanting outside this call.
        MobEnchantContext.clear();
    }


}
