// Stand-in for Minecraft's Mth: only what the stand-in's enchanting calls, done plainly.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static int randomBetweenInclusive(RandomSource random, int min, int max) {
        return min + random.nextInt(max - min + 1);
    }
}
