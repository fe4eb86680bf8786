// Stand-in for Minecraft's Mob: the spawn code the mod's mixins target, written plainly from what they inject into.
package net.minecraft.world.entity;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.providers.EnchantmentsByCostWithDifficulty;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * Here finalizeSpawn rolls default equipment and then enchants the weapon and armour for every
 * mob, unlike the game, where each mob's own finalizeSpawn chooses whether to do so.
 */
public class Mob extends LivingEntity {
    public static final List<EquipmentSlot> ARMOR_SLOTS = List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET);
    private static final EnchantmentsByCostWithDifficulty SPAWN_ENCHANTMENTS = new EnchantmentsByCostWithDifficulty(5, 17);
    private static final String[] ARMOR_MATERIALS = {"leather", "copper", "golden", "chainmail", "iron", "diamond"};

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason reason, SpawnGroupData groupData) {
        RandomSource random = level.getRandom();
        this.populateDefaultEquipmentSlots(random, difficulty);
        this.enchantSpawnedWeapon(level, random, difficulty);
        this.enchantSpawnedArmor(level, random, difficulty);
        return groupData;
    }

    /** With a chance that grows with the difficulty, one armour type fills the empty armour slots. */
    protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {
        if (random.nextFloat() < 0.15F * difficulty.getSpecialMultiplier()) {
            int type = random.nextInt(ARMOR_MATERIALS.length);
            for (EquipmentSlot slot : ARMOR_SLOTS) {
                if (this.getItemBySlot(slot).isEmpty()) {
                    Item item = getEquipmentForSlot(slot, type);
                    if (item != null) {
                        this.setItemSlot(slot, new ItemStack(item));
                    }
                }
            }
        }
    }

    /** Types 0 to 5 are leather, copper, gold, chainmail, iron and diamond. */
    public static Item getEquipmentForSlot(EquipmentSlot slot, int type) {
        String piece = switch (slot) {
            case HEAD -> "helmet";
            case CHEST -> "chestplate";
            case LEGS -> "leggings";
            case FEET -> "boots";
            default -> null;
        };
        if (piece == null || type < 0 || type >= ARMOR_MATERIALS.length) {
            return null;
        }
        return BuiltInRegistries.ITEM.get(Identifier.fromNamespaceAndPath("minecraft", ARMOR_MATERIALS[type] + "_" + piece))
                .map(Holder::value)
                .orElse(null);
    }

    protected void enchantSpawnedWeapon(ServerLevelAccessor level, RandomSource random, DifficultyInstance difficulty) {
        this.enchantSpawnedEquipment(level, EquipmentSlot.MAINHAND, random, 0.25F, difficulty);
    }

    protected void enchantSpawnedArmor(ServerLevelAccessor level, RandomSource random, DifficultyInstance difficulty) {
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            this.enchantSpawnedEquipment(level, slot, random, 0.5F, difficulty);
        }
    }

    protected void enchantSpawnedEquipment(ServerLevelAccessor level, EquipmentSlot slot, RandomSource random, float chance, DifficultyInstance difficulty) {
        ItemStack stack = this.getItemBySlot(slot);
        if (!stack.isEmpty() && random.nextFloat() < chance * difficulty.getSpecialMultiplier()) {
            SPAWN_ENCHANTMENTS.enchant(stack, random, difficulty);
        }
    }
}
