// Stand-in for Minecraft's Zombie (zombie and husk): its spawn equipment, written plainly from what the mod's mixins target.
package net.minecraft.world.entity.monster.zombie;

import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Zombie extends Mob {
    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    /** Armour as any mob, then a main-hand tool: iron sword, iron spear or iron shovel at 1/6, 1/6, 4/6. */
    @Override
    protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {
        super.populateDefaultEquipmentSlots(random, difficulty);
        if (random.nextFloat() < (this.level().getDifficulty() == Difficulty.HARD ? 0.05F : 0.01F)) {
            int roll = random.nextInt(6);
            this.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(roll == 0 ? Items.IRON_SWORD : roll == 1 ? Items.IRON_SPEAR : Items.IRON_SHOVEL));
        }
    }
}
