/*
 * Takes a mob and a heat value and leaves the mob unchanged.
 */
package jp.valdelio.adaptivemobsheat.mob;

import net.minecraft.world.entity.Mob;

public final class EnchantmentRoller {

    private EnchantmentRoller() {}

    public static void apply(Mob mob, double heat) {
        // no-op
    }
}
