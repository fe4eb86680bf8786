// Stand-in for Minecraft's Drowned: its spawn equipment, written plainly from what the mod's mixins target.
package net.minecraft.world.entity.monster.zombie;

import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Drowned extends Zombie {
    public Drowned(EntityType<? extends Drowned> type, Level level) {
        super(type, level);
    }

    /** One in ten gets a trident (10 in 16) or else a fishing rod; no armour. */
    @Override
    protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {
        if (random.nextDouble() > 0.9) {
            this.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(random.nextInt(16) < 10 ? Items.TRIDENT : Items.FISHING_ROD));
        }
    }
}
