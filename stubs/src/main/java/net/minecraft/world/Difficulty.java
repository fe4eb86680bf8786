// Stand-in for Minecraft's Difficulty: only what this mod and the stand-in call.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL,
    EASY,
    NORMAL,
    HARD;

    public int getId() {
        return ordinal();
    }
}
