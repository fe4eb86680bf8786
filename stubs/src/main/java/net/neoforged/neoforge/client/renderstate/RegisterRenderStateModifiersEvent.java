// Stand-in for NeoForge's RegisterRenderStateModifiersEvent: collects render-state modifiers by renderer class, done plainly.
package net.neoforged.neoforge.client.renderstate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import com.google.common.reflect.TypeToken;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterRenderStateModifiersEvent extends Event implements IModBusEvent {
    private final Map<Class<?>, List<BiConsumer<Entity, EntityRenderState>>> entityModifiers;

    public RegisterRenderStateModifiersEvent(Map<Class<?>, List<BiConsumer<Entity, EntityRenderState>>> entityModifiers) {
        this.entityModifiers = entityModifiers;
    }

    /** The modifier runs for renderers of the token's raw class or a subclass, whose entities and states fit it. */
    @SuppressWarnings("unchecked")
    public <E extends Entity, S extends EntityRenderState> void registerEntityModifier(
            TypeToken<? extends EntityRenderer<? extends E, ? extends S>> baseRenderer, BiConsumer<E, S> modifier) {
        entityModifiers.computeIfAbsent(baseRenderer.getRawType(), type -> new ArrayList<>())
                .add((BiConsumer<Entity, EntityRenderState>) modifier);
    }
}
