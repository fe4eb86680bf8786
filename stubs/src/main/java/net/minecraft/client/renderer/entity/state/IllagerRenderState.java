// Stand-in for Minecraft's IllagerRenderState: the render state an illager renderer fills, done plainly.
package net.minecraft.client.renderer.entity.state;

public class IllagerRenderState extends EntityRenderState {
}
