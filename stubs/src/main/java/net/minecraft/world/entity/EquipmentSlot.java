// Stand-in for Minecraft's EquipmentSlot: only what this mod calls, done plainly.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND,
    OFFHAND,
    FEET,
    LEGS,
    CHEST,
    HEAD
}
