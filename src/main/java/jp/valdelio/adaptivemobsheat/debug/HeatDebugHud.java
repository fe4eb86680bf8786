/*
 * Draws the heat debug overlay on the client after the GUI renders. It shows nothing unless the
 * HUD flag in HeatDebugClient is on and a player exists. When shown, it writes the last heat value
 * from HeatDebugClient and the rank worked out from it as two lines, placed in the chosen corner
 * with an 8-unit margin.
 */
package jp.valdelio.adaptivemobsheat.debug;

import jp.valdelio.adaptivemobsheat.heat.HeatRank;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

@EventBusSubscriber(modid = "adaptivemobsmodheat", value = Dist.CLIENT)
public final class HeatDebugHud {
    private static final int MARGIN = 8;
    private static final int LINE_GAP = 2;
    private static final int TEXT_COLOR = 0xFFFFFFFF;

    private HeatDebugHud() {
    }

    @SubscribeEvent
    public static void onHudRender(RenderGuiEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (!HeatDebugClient.isDebugHudEnabled() || minecraft.player == null) {
            return;
        }

        double heat = HeatDebugClient.getHeat();
        // The rank is computed here from the heat value with HeatRank, using the config values on
        // this side, rather than being received.
        int rank = HeatRank.getRank(heat);
        MutableComponent heatLine = Component.literal("Heat: %.2f".formatted(heat));
        MutableComponent rankLine = Component.literal("Rank: %d".formatted(rank));

        int heatWidth = minecraft.font.width(heatLine);
        int rankWidth = minecraft.font.width(rankLine);
        int blockWidth = Math.max(heatWidth, rankWidth);
        // The block is two text lines plus the gap between them, so with a line height of 9 it is
        // 20 tall.
        int blockHeight = minecraft.font.lineHeight * 2 + LINE_GAP;
        int screenWidth = minecraft.getWindow().getGuiScaledWidth();
        int screenHeight = minecraft.getWindow().getGuiScaledHeight();
        HeatDebugClient.HudPosition position = HeatDebugClient.getHudPosition();
        boolean right = position == HeatDebugClient.HudPosition.TOP_RIGHT
                || position == HeatDebugClient.HudPosition.BOTTOM_RIGHT;
        boolean bottom = position == HeatDebugClient.HudPosition.BOTTOM_LEFT
                || position == HeatDebugClient.HudPosition.BOTTOM_RIGHT;
        // The block is anchored to the chosen corner: on a 320-wide screen, a 60-wide block on the
        // right starts at x = 252.
        int x = right ? screenWidth - MARGIN - blockWidth : MARGIN;
        int y = bottom ? screenHeight - MARGIN - blockHeight : MARGIN;
        // On the right, each line is aligned to the block's right edge: a 50-wide heat line starts
        // at 262, so both lines end at the same x.
        int heatX = right ? x + blockWidth - heatWidth : x;
        int rankX = right ? x + blockWidth - rankWidth : x;

        event.getGuiGraphics().text(minecraft.font, heatLine, heatX, y, TEXT_COLOR, false);
        event.getGuiGraphics().text(minecraft.font, rankLine, rankX, y + minecraft.font.lineHeight + LINE_GAP, TEXT_COLOR, false);
    }
}
