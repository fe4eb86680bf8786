/*
 * Takes a mob, a heat value and a random source and leaves the mob unchanged.
 */
package jp.valdelio.adaptivemobsheat.mob;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Mob;

public final class EquipmentRoller {

    private EquipmentRoller() {}

    public static void apply(Mob mob, double heat, RandomSource random) {
        // no-op
    }
}
