// Stand-in for Minecraft's PartPose: a part's pivot offset, done plainly.
package net.minecraft.client.model.geom.builders;

public record PartPose(float x, float y, float z) {
    public static PartPose offset(float x, float y, float z) {
        return new PartPose(x, y, z);
    }
}
