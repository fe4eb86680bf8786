// Stand-in for Minecraft's Evoker: no spawn equipment of its own.
package net.minecraft.world.entity.monster.illager;

import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Evoker extends AbstractIllager {
    public Evoker(EntityType<? extends Evoker> type, Level level) {
        super(type, level);
    }

    /** The game never rolls a spawned evoker's equipment, not even the armour every mob may get. */
    @Override
    protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {
    }
}
