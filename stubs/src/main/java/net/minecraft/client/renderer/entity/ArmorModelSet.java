// Stand-in for Minecraft's ArmorModelSet: one value per armour slot, done plainly.
package net.minecraft.client.renderer.entity;

import java.util.function.Function;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.EquipmentSlot;

public record ArmorModelSet<T>(T head, T chest, T legs, T feet) {
    public T get(EquipmentSlot slot) {
        return switch (slot) {
            case HEAD -> head;
            case CHEST -> chest;
            case LEGS -> legs;
            case FEET -> feet;
            default -> throw new IllegalArgumentException("No armour model for slot " + slot);
        };
    }

    public static <T> ArmorModelSet<T> bake(ArmorModelSet<ModelLayerLocation> locations, EntityModelSet models, Function<ModelPart, T> factory) {
        return new ArmorModelSet<>(factory.apply(models.bakeLayer(locations.head)), factory.apply(models.bakeLayer(locations.chest)),
                factory.apply(models.bakeLayer(locations.legs)), factory.apply(models.bakeLayer(locations.feet)));
    }
}
