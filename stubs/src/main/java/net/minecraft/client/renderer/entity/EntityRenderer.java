// Stand-in for Minecraft's EntityRenderer: makes an entity's render state and draws it, done plainly.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public abstract S createRenderState();

    /** A renderer without layers draws nothing the host records. */
    public void submit(S renderState) {
    }
}
