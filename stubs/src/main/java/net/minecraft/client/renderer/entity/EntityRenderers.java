// Stand-in for Minecraft's EntityRenderers: the stand-in host's render side, renderers made once, done plainly.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.layers.EquipmentLayerRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.IllagerRenderState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.illager.AbstractIllager;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.renderstate.RegisterRenderStateModifiersEvent;

public final class EntityRenderers {
    private static final Set<String> ILLAGERS = Set.of("minecraft:vindicator", "minecraft:pillager", "minecraft:evoker");
    private static final EquipmentLayerRenderer EQUIPMENT_RENDERER = new EquipmentLayerRenderer();
    private static final Map<EntityType<?>, EntityRenderer<?, ?>> RENDERERS = new LinkedHashMap<>();
    private static final Map<Class<?>, List<BiConsumer<Entity, EntityRenderState>>> MODIFIERS = new LinkedHashMap<>();

    private EntityRenderers() {
    }

    /** Layer definitions, one renderer per entity type, then the mod's layers and render-state modifiers. */
    public static void bootstrap(IEventBus modBus) {
        Map<ModelLayerLocation, LayerDefinition> roots = new LinkedHashMap<>();
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(roots));
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(new EntityModelSet(roots), EQUIPMENT_RENDERER);
        RENDERERS.clear();
        // Minecraft registers a renderer of its own for each entity type, while here only the
        // vindicator, pillager and evoker get an illager renderer and every other type gets a bare
        // one that draws nothing.
        for (Identifier id : BuiltInRegistries.ENTITY_TYPE.keySet()) {
            RENDERERS.put(BuiltInRegistries.ENTITY_TYPE.get(id).orElseThrow().value(), ILLAGERS.contains(id.toString())
                    ? new IllagerRenderer<AbstractIllager, IllagerRenderState>(context) {
                        @Override
                        public IllagerRenderState createRenderState() {
                            return new IllagerRenderState();
                        }
                    }
                    : new EntityRenderer<Entity, EntityRenderState>(context) {
                        @Override
                        public EntityRenderState createRenderState() {
                            return new EntityRenderState();
                        }
                    });
        }
        modBus.post(new EntityRenderersEvent.AddLayers(RENDERERS, context));
        MODIFIERS.clear();
        modBus.post(new RegisterRenderStateModifiersEvent(MODIFIERS));
    }

    /** A fresh render state, the modifiers of the renderer's class and its supertypes, then its layers: what was drawn. */
    @SuppressWarnings("unchecked")
    public static List<String> render(Entity entity) {
        EntityRenderer<Entity, EntityRenderState> renderer = (EntityRenderer<Entity, EntityRenderState>) RENDERERS.get(entity.getType());
        if (renderer == null) {
            throw new IllegalStateException("No renderer for " + entity.getType());
        }
        EntityRenderState state = renderer.createRenderState();
        MODIFIERS.forEach((rendererClass, modifiers) -> {
            if (rendererClass.isInstance(renderer)) {
                modifiers.forEach(modifier -> modifier.accept(entity, state));
            }
        });
        renderer.submit(state);
        // Minecraft's EntityRenderers has no such method and draws to the screen, while here the
        // result is only what the equipment renderer recorded.
        return EQUIPMENT_RENDERER.takeDrawn();
    }
}
