// Stand-in for Minecraft's Items: the vanilla items this mod and the stand-in mobs name, as data.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;

/**
 * Only the listed vanilla ids are registered, under the minecraft namespace, each as a bare Item
 * carrying at most an armour slot, unlike the game, which registers every item with its own
 * properties.
 */
public final class Items {
    public static final Item BOW = register("bow");
    public static final Item CROSSBOW = register("crossbow");
    public static final Item TRIDENT = register("trident");
    public static final Item FISHING_ROD = register("fishing_rod");
    public static final Item IRON_SWORD = register("iron_sword");
    public static final Item IRON_SPEAR = register("iron_spear");
    public static final Item IRON_SHOVEL = register("iron_shovel");
    public static final Item IRON_AXE = register("iron_axe");
    public static final Item STONE_SWORD = register("stone_sword");
    public static final Item GOLDEN_SWORD = register("golden_sword");
    public static final Item GOLDEN_AXE = register("golden_axe");

    static {
        for (String id : new String[] {"iron_pickaxe", "iron_hoe", "wooden_hoe", "wooden_shovel", "wooden_sword",
                "wooden_spear", "copper_sword", "copper_spear", "copper_shovel", "copper_pickaxe", "copper_hoe",
                "diamond_sword", "diamond_spear", "netherite_sword", "netherite_spear", "lantern", "bone",
                "water_bucket", "spyglass", "wheat"}) {
            register(id);
        }
        for (String material : new String[] {"leather", "copper", "golden", "chainmail", "iron", "diamond", "netherite"}) {
            register(material + "_helmet", new Item(EquipmentSlot.HEAD));
            register(material + "_chestplate", new Item(EquipmentSlot.CHEST));
            register(material + "_leggings", new Item(EquipmentSlot.LEGS));
            register(material + "_boots", new Item(EquipmentSlot.FEET));
        }
    }

    private Items() {
    }

    public static void bootstrap() {
        // Loading this class registers every item.
    }

    private static Item register(String path) {
        return register(path, new Item(null));
    }

    private static Item register(String path, Item item) {
        return BuiltInRegistries.ITEM.register(Identifier.fromNamespaceAndPath("minecraft", path), item);
    }
}
