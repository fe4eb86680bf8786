// Stand-in for Minecraft's ItemStack: one item with the enchantment level it was given, done plainly.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;
    private int enchantmentLevel;

    public ItemStack(Item item) {
        this.item = item;
    }

    public boolean isEmpty() {
        return item == null;
    }

    public Item getItem() {
        return item;
    }

    public boolean is(Item other) {
        return item != null && item == other;
    }

    /** NeoForge's extension: the armour slot of this stack's item, or null. */
    public EquipmentSlot getEquipmentSlot() {
        return item == null ? null : item.getEquipmentSlot();
    }

    public void enchant(int level) {
        enchantmentLevel = level;
    }

    public int getEnchantmentLevel() {
        return enchantmentLevel;
    }

    @Override
    public String toString() {
        if (item == null) {
            return "empty";
        }
        return enchantmentLevel > 0 ? item + " (enchantment level " + enchantmentLevel + ")" : item.toString();
    }
}
