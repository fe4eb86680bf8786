/*
 * Draws up to four worn armor pieces on an illager. Each piece is read from a render-state data
 * key and drawn through EquipmentLayerRenderer onto that slot's model from the ArmorModelSet.
 * submit goes head, chest, legs, feet. For each slot, renderArmorPiece checks the stack, fetches
 * the slot's model, narrows its visible parts and then hands it to the renderer.
 */
package jp.valdelio.adaptivemobsheat.client.render.layer;

import jp.valdelio.adaptivemobsheat.client.render.IllagerArmorRenderStateData;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.ArmorModelSet;
import net.minecraft.client.renderer.entity.layers.EquipmentLayerRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.IllagerRenderState;
import net.minecraft.client.resources.model.EquipmentClientInfo;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/**
 * Draws worn armor on illagers, whose vanilla renderer has no armor layer. The stacks come from
 * the render state (see IllagerArmorRenderStateData), not from the entity.
 */
public class NonHumanoidArmorLayer<S extends IllagerRenderState, M extends EntityModel<S>> extends RenderLayer<S, M> {
    /**
     * One IllagerArmorModel per armor slot, looked up by slot for each piece drawn.
     */
    private final ArmorModelSet<? extends IllagerArmorModel<S>> armorModels;
    private final EquipmentLayerRenderer equipmentRenderer;

    public NonHumanoidArmorLayer(
            RenderLayerParent<S, M> renderer,
            ArmorModelSet<? extends IllagerArmorModel<S>> armorModels,
            EquipmentLayerRenderer equipmentRenderer
    ) {
        super(renderer);
        this.armorModels = armorModels;
        this.equipmentRenderer = equipmentRenderer;
    }

    @Override
    public void submit(S renderState) {
        // Pieces are drawn one after another in this order. An empty or missing slot is skipped
        // without affecting the others.
        renderArmorPiece(renderState, IllagerArmorRenderStateData.HEAD_EQUIPMENT, EquipmentSlot.HEAD);
        renderArmorPiece(renderState, IllagerArmorRenderStateData.CHEST_EQUIPMENT, EquipmentSlot.CHEST);
        renderArmorPiece(renderState, IllagerArmorRenderStateData.LEGS_EQUIPMENT, EquipmentSlot.LEGS);
        renderArmorPiece(renderState, IllagerArmorRenderStateData.FEET_EQUIPMENT, EquipmentSlot.FEET);
    }

    private void renderArmorPiece(S renderState, ContextKey<ItemStack> key, EquipmentSlot slot) {
        ItemStack stack = renderState.getRenderData(key);
        // Null when no modifier ran; a non-armor item (a pumpkin on the head) has nothing to draw.
        if (stack == null || stack.isEmpty() || stack.getEquipmentSlot() != slot) {
            return;
        }
        // Reached only when the stack's own equipment slot equals slot, so the model fetched
        // matches the item.
        IllagerArmorModel<S> model = armorModels.get(slot);
        // Must run before renderLayers, since the model's visible flags decide which parts are
        // drawn. For CHEST only body and both arms show.
        model.setSlotVisible(slot);
        // Leggings take the HUMANOID_LEGGINGS layer. Every other slot takes HUMANOID.
        equipmentRenderer.renderLayers(slot == EquipmentSlot.LEGS
                ? EquipmentClientInfo.LayerType.HUMANOID_LEGGINGS
                : EquipmentClientInfo.LayerType.HUMANOID, model, stack);
    }
}
