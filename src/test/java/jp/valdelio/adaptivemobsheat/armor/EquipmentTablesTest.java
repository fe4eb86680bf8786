/*
 * Unit-tests the armor-material and zombie-tool tables against a RandomSource with a fixed seed.
 * Rank 0 is set against a high rank over many draws. Two tests overwrite config lists with
 * load(list), and resetConfig loads null into both lists after each test.
 */
package jp.valdelio.adaptivemobsheat.armor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.valdelio.adaptivemobsheat.config.HeatConfig;
import jp.valdelio.adaptivemobsheat.tool.ToolManager;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class EquipmentTablesTest {
    /**
     * The fixed seed makes every draw sequence repeatable. JUnit builds a new instance per test,
     * so each test starts from the same sequence.
     */
    private final RandomSource random = RandomSource.create(7L);

    @AfterEach
    void resetConfig() {
        // Puts back the two lists the tests overwrite, so one test's entries never reach another.
        HeatConfig.INSTANCE.zombieTools.load(null);
        HeatConfig.INSTANCE.individualArmorMaterials.load(null);
    }

    @Test
    void groupMaterialIsVanillaAtRankZeroAndAnyAtHighRank() {
        Set<String> drawn = new HashSet<>();
        for (int i = 0; i < 500; i++) {
            // With 4 as the first argument, rank 0 always gives iron. Rank 300 spreads the draw
            // over all seven materials within 500 tries.
            assertEquals("iron", ArmorMaterialManager.selectType(random, 4, 0).name());
            drawn.add(ArmorMaterialManager.selectType(random, 4, 300).name());
        }
        assertEquals(Set.of("leather", "copper", "gold", "chainmail", "iron", "diamond", "netherite"), drawn);
        // A first argument of 9 with rank 3 yields no material.
        assertNull(ArmorMaterialManager.selectType(random, 9, 3));
    }

    @Test
    void individualMaterialFollowsRulesAndSkipsUnusableSlots() {
        // The upper-case id still finds the vindicator's definition.
        IndividualArmorDefinition vindicator = ArmorMaterialManager.getIndividualArmorDefinition("MINECRAFT:VINDICATOR");
        Set<String> atRankZero = new HashSet<>();
        Set<String> atHighRank = new HashSet<>();
        for (int i = 0; i < 500; i++) {
            atRankZero.add(ArmorMaterialManager.selectIndividualMaterial(random, 0, EquipmentSlot.CHEST, vindicator).name());
            atHighRank.add(ArmorMaterialManager.selectIndividualMaterial(random, 200, EquipmentSlot.CHEST, vindicator).name());
        }
        // At rank 0 the vindicator's chest draws only leather or chainmail.
        assertEquals(Set.of("leather", "chainmail"), atRankZero);
        // Rank 200 adds iron and netherite but never copper, gold or diamond.
        assertEquals(Set.of("leather", "chainmail", "iron", "netherite"), atHighRank);
        // A 0.02 base plus 0.01 per rank: rank 3 gives 0.05.
        assertEquals(0.02D + 3 * 0.01D, ArmorMaterialManager.getIndividualEquipChance(vindicator, 3), 1.0E-9D);

        // A material whose chest id does not parse can't be picked for the chest.
        HeatConfig.INSTANCE.individualArmorMaterials.load(List.of(
                "leather|minecraft:leather_helmet|minecraft:Bad Id|minecraft:leather_leggings|minecraft:leather_boots",
                "chainmail|minecraft:chainmail_helmet|minecraft:chainmail_chestplate|minecraft:chainmail_leggings|minecraft:chainmail_boots"));
        // With leather unusable for the chest, every draw for that slot falls to chainmail.
        for (int i = 0; i < 50; i++) {
            assertEquals("chainmail", ArmorMaterialManager.selectIndividualMaterial(random, 0, EquipmentSlot.CHEST, vindicator).name());
        }
    }

    @Test
    void toolTableSkipsBadEntriesAndSpreadsWithRank() {
        // "broken" lacks fields and "fast" is not a number, so both are dropped. iron_shovel and
        // gold remain, in that order.
        HeatConfig.INSTANCE.zombieTools.load(List.of(
                "broken", "iron_sword|fast|minecraft:iron_sword", "iron_shovel|0.5|minecraft:iron_shovel", "gold|1.0|minecraft:golden_sword"));
        assertEquals(2, ToolManager.getZombieTools().size());

        Set<Integer> drawn = new HashSet<>();
        for (int i = 0; i < 200; i++) {
            // Rank 0 always draws index 0. Rank 20 reaches both entries.
            assertEquals(0, ToolManager.selectZombieType(random, 0));
            drawn.add(ToolManager.selectZombieType(random, 20));
        }
        assertEquals(Set.of(0, 1), drawn);
        assertEquals(Items.GOLDEN_SWORD, ToolManager.getZombieItem(1));
        // An index past the two entries gives null.
        assertNull(ToolManager.getZombieItem(2));
    }
}
