/*
 * Makes mobs whose armor mode is group wear one armor material across the slots of a single
 * default-equipment pass. The HEAD hook stores the random source and the nearest player's heat
 * rank in MobArmorContext. The redirected getEquipmentForSlot call draws a material on first use
 * and reuses it for later slots, and the RETURN hook calls clear. The redirect relies on begin
 * having run earlier in the same pass, because it reads the random source and rank only from the
 * context.
 */
package jp.valdelio.adaptivemobsheat.mixin;

import jp.valdelio.adaptivemobsheat.armor.ArmorMaterialDefinition;
import jp.valdelio.adaptivemobsheat.armor.ArmorMaterialManager;
import jp.valdelio.adaptivemobsheat.armor.MobArmorContext;
import jp.valdelio.adaptivemobsheat.heat.MobHeatRank;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 *
 * Mob共通のグループ防具種別変更Mixin
 *
 * 【変更仕様】
 *  - バニラ配布判定は維持
 *  - 1回の防具処理内では同じ防具種類を使用
 *  - 防具モードが group の対象のみ適用
 *
 */
@Mixin(Mob.class)
public abstract class MobArmorMixin {

    /**
     *
     * 防具装備開始
     *
     * デフォルト防具生成開始時に
     * 乱数と発熱ランクを Context に保持する
     *
     */
    @Inject(
        method = "populateDefaultEquipmentSlots",
        at = @At("HEAD")
    )
    private void adaptivemobsheat$beginArmorSelection(
            RandomSource random,
            DifficultyInstance difficulty,
            CallbackInfo ci
    ) {

        Mob mob =
                (Mob)(Object)this;

        int rank =
                MobHeatRank.getNearestPlayerRank(
                        mob
                );

        // Saved here because the redirect receives only the slot and vanilla's armor tier, not the
        // random source or the rank.
        MobArmorContext.begin(
                random,
                rank
        );
    }

    /**
     *
     * 防具装備終了
     *
     * Context解放
     *
     */
    @Inject(
        method = "populateDefaultEquipmentSlots",
        at = @At("RETURN")
    )
    private void adaptivemobsheat$endArmorSelection(
            RandomSource random,
            DifficultyInstance difficulty,
            CallbackInfo ci
    ) {

        // Runs at RETURN, after every redirected getEquipmentForSlot call in the pass has used the
        // context.
        MobArmorContext.clear();
    }

    /**
     *
     * getEquipmentForSlot置換
     *
     * group対象Mobのみ
     * 素材種別を統一する
     *
     */
    @Redirect(
        method = "populateDefaultEquipmentSlots",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/world/entity/Mob;getEquipmentForSlot(Lnet/minecraft/world/entity/EquipmentSlot;I)Lnet/minecraft/world/item/Item;"
        )
    )
    private Item adaptivemobsheat$replaceArmorMaterial(
            EquipmentSlot slot,
            int vanillaType
    ) {

        Mob mob =
                (Mob)(Object)this;

        Identifier entityId =
                BuiltInRegistries.ENTITY_TYPE.getKey(
                        mob.getType()
                );

        /* =========================
           Fallback
        ========================= */

        if (entityId == null) {

            // When the entity type has no registry key, vanilla's item for this slot and tier is
            // kept.
            return Mob.getEquipmentForSlot(
                    slot,
                    vanillaType
            );
        }

        // The namespaced id string is the key passed to getArmorMode.
        String mobId =
                entityId.toString();

        /* =========================
           group対象判定
        ========================= */

        if (!ArmorMaterialManager
                .getArmorMode(mobId)
                .equals("group")) {

            // Any mode other than group keeps vanilla's per-slot item. The equals call expects
            // getArmorMode to return a non-null string.
            return Mob.getEquipmentForSlot(
                    slot,
                    vanillaType
            );
        }

        /* =========================
           防具種別抽選
           初回のみ実施
        ========================= */

        ArmorMaterialDefinition selected =
                MobArmorContext.selectedMaterial();

        // Null means no slot in this pass has drawn yet. The first redirected slot draws using its
        // vanillaType and the stored rank, and later slots reuse that material even if their
        // vanillaType differs.
        if (selected == null) {

            RandomSource random =
                    MobArmorContext.random();

            int rank =
                    MobArmorContext.rank();

            selected =
                    ArmorMaterialManager.selectType(
                            random,
                            vanillaType,
                            rank
                    );

            // Stored so the later slots in this pass skip the draw.
            MobArmorContext.selectedMaterial(
                    selected
            );
        }

        /* =========================
           グループ防具返却
        ========================= */

        Item item =
                ArmorMaterialManager.getItem(
                        selected,
                        slot
                );

        // If the chosen material has no item for this slot, vanilla's item is used for that slot
        // only; the material stays selected for the remaining slots.
        if (item != null) {

            return item;
        }

        /* =========================
           Fallback
        ========================= */

        return Mob.getEquipmentForSlot(
                slot,
                vanillaType
        );
    }
}
