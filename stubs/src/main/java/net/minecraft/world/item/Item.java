// Stand-in for Minecraft's Item: an item kind, armour knowing the slot it is worn in, done plainly.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EquipmentSlot;

public class Item {
    private final EquipmentSlot equipmentSlot;

    public Item(EquipmentSlot equipmentSlot) {
        this.equipmentSlot = equipmentSlot;
    }

    /** The armour slot this item is worn in, or null for anything that is not armour. */
    public EquipmentSlot getEquipmentSlot() {
        return equipmentSlot;
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }
}
