/*
 * Gates the swap of a skeleton's bow or stone sword on the nearest server player's heat rank and a
 * probability roll, then maps the chosen config index to a registry item.
 */
package jp.valdelio.adaptivemobsheat.tool;

import jp.valdelio.adaptivemobsheat.config.HeatConfig;
import jp.valdelio.adaptivemobsheat.heat.HeatManager;
import jp.valdelio.adaptivemobsheat.heat.HeatRank;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.skeleton.AbstractSkeleton;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Replaces the vanilla skeleton's bow / stone sword with
 * a heat-rank-weighted tool from the config list.
 */
public final class SkeletonToolHandler {

    private SkeletonToolHandler() {}

    public static void apply(AbstractSkeleton skeleton, RandomSource random) {
        ItemStack current = skeleton.getItemBySlot(EquipmentSlot.MAINHAND);

        // The name becomes the sole base weight in selection, so only a config entry with this
        // name, ignoring case, starts with nonzero weight at low ranks.
        String vanillaName;
        if (current.is(Items.BOW)) {
            vanillaName = "bow";
        } else if (current.is(Items.STONE_SWORD)) {
            vanillaName = "stone_sword";
        } else {
            return;
        }

        Player nearest = skeleton.level().getNearestPlayer(skeleton, 128.0);
        if (!(nearest instanceof ServerPlayer serverPlayer)) return;
        int rank = HeatRank.getRank(HeatManager.get(serverPlayer));
        if (rank <= 0) return;

        double chance = Math.min(1.0,
                rank * HeatConfig.INSTANCE.skeletonToolRankChance.get());
        // nextDouble is below 1.0, so a chance of 1.0 always passes; e.g. rank 2 and rank chance
        // 0.15 give 0.3.
        if (random.nextDouble() >= chance) {
            return;
        }

        int type = ToolManager.selectSkeletonType(random, rank, vanillaName);
        Item item = ToolManager.getSkeletonItem(type);
        // Covers an empty tool list, which yields type -1, and item ids missing from the registry.
        if (item == null) return;

        skeleton.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(item));
    }
}
