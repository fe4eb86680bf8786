package jp.valdelio.adaptivemobsheat.tool;

import net.minecraft.resources.Identifier;

/**
 * A weapon/tool entry from config.
 * @param name           tool identifier (e.g. "iron_sword")
 * @param averageSpeed   rate (0.0 – 1.0) at which selection shifts from the vanilla weight toward uniform per heat rank
 * @param itemId         item id from the {@code name|average_speed|item_id} format
 */
public record ToolDefinition(String name, double averageSpeed, Identifier itemId) {
}
