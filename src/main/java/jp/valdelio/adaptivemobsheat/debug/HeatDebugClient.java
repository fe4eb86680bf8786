/*
 * Client-side static state for the heat debug HUD: the last heat value set, whether the HUD is
 * shown, and the screen corner it uses, starting at TOP_RIGHT.
 */
package jp.valdelio.adaptivemobsheat.debug;

public final class HeatDebugClient {
    private static double heat;
    private static boolean debugHudEnabled;

    public enum HudPosition {
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT
    }

    private static HudPosition hudPosition = HudPosition.TOP_RIGHT;

    private HeatDebugClient() {
    }

    public static void setHeat(double value) {
        heat = value;
    }

    public static double getHeat() {
        return heat;
    }

    public static boolean isDebugHudEnabled() {
        return debugHudEnabled;
    }

    public static void setDebugHudEnabled(boolean enabled) {
        debugHudEnabled = enabled;
    }

    public static void toggleDebugHud() {
        debugHudEnabled = !debugHudEnabled;
    }

    public static HudPosition getHudPosition() {
        return hudPosition;
    }

    public static void cycleHudPosition() {
        HudPosition[] values = HudPosition.values();
        // Steps through the corners in declaration order and wraps with the modulo, so TOP_RIGHT
        // goes to BOTTOM_LEFT and BOTTOM_RIGHT goes back to TOP_LEFT.
        hudPosition = values[(hudPosition.ordinal() + 1) % values.length];
    }
}
