// Stand-in for Minecraft's EnchantmentsByCostWithDifficulty: draws an enchanting cost and records it as the level.
package net.minecraft.world.item.enchantment.providers;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.item.ItemStack;

public record EnchantmentsByCostWithDifficulty(int minCost, int maxCostSpan) {
    /** The cost grows with the special multiplier, from minCost up to minCost + maxCostSpan. */
    public void enchant(ItemStack stack, RandomSource random, DifficultyInstance difficulty) {
        int maxCost = minCost + (int) (maxCostSpan * difficulty.getSpecialMultiplier());
        stack.enchant(Mth.randomBetweenInclusive(random, minCost, maxCost));
    }
}
