/*
 * Holds one configured armor material: its name, an averaging speed, and the item id to use for
 * each of the four armor slots.
 */
package jp.valdelio.adaptivemobsheat.armor;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;

public record ArmorMaterialDefinition(
        String name,
        double averageSpeed,
        Identifier head,
        Identifier chest,
        Identifier legs,
        Identifier feet
) {
    /**
     * Returns null for any non-armor slot and for slots whose id was left blank or failed to
     * parse.
     */
    public Identifier itemId(EquipmentSlot slot) {
        return switch (slot) {
            case HEAD -> head;
            case CHEST -> chest;
            case LEGS -> legs;
            case FEET -> feet;
            default -> null;
        };
    }

    public boolean supports(EquipmentSlot slot) {
        return itemId(slot) != null;
    }
}
