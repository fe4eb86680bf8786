// Stand-in for Minecraft's EntityRendererProvider: only its Context, what every renderer is made with.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.entity.layers.EquipmentLayerRenderer;

public interface EntityRendererProvider {
    record Context(EntityModelSet getModelSet, EquipmentLayerRenderer getEquipmentRenderer) {
    }
}
