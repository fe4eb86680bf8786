/*
 * Tests the heat rules against a level seeded 1 built per test. Covered are rank thresholds,
 * difficulty correction, mob bonuses, daily decay, movement steps and death decay. Config values
 * are replaced with load(value) and loaded back to null after each test.
 */
package jp.valdelio.adaptivemobsheat.heat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import jp.valdelio.adaptivemobsheat.config.HeatConfig;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.neoforged.fml.loading.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HeatRulesTest {
    /**
     * A new server and overworld per test instance, so clock time and players never carry between
     * tests.
     */
    private final ServerLevel level = new MinecraftServer(1L).overworld();

    @BeforeAll
    static void loadMod() {
        ModLoader.load(Path.of("target/test-run"));
    }

    @AfterEach
    void resetConfig() {
        // Loads null into each value the tests change, so later tests see the defaults.
        HeatConfig.INSTANCE.rankThresholdIncrement.load(null);
        HeatConfig.INSTANCE.zombiesHeatBonus.load(null);
        HeatConfig.INSTANCE.individualMobHeatBonuses.load(null);
        HeatConfig.INSTANCE.movementHeat.load(null);
        HeatConfig.INSTANCE.deathDecay.load(null);
    }

    /**
     * The player is added to the level so HeatManager and the tracker see it there.
     */
    private ServerPlayer joinedPlayer() {
        ServerPlayer player = new ServerPlayer(level, UUID.randomUUID());
        level.addFreshEntity(player);
        return player;
    }

    @Test
    void rankFollowsThresholdsThenOneRankPerIncrement() {
        // Negative heat and anything below 600 are rank 0.
        assertEquals(0, HeatRank.getRank(-5.0D));
        assertEquals(0, HeatRank.getRank(599.9D));
        assertEquals(1, HeatRank.getRank(600.0D));
        assertEquals(2, HeatRank.getRank(1000.0D));
        assertEquals(3, HeatRank.getRank(1300.0D));
        assertEquals(4, HeatRank.getRank(1500.0D));
        assertEquals(5, HeatRank.getRank(1799.9D));
        // After rank 5 at 1700, one rank per 100: 1800 is 6 and 1900 is 7.
        assertEquals(7, HeatRank.getRank(1900.0D));

        // 1702 is 2 above 1700, which is four increments of 0.5, so rank 9.
        HeatConfig.INSTANCE.rankThresholdIncrement.load(0.5D);
        assertEquals(9, HeatRank.getRank(1702.0D));
        // A zero increment stops ranks at 5 however high the heat.
        HeatConfig.INSTANCE.rankThresholdIncrement.load(0.0D);
        assertEquals(5, HeatRank.getRank(5000.0D));
    }

    @Test
    void difficultyCorrectionGrowsAfterRankOne() {
        // Rank 0 gets none and rank 1 gets 0.1. Rank 3 gets 0.2, so each rank past 1 adds 0.05.
        assertEquals(0.0F, HeatRank.getDifficultyCorrection(0));
        assertEquals(0.1F, HeatRank.getDifficultyCorrection(1));
        assertEquals(0.2F, HeatRank.getDifficultyCorrection(3), 1.0E-6F);
    }

    @Test
    void mobBonusTakesOverrideElseBestTagElseZero() {
        // wither_skeleton is listed at 0.3, above its undead and skeletons tags.
        assertEquals(0.3D, MobHeatBonus.getBonus(EntityType.WITHER_SKELETON.create(level)));
        // Piglin has no entry and no bonus tag here, so its bonus is zero.
        assertEquals(0.0D, MobHeatBonus.getBonus(EntityType.PIGLIN.create(level)));

        // Raising the zombies tag bonus makes it the zombie's best tag.
        HeatConfig.INSTANCE.zombiesHeatBonus.load(2.0D);
        assertEquals(2.0D, MobHeatBonus.getBonus(EntityType.ZOMBIE.create(level)));

        // An unreadable first entry falls back to the tags; the later entry is not read.
        HeatConfig.INSTANCE.individualMobHeatBonuses.load(List.of("minecraft:zombie=lots", "minecraft:zombie=9"));
        // The result stays 2.0, not 9.
        assertEquals(2.0D, MobHeatBonus.getBonus(EntityType.ZOMBIE.create(level)));
    }

    @Test
    void heatDecaysOncePerWholeDayWhenRead() {
        ServerPlayer player = joinedPlayer();
        HeatManager.add(player, 100.0D);

        // 23999 ticks is one short of a full day, so no decay yet.
        level.addClockTime(23999L);
        assertEquals(100.0D, HeatManager.get(player));
        // 23999 + 48001 = 72000 ticks, three whole days, so 0.95 cubed applies.
        level.addClockTime(2L * 24000L + 1L);
        assertEquals(100.0D * 0.95D * 0.95D * 0.95D, HeatManager.get(player), 1.0E-9D);
        // A second read in the same day decays nothing more.
        assertEquals(100.0D * 0.95D * 0.95D * 0.95D, HeatManager.get(player), 1.0E-9D);
    }

    @Test
    void walkingCarriesDistanceBelowOneStepOver() {
        // Each 64-block step is worth 3.0 here.
        HeatConfig.INSTANCE.movementHeat.load(3.0D);
        ServerPlayer player = joinedPlayer();
        // The first tick records the starting position without adding heat.
        HeatMovementTracker.tick(player);

        player.setPos(40.0D, 0.0D, 0.0D);
        HeatMovementTracker.tick(player);
        assertEquals(0.0D, HeatManager.get(player));

        // 40 + 30 is one 64-block step with 6 left over.
        player.setPos(40.0D, 0.0D, 30.0D);
        HeatMovementTracker.tick(player);
        assertEquals(3.0D, HeatManager.get(player));
        // 6 left over plus 58 more is exactly 64, so a second step gives 6.0.
        player.setPos(40.0D, 0.0D, 88.0D);
        HeatMovementTracker.tick(player);
        assertEquals(6.0D, HeatManager.get(player));
    }

    @Test
    void deathRemovesTheDeathDecayShare() {
        // deathDecay is the share removed: 0.8 of 40 leaves 8.
        HeatConfig.INSTANCE.deathDecay.load(0.8D);
        ServerPlayer original = joinedPlayer();
        HeatManager.add(original, 40.0D);
        // A new player with the same UUID stands in as the respawned copy, and the event's true
        // flag marks the clone as a death.
        ServerPlayer respawned = new ServerPlayer(level, original.getUUID());

        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, original, true));
        assertEquals(8.0D, HeatManager.get(respawned), 1.0E-9D);
    }
}
