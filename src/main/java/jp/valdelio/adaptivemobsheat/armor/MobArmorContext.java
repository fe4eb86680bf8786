/*
 * Carries a random source, a rank and a chosen material per thread so that calls deeper in one
 * equipment pass can read them. begin starts a pass with no material, the setter records a pick,
 * and clear ends the pass.
 */
package jp.valdelio.adaptivemobsheat.armor;

import net.minecraft.util.RandomSource;

public final class MobArmorContext {
    /**
     * Before begin or after clear, reads return a null random, rank 0 and a null material.
     */
    private static final ThreadLocal<State> STATE = ThreadLocal.withInitial(State::new);

    private MobArmorContext() {
    }

    public static void begin(RandomSource random, int rank) {
        STATE.set(new State(random, rank, null));
    }

    public static RandomSource random() {
        return STATE.get().random;
    }

    public static int rank() {
        return STATE.get().rank;
    }

    public static ArmorMaterialDefinition selectedMaterial() {
        return STATE.get().selectedMaterial;
    }

    /**
     * The state record is immutable, so the current values are copied into a new one with only the
     * material replaced.
     */
    public static void selectedMaterial(ArmorMaterialDefinition material) {
        State state = STATE.get();
        STATE.set(new State(state.random, state.rank, material));
    }

    public static void clear() {
        STATE.remove();
    }

    private record State(
            RandomSource random,
            int rank,
            ArmorMaterialDefinition selectedMaterial
    ) {
        private State() {
            this(null, 0, null);
        }
    }
}
