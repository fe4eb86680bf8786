package jp.valdelio.adaptivemobsheat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.LongStream;
import java.util.stream.Stream;

import jp.valdelio.adaptivemobsheat.heat.HeatManager;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.loading.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Spawns mobs through finalizeSpawn, each in its own level seeded 0 to 99, next to a player whose
 * heat gives the rank, so rank 0 and a high rank can be compared spawn by spawn.
 */
class MobSpawnMixinTest {
    private static final int SPAWNS = 100;
    /** High enough that every chance the rank raises is certain and every table is well spread. */
    private static final int HIGH = 400;

    @BeforeAll
    static void loadMod() {
        ModLoader.load(Path.of("target/test-run"));
    }

    private static Mob spawn(EntityType<? extends Mob> type, long seed, int rank, Difficulty difficulty) {
        ServerLevel level = new MinecraftServer(seed).overworld();
        level.setDifficulty(difficulty);
        ServerPlayer player = new ServerPlayer(level, new UUID(0L, seed));
        level.addFreshEntity(player);
        // Default thresholds: rank 5 at 1700 heat, then one rank per 100.
        HeatManager.add(player, rank == 0 ? 0.0D : 1700.0D + 100.0D * (rank - 5));
        Mob mob = type.create(level);
        mob.setPos(3.0D, 0.0D, 4.0D);
        mob.finalizeSpawn(level, level.getCurrentDifficulty(), EntitySpawnReason.NATURAL, null);
        return mob;
    }

    private static List<Mob> spawnAll(EntityType<? extends Mob> type, int rank, Difficulty difficulty) {
        return LongStream.range(0, SPAWNS).mapToObj(seed -> spawn(type, seed, rank, difficulty)).toList();
    }

    private static List<ItemStack> armor(Mob mob) {
        return Mob.ARMOR_SLOTS.stream().map(mob::getItemBySlot).toList();
    }

    private static List<ItemStack> worn(Mob mob) {
        return armor(mob).stream().filter(stack -> !stack.isEmpty()).toList();
    }

    /** "netherite" for minecraft:netherite_helmet. */
    private static String material(ItemStack stack) {
        String id = String.valueOf(stack.getItem());
        return id.substring(id.indexOf(':') + 1, id.lastIndexOf('_'));
    }

    private static Set<String> mainHands(List<Mob> mobs) {
        return mobs.stream().map(mob -> mob.getItemBySlot(EquipmentSlot.MAINHAND))
                .filter(stack -> !stack.isEmpty()).map(stack -> String.valueOf(stack.getItem())).collect(Collectors.toSet());
    }

    private static boolean all(List<Mob> mobs, Predicate<Mob> check) {
        return mobs.stream().allMatch(check);
    }

    @Test
    void zombieAndHuskWearOneMaterialDrawnByRank() {
        for (EntityType<? extends Mob> type : List.of(EntityType.ZOMBIE, EntityType.HUSK)) {
            for (int rank : new int[] {0, HIGH}) {
                List<Mob> mobs = spawnAll(type, rank, Difficulty.HARD);
                assertTrue(all(mobs, mob -> worn(mob).stream().map(MobSpawnMixinTest::material).distinct().count() <= 1), type + " mixes materials");
                Set<String> materials = mobs.stream().flatMap(mob -> worn(mob).stream()).map(MobSpawnMixinTest::material).collect(Collectors.toSet());
                // Vanilla never hands out netherite; the armor_materials list does as rank grows.
                assertEquals(rank > 0, materials.contains("netherite"), type + " at rank " + rank + ": " + materials);
            }
        }
    }

    @Test
    void individualArmorFillsEverySlotAtHighRank() {
        for (EntityType<? extends Mob> type : List.of(EntityType.DROWNED, EntityType.PILLAGER, EntityType.VINDICATOR,
                EntityType.PIGLIN_BRUTE, EntityType.EVOKER)) {
            assertTrue(all(spawnAll(type, HIGH, Difficulty.NORMAL), mob -> worn(mob).size() == 4), type.toString());
            assertTrue(spawnAll(type, 0, Difficulty.NORMAL).stream().mapToInt(mob -> worn(mob).size()).sum() < SPAWNS, type.toString());
        }
    }

    @Test
    void piglinGoldenPiecesAreReplacedByRank() {
        boolean replaced = false;
        for (long seed = 0; seed < SPAWNS; seed++) {
            Mob vanilla = spawn(EntityType.PIGLIN, seed, 0, Difficulty.NORMAL);
            Mob heated = spawn(EntityType.PIGLIN, seed, HIGH, Difficulty.NORMAL);
            assertTrue(worn(vanilla).stream().allMatch(stack -> material(stack).equals("golden")));
            // The same slots are worn; only the material of a worn piece changes.
            for (EquipmentSlot slot : Mob.ARMOR_SLOTS) {
                assertEquals(vanilla.getItemBySlot(slot).isEmpty(), heated.getItemBySlot(slot).isEmpty());
            }
            replaced |= worn(heated).stream().anyMatch(stack -> material(stack).equals("netherite"));
        }
        assertTrue(replaced);
    }

    @Test
    void rankRaisesEquipmentChanceAndSpecialMultiplier() {
        // Easy gives no special multiplier, so no armour at all until rank corrects the difficulty;
        // the chance 0.15 plus 0.01 per rank then makes armour certain.
        assertTrue(all(spawnAll(EntityType.SKELETON, 0, Difficulty.EASY), mob -> worn(mob).isEmpty()));
        assertTrue(all(spawnAll(EntityType.SKELETON, HIGH, Difficulty.EASY), mob -> worn(mob).size() == 4));
    }

    @Test
    void rankRaisesEnchantChanceAndMinimumCost() {
        // On normal the cost runs from 5 to 13 and only half the enchant chance is taken; rank
        // corrects the difficulty, makes both chances certain and raises the minimum cost to 13.
        Predicate<Mob> allAtMaxCost = mob -> Stream.concat(armor(mob).stream(), Stream.of(mob.getItemBySlot(EquipmentSlot.MAINHAND)))
                .allMatch(stack -> stack.getEnchantmentLevel() == 13);
        assertTrue(all(spawnAll(EntityType.SKELETON, HIGH, Difficulty.NORMAL), allAtMaxCost));
        Set<Integer> vanillaLevels = spawnAll(EntityType.SKELETON, 0, Difficulty.NORMAL).stream()
                .map(mob -> mob.getItemBySlot(EquipmentSlot.MAINHAND).getEnchantmentLevel()).collect(Collectors.toSet());
        assertTrue(vanillaLevels.contains(0) && vanillaLevels.stream().anyMatch(level -> level > 0 && level < 13), vanillaLevels.toString());
    }

    /** At rank 0 only some hold a tool, always a vanilla one; at a high rank all do, and not only vanilla ones. */
    private static void assertToolsRiseWithRank(EntityType<? extends Mob> type, Difficulty difficulty, Set<String> vanillaTools) {
        Predicate<Mob> armed = mob -> !mob.getItemBySlot(EquipmentSlot.MAINHAND).isEmpty();
        List<Mob> vanilla = spawnAll(type, 0, difficulty);
        assertFalse(all(vanilla, armed));
        assertTrue(vanillaTools.containsAll(mainHands(vanilla)));
        List<Mob> heated = spawnAll(type, HIGH, difficulty);
        assertTrue(all(heated, armed));
        assertFalse(vanillaTools.containsAll(mainHands(heated)), mainHands(heated).toString());
    }

    @Test
    void zombieToolChanceAndToolRiseWithRank() {
        // Normal and hard each have their own base chance.
        for (Difficulty difficulty : List.of(Difficulty.NORMAL, Difficulty.HARD)) {
            assertToolsRiseWithRank(EntityType.ZOMBIE, difficulty, Set.of("minecraft:iron_sword", "minecraft:iron_spear", "minecraft:iron_shovel"));
        }
    }

    @Test
    void drownedToolChanceAndToolRiseWithRank() {
        assertToolsRiseWithRank(EntityType.DROWNED, Difficulty.NORMAL, Set.of("minecraft:trident", "minecraft:fishing_rod"));
    }

    @Test
    void skeletonAndWitherSkeletonToolsSwapByRank() {
        assertEquals(Set.of(String.valueOf(Items.BOW)), mainHands(spawnAll(EntityType.SKELETON, 0, Difficulty.NORMAL)));
        assertEquals(Set.of(String.valueOf(Items.STONE_SWORD)), mainHands(spawnAll(EntityType.WITHER_SKELETON, 0, Difficulty.NORMAL)));
        assertTrue(mainHands(spawnAll(EntityType.SKELETON, HIGH, Difficulty.NORMAL)).size() > 1);
        assertTrue(mainHands(spawnAll(EntityType.WITHER_SKELETON, HIGH, Difficulty.NORMAL)).size() > 1);
    }
}
