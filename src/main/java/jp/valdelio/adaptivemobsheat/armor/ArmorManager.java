/*
 * Equips mobs with armor chosen from per-mob config rules. Both public methods resolve the mob's
 * registry id, look up its individual definition, pick a material for the slot through
 * ArmorMaterialManager and resolve that material to an item. Any missing step leaves the slot as
 * it was. One method only overwrites slots that already hold something, while the other only fills
 * empty slots, after an equip-chance roll scaled by rank.
 */
package jp.valdelio.adaptivemobsheat.armor;

import jp.valdelio.adaptivemobsheat.AdaptiveMobsHeat;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ArmorManager {
    private ArmorManager() {
    }

    /**
     * Namespaced registry id string, e.g. "minecraft:zombie", which the config lookup matches
     * ignoring case.
     */
    private static String getMobId(Mob mob) {
        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType());
        return id.toString();
    }

    /**
     * Swaps existing gear with no chance roll; an empty slot stays empty, so only slots that
     * already hold an item are touched.
     */
    public static void replaceIndividualArmor(
            Mob mob,
            EquipmentSlot slot,
            RandomSource random,
            int rank
    ) {
        ItemStack current = mob.getItemBySlot(slot);
        if (current.isEmpty()) {
            return;
        }

        String mobId = getMobId(mob);
        IndividualArmorDefinition definition = ArmorMaterialManager.getIndividualArmorDefinition(mobId);

        if (definition == null) {
            return;
        }

        ArmorMaterialDefinition material = ArmorMaterialManager.selectIndividualMaterial(
                random,
                rank,
                slot,
                definition
        );

        if (material == null) {
            return;
        }

        // A configured material may leave this slot blank or name an unknown item; the warning is
        // logged and the current item is kept.
        Item item = ArmorMaterialManager.getItem(material, slot);
        if (item == null) {
            AdaptiveMobsHeat.LOGGER.warn(
                    "Adaptive Mobs: armor item not found for {} / slot {} / material {}",
                    mobId,
                    slot,
                    material.name()
            );
            return;
        }

        mob.setItemSlot(slot, new ItemStack(item));
    }

    public static void tryEquipIndividualArmor(
            Mob mob,
            EquipmentSlot slot,
            RandomSource random,
            int rank
    ) {
        // Occupied slots are left alone, so this method never overwrites existing gear.
        if (!mob.getItemBySlot(slot).isEmpty()) {
            return;
        }

        String mobId = getMobId(mob);
        IndividualArmorDefinition definition = ArmorMaterialManager.getIndividualArmorDefinition(mobId);

        if (definition == null) {
            return;
        }

        double chance = ArmorMaterialManager.getIndividualEquipChance(definition, rank);

        // nextDouble is in [0, 1), so a chance of 0 never equips and a chance of 1 always does;
        // e.g. a chance of 0.25 equips when the roll is below 0.25.
        if (random.nextDouble() >= chance) {
            return;
        }

        ArmorMaterialDefinition material = ArmorMaterialManager.selectIndividualMaterial(
                random,
                rank,
                slot,
                definition
        );

        if (material == null) {
            return;
        }

        Item item = ArmorMaterialManager.getItem(material, slot);
        if (item == null) {
            AdaptiveMobsHeat.LOGGER.warn(
                    "Adaptive Mobs: armor item not found for {} / slot {} / material {}",
                    mobId,
                    slot,
                    material.name()
            );
            return;
        }

        mob.setItemSlot(slot, new ItemStack(item));
    }
}
