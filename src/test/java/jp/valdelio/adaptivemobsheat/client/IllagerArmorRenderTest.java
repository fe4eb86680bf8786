/*
 * Renders a vindicator wearing a chestplate, leggings and an axe, and checks the armor layer
 * entries EntityRenderers.render returns. Each entry names the layer type, the item and the parts
 * shown. A zombie given the same chestplate produces no armor entries.
 */
package jp.valdelio.adaptivemobsheat.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.illager.Vindicator;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.loading.ModLoader;

import org.junit.jupiter.api.Test;

class IllagerArmorRenderTest {
    @Test
    void illagerIsDrawnWearingItsArmour() {
        ModLoader.load(Path.of("target/test-run"));
        MinecraftServer server = new MinecraftServer(3L);
        Vindicator vindicator = EntityType.VINDICATOR.create(server.overworld());
        // Tier 4 for CHEST is the iron chestplate and tier 5 for LEGS the diamond leggings, as the
        // expected list names them.
        ItemStack chestplate = new ItemStack(Mob.getEquipmentForSlot(EquipmentSlot.CHEST, 4));
        vindicator.setItemSlot(EquipmentSlot.CHEST, chestplate);
        vindicator.setItemSlot(EquipmentSlot.LEGS, new ItemStack(Mob.getEquipmentForSlot(EquipmentSlot.LEGS, 5)));
        // The main hand is not an armor slot, so the axe produces no entry.
        vindicator.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_AXE));

        assertEquals(List.of(
                "armor layer HUMANOID: minecraft:iron_chestplate parts [body, right_arm, left_arm]",
                "armor layer HUMANOID_LEGGINGS: minecraft:diamond_leggings parts [body, right_leg, left_leg]"
        ), EntityRenderers.render(vindicator));

        // Other renderers get no armour layer.
        Zombie zombie = EntityType.ZOMBIE.create(server.overworld());
        // The same chestplate stack is reused on a renderer that has no armor layer.
        zombie.setItemSlot(EquipmentSlot.CHEST, chestplate);
        assertEquals(List.of(), EntityRenderers.render(zombie));
    }
}
