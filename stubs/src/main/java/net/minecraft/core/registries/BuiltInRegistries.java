// Stand-in for Minecraft's BuiltInRegistries: the vanilla entity types and items this mod names, as data.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class BuiltInRegistries {
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE);
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);

    static {
        // Filling the registries is part of loading them, whichever class is touched first.
        Items.bootstrap();
        EntityType.bootstrap();
    }

    private BuiltInRegistries() {
    }
}
