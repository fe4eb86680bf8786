// Stand-in for Minecraft's EquipmentLayerRenderer: records each piece it is asked to draw instead of drawing it.
package net.minecraft.client.renderer.entity.layers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.resources.model.EquipmentClientInfo;
import net.minecraft.world.item.ItemStack;

public final class EquipmentLayerRenderer {
    private final List<String> drawn = new ArrayList<>();

    public void renderLayers(EquipmentClientInfo.LayerType layerType, EntityModel<?> model, ItemStack stack) {
        List<String> parts = new ArrayList<>();
        collectVisible(model.root().getChildren(), parts);
        drawn.add("armor layer " + layerType + ": " + stack + " parts " + parts);
    }

    /** A hidden part hides its children too, as when drawing. */
    private static void collectVisible(Map<String, ModelPart> children, List<String> names) {
        children.forEach((name, part) -> {
            if (part.visible) {
                names.add(name);
                collectVisible(part.getChildren(), names);
            }
        });
    }

    /** What was drawn since the last call, in order. */
    public List<String> takeDrawn() {
        List<String> lines = List.copyOf(drawn);
        drawn.clear();
        return lines;
    }
}
