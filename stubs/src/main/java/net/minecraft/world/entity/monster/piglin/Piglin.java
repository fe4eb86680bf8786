// Stand-in for Minecraft's Piglin: its spawn equipment, written plainly from what the mod's mixins target.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Piglin extends Mob {
    public Piglin(EntityType<? extends Piglin> type, Level level) {
        super(type, level);
    }

    /** The stand-in host spawns adults only. */
    public boolean isAdult() {
        return true;
    }

    /** An adult gets a golden sword or a crossbow, and each armour slot a golden piece by chance. */
    @Override
    protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {
        if (this.isAdult()) {
            this.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(random.nextFloat() < 0.5F ? Items.CROSSBOW : Items.GOLDEN_SWORD));
            for (EquipmentSlot slot : ARMOR_SLOTS) {
                if (random.nextFloat() < 0.1F) {
                    this.setItemSlot(slot, new ItemStack(getEquipmentForSlot(slot, 2)));
                }
            }
        }
    }
}
