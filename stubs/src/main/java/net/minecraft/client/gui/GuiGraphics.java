// Stand-in for Minecraft's GuiGraphics: records each text drawn with its position and colour.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final List<DrawnText> drawn = new ArrayList<>();

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        drawn.add(new DrawnText(text.getString(), x, y, color));
    }

    public List<DrawnText> drawn() {
        return drawn;
    }

    public record DrawnText(String text, int x, int y, int color) {
    }
}
