// Stand-in for Minecraft's KeyMapping: a named key whose presses are counted until consumed.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private int clickCount;

    /** The stand-in has no controls screen, so the default key and category are not kept. */
    public KeyMapping(String name, int defaultKey, Category category) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void click() {
        clickCount++;
    }

    /** True once for each press. */
    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public enum Category {
        MISC
    }
}
