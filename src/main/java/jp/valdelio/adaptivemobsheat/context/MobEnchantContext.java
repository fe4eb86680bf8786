/*
 * Holds a per-thread rank that defaults to zero and is clamped to non-negative on set; clear drops
 * the thread's value so later reads give zero again.
 */
package jp.valdelio.adaptivemobsheat.context;

public final class MobEnchantContext {
    private static final ThreadLocal<Integer> RANK = ThreadLocal.withInitial(() -> 0);

    private MobEnchantContext() {
    }

    public static void setRank(int rank) {
        RANK.set(Math.max(0, rank));
    }

    public static int getRank() {
        return RANK.get();
    }

    public static void clear() {
        RANK.remove();
    }
}
