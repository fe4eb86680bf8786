// Stand-in for Minecraft's PartDefinition: a part's boxes, pose and children before baking, done plainly.
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

public final class PartDefinition {
    private final List<CubeListBuilder.CubeDefinition> cubes;
    private final PartPose pose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(List<CubeListBuilder.CubeDefinition> cubes, PartPose pose) {
        this.cubes = cubes;
        this.pose = pose;
    }

    public PartDefinition addOrReplaceChild(String name, CubeListBuilder cubes, PartPose pose) {
        PartDefinition child = new PartDefinition(cubes.getCubes(), pose);
        children.put(name, child);
        return child;
    }

    /**
     * Minecraft's bake takes the texture size and keeps the pose on the part, while here the pose
     * offset is added straight into each box and a parent's pose never reaches its children.
     */
    ModelPart bake() {
        List<ModelPart.Cube> baked = cubes.stream().map(c -> {
            float g = c.grow().grow();
            float x = pose.x() + c.x();
            float y = pose.y() + c.y();
            float z = pose.z() + c.z();
            return new ModelPart.Cube(x - g, y - g, z - g, x + c.width() + g, y + c.height() + g, z + c.depth() + g);
        }).toList();
        Map<String, ModelPart> bakedChildren = new LinkedHashMap<>();
        children.forEach((name, child) -> bakedChildren.put(name, child.bake()));
        return new ModelPart(baked, bakedChildren);
    }
}
