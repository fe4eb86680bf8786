// Stand-in for Minecraft's IllagerRenderer: an illager renderer that draws its layers in order, done plainly.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.IllagerRenderState;
import net.minecraft.world.entity.monster.illager.AbstractIllager;

public abstract class IllagerRenderer<T extends AbstractIllager, S extends IllagerRenderState>
        extends EntityRenderer<T, S> implements RenderLayerParent<S, EntityModel<S>> {
    private final List<RenderLayer<S, EntityModel<S>>> layers = new ArrayList<>();

    protected IllagerRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    public boolean addLayer(RenderLayer<S, EntityModel<S>> layer) {
        return layers.add(layer);
    }

    @Override
    public void submit(S renderState) {
        // Only the layers run here; Minecraft's living-entity renderer also draws the model itself
        // before its layers.
        for (RenderLayer<S, EntityModel<S>> layer : layers) {
            layer.submit(renderState);
        }
    }
}
