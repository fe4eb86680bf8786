// Stand-in for Minecraft's DifficultyInstance: a base difficulty and an effective difficulty, done plainly.
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;
    private final float effectiveDifficulty;

    public DifficultyInstance(Difficulty base, float effectiveDifficulty) {
        this.base = base;
        this.effectiveDifficulty = effectiveDifficulty;
    }

    public Difficulty getDifficulty() {
        return base;
    }

    public float getEffectiveDifficulty() {
        return effectiveDifficulty;
    }

    /** 0 up to an effective difficulty of 2.0, 1 from 4.0, linear between. */
    public float getSpecialMultiplier() {
        if (effectiveDifficulty < 2.0F) {
            return 0.0F;
        }
        return effectiveDifficulty > 4.0F ? 1.0F : (effectiveDifficulty - 2.0F) / 2.0F;
    }
}
