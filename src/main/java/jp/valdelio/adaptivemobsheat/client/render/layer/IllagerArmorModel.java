/*
 * Builds and drives armor meshes for illager-shaped bodies, one per armor slot. createArmorMeshSet
 * asks createMesh for four meshes, and each mesh names the same six parts in PARTS order at fixed
 * pivots. partsOf decides which of those parts get boxes. setSlotVisible uses the same partsOf
 * table on a built model to show only that slot's parts. The cubes and poses arrays in createMesh
 * are indexed in step with PARTS, so the three orders must match.
 */
package jp.valdelio.adaptivemobsheat.client.render.layer;

import java.util.List;
import java.util.Set;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartPose;
import net.minecraft.client.renderer.entity.ArmorModelSet;
import net.minecraft.client.renderer.entity.state.IllagerRenderState;
import net.minecraft.world.entity.EquipmentSlot;

/**
 * Armor shaped to the illager (10-high head, 6-deep body) rather than the player. Every slot's
 * model has all six parts, but only that slot's parts carry boxes.
 */
public class IllagerArmorModel<S extends IllagerRenderState> extends EntityModel<S> {
    /**
     * The index order here is shared with the cubes and poses arrays in createMesh. Reordering one
     * list without the others puts boxes on the wrong pivot.
     */
    private static final List<String> PARTS = List.of("head", "body", "right_arm", "left_arm", "right_leg", "left_leg");

    public IllagerArmorModel(ModelPart root) {
        super(root);
    }

    /** Leggings use the inner deformation so they stay under a chestplate at the waist. */
    public static ArmorModelSet<MeshDefinition> createArmorMeshSet(CubeDeformation inner, CubeDeformation outer) {
        return new ArmorModelSet<>(
                createMesh(outer, EquipmentSlot.HEAD),
                createMesh(outer, EquipmentSlot.CHEST),
                createMesh(inner, EquipmentSlot.LEGS),
                createMesh(outer, EquipmentSlot.FEET)
        );
    }

    /** Boxes at the illager model's pivots; UV offsets follow the 64x32 humanoid armor texture. */
    private static MeshDefinition createMesh(CubeDeformation d, EquipmentSlot slot) {
        // Parts outside kept still get a child, just an empty one, so every mesh names all six
        // parts.
        Set<String> kept = partsOf(slot);
        // Each box offset plus its pivot below gives where it sits. The right arm spans -3..1
        // around pivot -5, so -8..-4, and the left arm spans 4..8, both just outside the body's
        // -4..4. The legs at pivots -2 and 2 with boxes -2..2 meet at x 0.
        CubeListBuilder[] cubes = {
                CubeListBuilder.create().texOffs(0, 0).addBox(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F, d),
                CubeListBuilder.create().texOffs(16, 16).addBox(-4.0F, 0.0F, -3.0F, 8.0F, 12.0F, 6.0F, d),
                CubeListBuilder.create().texOffs(40, 16).addBox(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, d),
                CubeListBuilder.create().texOffs(40, 16).addBox(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, d),
                CubeListBuilder.create().texOffs(0, 16).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, d),
                CubeListBuilder.create().texOffs(0, 16).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, d)
        };
        PartPose[] poses = {
                PartPose.offset(0.0F, 0.0F, 0.0F), PartPose.offset(0.0F, 0.0F, 0.0F),
                PartPose.offset(-5.0F, 2.0F, 0.0F), PartPose.offset(5.0F, 2.0F, 0.0F),
                PartPose.offset(-2.0F, 12.0F, 0.0F), PartPose.offset(2.0F, 12.0F, 0.0F)
        };
        MeshDefinition mesh = new MeshDefinition();
        for (int i = 0; i < PARTS.size(); i++) {
            String name = PARTS.get(i);
            // For CHEST, body, right_arm and left_arm get their boxes and head and legs stay
            // empty. setSlotVisible's getChild finds each name because every part is added here.
            mesh.getRoot().addOrReplaceChild(name, kept.contains(name) ? cubes[i] : CubeListBuilder.create(), poses[i]);
        }
        return mesh;
    }

    /** Hides every part the slot's armor does not cover. */
    public void setSlotVisible(EquipmentSlot slot) {
        // Every part's flag is set on each call, so nothing hidden or shown for an earlier slot
        // carries over.
        Set<String> shown = partsOf(slot);
        for (String name : PARTS) {
            root().getChild(name).visible = shown.contains(name);
        }
    }

    /**
     * LEGS and CHEST both include body, which is why leggings use the inner deformation. Any
     * non-armor slot maps to the empty set, giving a mesh with no boxes and a model with every
     * part hidden.
     */
    private static Set<String> partsOf(EquipmentSlot slot) {
        return switch (slot) {
            case HEAD -> Set.of("head");
            case CHEST -> Set.of("body", "right_arm", "left_arm");
            case LEGS -> Set.of("body", "right_leg", "left_leg");
            case FEET -> Set.of("right_leg", "left_leg");
            default -> Set.of();
        };
    }
}
