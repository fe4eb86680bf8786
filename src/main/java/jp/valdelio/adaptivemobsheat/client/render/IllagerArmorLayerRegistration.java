/*
 * Adds a NonHumanoidArmorLayer to every illager renderer when the client builds its entity
 * renderers. The armor models are baked from the four locations in IllagerArmorModelLayers. Those
 * locations must have layer definitions registered by that class's handler, or baking cannot find
 * them.
 */
package jp.valdelio.adaptivemobsheat.client.render;

import jp.valdelio.adaptivemobsheat.client.render.layer.IllagerArmorModel;
import jp.valdelio.adaptivemobsheat.client.render.layer.NonHumanoidArmorLayer;

import net.minecraft.client.renderer.entity.ArmorModelSet;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.IllagerRenderer;
import net.minecraft.client.renderer.entity.state.IllagerRenderState;
import net.minecraft.world.entity.EntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = "adaptivemobsmodheat", value = Dist.CLIENT)
public final class IllagerArmorLayerRegistration {
    private IllagerArmorLayerRegistration() {
    }

    @SubscribeEvent
    public static void addLayers(EntityRenderersEvent.AddLayers event) {
        // The set is baked once per event and the same instance is shared by every illager
        // renderer that receives the layer.
        ArmorModelSet<IllagerArmorModel<IllagerRenderState>> armorModels = ArmorModelSet.bake(
                IllagerArmorModelLayers.ILLAGER_ARMOR,
                event.getEntityModels(),
                IllagerArmorModel<IllagerRenderState>::new
        );

        // Attach the armor layer to every registered illager renderer
        for (EntityType<?> entityType : event.getEntityTypes()) {
            EntityRenderer<?, ?> renderer = event.getRenderer(entityType);
            // The instanceof test selects only illager renderers, including any added by other
            // mods that extend IllagerRenderer. All other entity types are skipped.
            if (renderer instanceof IllagerRenderer) {
                addArmorLayer(renderer, event.getContext(), armorModels);
            }
        }
    }

    /**
     * The event reports renderers with wildcard generics. The raw cast lets addLayer accept the
     * layer without naming the renderer's exact entity and state types, hence the suppressed
     * warnings.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void addArmorLayer(
            EntityRenderer<?, ?> renderer,
            EntityRendererProvider.Context context,
            ArmorModelSet<IllagerArmorModel<IllagerRenderState>> armorModels
    ) {
        IllagerRenderer illagerRenderer = (IllagerRenderer) renderer;
        illagerRenderer.addLayer(new NonHumanoidArmorLayer<>(
                illagerRenderer,
                armorModels,
                context.getEquipmentRenderer()
        ));
    }
}
