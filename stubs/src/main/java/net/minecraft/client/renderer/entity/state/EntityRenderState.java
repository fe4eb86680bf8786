// Stand-in for Minecraft's EntityRenderState, with NeoForge's render data: only what this mod and the host call.
package net.minecraft.client.renderer.entity.state;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.util.context.ContextKey;

public class EntityRenderState {
    private final Map<ContextKey<?>, Object> renderData = new IdentityHashMap<>();

    public <T> void setRenderData(ContextKey<T> key, T data) {
        renderData.put(key, data);
    }

    /** The value set under the key, or null when none was set. */
    @SuppressWarnings("unchecked")
    public <T> T getRenderData(ContextKey<T> key) {
        return (T) renderData.get(key);
    }
}
