// Stand-in for Minecraft's EquipmentClientInfo: only the layer types the armour layer draws with.
package net.minecraft.client.resources.model;

public final class EquipmentClientInfo {
    private EquipmentClientInfo() {
    }

    public enum LayerType {
        HUMANOID,
        HUMANOID_LEGGINGS
    }
}
