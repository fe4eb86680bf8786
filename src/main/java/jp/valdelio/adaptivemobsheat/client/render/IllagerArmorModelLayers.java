/*
 * Declares the model layer locations for illager armor and registers a mesh for each.
 * ILLAGER_ARMOR holds one location per armor slot, all under the identifier
 * adaptivemobsmodheat:illager_armor and told apart by the layer name. registerLayerDefinitions
 * maps each of those locations to the matching part of the armor mesh set.
 * IllagerArmorLayerRegistration later bakes models from ILLAGER_ARMOR, so every location listed
 * here needs a definition.
 */
package jp.valdelio.adaptivemobsheat.client.render;

import jp.valdelio.adaptivemobsheat.client.render.layer.IllagerArmorModel;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.entity.ArmorModelSet;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = "adaptivemobsmodheat", value = Dist.CLIENT)
public final class IllagerArmorModelLayers {
    public static final ArmorModelSet<ModelLayerLocation> ILLAGER_ARMOR = new ArmorModelSet<>(
            location("head"),
            location("chest"),
            location("legs"),
            location("feet")
    );

    private IllagerArmorModelLayers() {
    }

    /**
     * Builds a location under one fixed identifier. The slot string, for example "head", becomes
     * the layer name, which keeps the four locations distinct.
     */
    private static ModelLayerLocation location(String slot) {
        return new ModelLayerLocation(
                Identifier.fromNamespaceAndPath("adaptivemobsmodheat", "illager_armor"),
                slot
        );
    }

    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Each supplier rebuilds the whole mesh set with deformations 0.5 and 1.0 and keeps only
        // one slot's mesh. The same pair of values is passed in all four calls, so the slots stay
        // consistent with each other.
        event.registerLayerDefinition(
                ILLAGER_ARMOR.head(),
                () -> createLayerDefinition(IllagerArmorModel.createArmorMeshSet(new CubeDeformation(0.5F), new CubeDeformation(1.0F)).head())
        );
        event.registerLayerDefinition(
                ILLAGER_ARMOR.chest(),
                () -> createLayerDefinition(IllagerArmorModel.createArmorMeshSet(new CubeDeformation(0.5F), new CubeDeformation(1.0F)).chest())
        );
        event.registerLayerDefinition(
                ILLAGER_ARMOR.legs(),
                () -> createLayerDefinition(IllagerArmorModel.createArmorMeshSet(new CubeDeformation(0.5F), new CubeDeformation(1.0F)).legs())
        );
        event.registerLayerDefinition(
                ILLAGER_ARMOR.feet(),
                () -> createLayerDefinition(IllagerArmorModel.createArmorMeshSet(new CubeDeformation(0.5F), new CubeDeformation(1.0F)).feet())
        );
    }

    /**
     * Every slot uses a 64 by 32 texture layout.
     */
    private static LayerDefinition createLayerDefinition(MeshDefinition mesh) {
        return LayerDefinition.create(mesh, 64, 32);
    }
}
