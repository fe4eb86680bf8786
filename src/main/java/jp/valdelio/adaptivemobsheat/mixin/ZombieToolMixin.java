/*
 * Raises the chance that a spawning zombie gets a weapon, then may replace that weapon, both
 * driven by the heat rank of the nearest player within 128 blocks. Two constant hooks swap the
 * vanilla chances for configured bases plus a per-rank bonus, and the return hook rolls a config
 * tool through weighted selection.
 */
package jp.valdelio.adaptivemobsheat.mixin;

import jp.valdelio.adaptivemobsheat.config.HeatConfig;
import jp.valdelio.adaptivemobsheat.heat.HeatManager;
import jp.valdelio.adaptivemobsheat.heat.HeatRank;
import jp.valdelio.adaptivemobsheat.tool.ToolManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Zombie.class)
public abstract class ZombieToolMixin {
    /**
     * Replaces the hard-difficulty 0.05 chance; the vanilla value passed in is ignored.
     */
    @ModifyConstant(
            method = "populateDefaultEquipmentSlots",
            constant = @Constant(floatValue = 0.05F)
    )
    private float adaptivemobsheat$modifyHardToolChance(float vanillaChance) {
        return getToolChance(HeatConfig.INSTANCE.zombieToolChanceHard.get());
    }

    @ModifyConstant(
            method = "populateDefaultEquipmentSlots",
            constant = @Constant(floatValue = 0.01F)
    )
    private float adaptivemobsheat$modifyNormalToolChance(float vanillaChance) {
        return getToolChance(HeatConfig.INSTANCE.zombieToolChanceNormal.get());
    }

    private float getToolChance(double baseChance) {
        Zombie zombie = (Zombie) (Object) this;
        int rank = getNearbyPlayerRank(zombie);
        double rankChance = HeatConfig.INSTANCE.zombieToolRankChance.get();
        // Capped at 1.0 but not floored; e.g. base 0.05, rank 3 and rank chance 0.1 give 0.35,
        // while rank 10 would give 1.05, clipped to 1.0.
        return (float) Math.min(1.0, baseChance + rank * rankChance);
    }

    @Inject(method = "populateDefaultEquipmentSlots", at = @At("RETURN"))
    private void adaptivemobsheat$adjustZombieTool(RandomSource random, DifficultyInstance difficulty, CallbackInfo ci) {
        Zombie zombie = (Zombie) (Object) this;
        ItemStack stack = zombie.getItemBySlot(EquipmentSlot.MAINHAND);
        if (stack.isEmpty()) return;

        // Only the three iron items the vanilla roll hands out are replaced; any other main-hand
        // item is kept.
        if (!isVanillaZombieTool(stack)) return;

        int rank = getNearbyPlayerRank(zombie);
        if (rank <= 0) return;

        int type = ToolManager.selectZombieType(random, rank);
        // -1 means the zombie tool list is empty or every weight came out zero, so the vanilla
        // weapon stays.
        if (type < 0) return;

        Item item = ToolManager.getZombieItem(type);
        if (item == null) return;

        zombie.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(item));
    }

    private static boolean isVanillaZombieTool(ItemStack stack) {
        return stack.is(Items.IRON_SWORD)
                || stack.is(Items.IRON_SPEAR)
                || stack.is(Items.IRON_SHOVEL);
    }

    private static int getNearbyPlayerRank(Zombie zombie) {
        // Null when no player is in range, which fails the check below and gives rank 0, as does a
        // player that is not a server player.
        Player player = zombie.level().getNearestPlayer(zombie, 128.0);
        if (player instanceof ServerPlayer serverPlayer) {
            double heat = HeatManager.get(serverPlayer);
            return HeatRank.getRank(heat);
        }
        return 0;
    }
}
