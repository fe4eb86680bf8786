/*
 * Runs the mod end to end through a Main host built on a fresh temporary directory per test.
 * host.run takes text commands such as walk, kill, die, tick, relog, key and hud. Heat is read
 * back through HeatManager.get. The config test edits the written TOML file and deletes it
 * afterwards, so later tests load the spec defaults again.
 */
package jp.valdelio.adaptivemobsheat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import jp.valdelio.adaptivemobsheat.attachment.HeatData;
import jp.valdelio.adaptivemobsheat.config.HeatConfig;
import jp.valdelio.adaptivemobsheat.debug.HeatDebugClient;
import jp.valdelio.adaptivemobsheat.debug.HeatDebugServerState;
import jp.valdelio.adaptivemobsheat.heat.HeatManager;
import jp.valdelio.adaptivemobsheat.network.HeatDebugPayload;
import jp.valdelio.adaptivemobsheat.network.HeatDebugTogglePayload;
import jp.valdelio.adaptivemobsheat.registry.ModAttachments;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Heat, its saving, the config and the debug HUD through the mod as the start command loads it; the config holds its defaults. */
class HostJobsTest {
    /**
     * JUnit gives each test its own empty directory. It serves as the host's run directory and as
     * the folder where the config file is written.
     */
    @TempDir
    Path run;

    /**
     * Goes through HeatManager.get rather than the raw attachment. As
     * eachDayTakesDailyDecayWhenHeatIsRead shows, get applies pending daily decay that the stored
     * value does not.
     */
    private static double heat(Main host) {
        return HeatManager.get(host.player());
    }

    @Test
    void loadingRegistersTheModsConfigHandlersPayloadsAndClientSubscribers() {
        Main host = new Main(run);
        ServerPlayer player = host.player();
        // The first config of the loaded mod's container is the one checked.
        ModConfig config = ModLoader.load(run).container().getConfigs().get(0);
        assertEquals(ModConfig.Type.SYNCED, config.type());
        assertEquals(HeatConfig.SPEC, config.spec());
        // A player who has not gained heat holds exactly the empty HeatData.
        assertEquals(HeatData.empty(), player.getData(ModAttachments.HEAT));
        assertTrue(Minecraft.getInstance().keyMappings.stream().map(KeyMapping::getName).toList().containsAll(List.of(
                "key.adaptivemobsmodheat.toggle_heat_debug", "key.adaptivemobsmodheat.cycle_heat_debug_position")));
        // The boolean picks the side. With false, the toggle reaches the server state; with true,
        // the heat value reaches the client, as the assertion after each send shows.
        NetworkRegistry.send(false, new HeatDebugTogglePayload(true), player);
        assertTrue(HeatDebugServerState.isEnabled(player));
        // Logging out clears the player's enabled flag.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        assertFalse(HeatDebugServerState.isEnabled(player));
        NetworkRegistry.send(true, new HeatDebugPayload(2.5D), player);
        assertEquals(2.5D, HeatDebugClient.getHeat());
    }

    @Test
    void configFileIsWrittenWithDefaultsReadBackAndCorrected() throws IOException {
        // A standalone SYNCED config bound to the same spec, so loading it changes the values
        // HeatConfig.INSTANCE reads.
        ModConfig config = new ModConfig(ModConfig.Type.SYNCED, HeatConfig.SPEC, "adaptivemobsmodheat-synced.toml");
        Path file = run.resolve(config.fileName());
        try {
            config.load(run);
            String written = Files.readString(file);
            // The defaults are written with their comments and sections, including the nested
            // mob_bonus table.
            for (String expected : new String[] {"[heat]", "#Heat gained when a mob is killed.", "mob_kill_heat = 1.0",
                    "#Additional Heat based on vanilla Entity Type Tags.\n\t[heat.mob_bonus]", "\"minecraft:evoker|individual\"]"}) {
                assertTrue(written.contains(expected), expected);
            }
            // mob_kill_heat 2.5 is a value the spec keeps. daily_decay 1.5 and the single zombie
            // armor_modes entry are not kept: the reload puts both back to their defaults and
            // writes the corrected file.
            Files.writeString(file, written.replace("mob_kill_heat = 1.0", "mob_kill_heat = 2.5")
                    .replace("daily_decay = 0.05", "daily_decay = 1.5")
                    .replaceFirst("armor_modes = \\[.*]", "armor_modes = [\"minecraft:zombie|sometimes\"]"));
            config.load(run);
            assertEquals(2.5D, HeatConfig.INSTANCE.mobKillHeat.get());
            assertEquals(0.05D, HeatConfig.INSTANCE.dailyDecay.get());
            assertEquals(HeatConfig.INSTANCE.armorModes.getDefault(), HeatConfig.INSTANCE.armorModes.get());
            String corrected = Files.readString(file);
            assertTrue(corrected.contains("mob_kill_heat = 2.5") && corrected.contains("daily_decay = 0.05")
                    && corrected.contains("\"minecraft:evoker|individual\"]"), corrected);
        } finally {
            // The other tests run with the defaults.
            Files.delete(file);
            // With the file gone, loading writes it anew from the spec, so the 2.5 set above does
            // not leak into other tests.
            config.load(run);
        }
    }

    @Test
    void walkingAddsMovementHeatForEachMovementDistance() {
        Main host = new Main(run);
        // 60 blocks is under one 64-block movement distance, so no heat yet.
        host.run("walk 60");
        assertEquals(0.0D, heat(host));
        // 200 blocks hold three movement distances of 64.
        host.run("walk 140");
        // Three distances at 1.0 each give 3.0.
        assertEquals(3.0D, heat(host));
    }

    @Test
    void killAddsMobKillHeatWithTheMobsBonus() {
        Main host = new Main(run);
        // Villager: its own entry, 24.
        host.run("kill minecraft:villager");
        // mob_kill_heat 1.0 plus the villager's bonus 24 gives 25.
        assertEquals(25.0D, heat(host));
        // Zombie: the best of its tags (undead, zombies), -0.2, twice.
        host.run("kill minecraft:zombie 2");
        // Each zombie adds 1.0 - 0.2 = 0.8, so two add 1.6 and 25 + 1.6 = 26.6. The tolerance
        // covers double rounding.
        assertEquals(26.6D, heat(host), 1.0E-9D);
    }

    @Test
    void eachDayTakesDailyDecayWhenHeatIsRead() {
        Main host = new Main(run);
        // Sets the attachment directly to a heat of 100, skipping HeatManager.add.
        host.player().setData(ModAttachments.HEAT, new HeatData(100.0D, 0.0D, Double.NaN, Double.NaN, 0L));
        // 48000 ticks are two whole days of 24000.
        host.run("time add 48000");
        // Passing time alone leaves the stored heat untouched.
        assertEquals(100.0D, host.player().getData(ModAttachments.HEAT).heat());
        // Reading applies 0.95 once per day: 100 * 0.95 * 0.95 = 90.25.
        assertEquals(100.0D * 0.95D * 0.95D, heat(host), 1.0E-9D);
    }

    @Test
    void deathTakesDeathDecayAndResetsTheWalkingBaselineOtherClonesKeepHeat() {
        Main host = new Main(run);
        host.run("walk 100");
        host.run("die");
        // The walk's 1.0 heat is halved by the default death decay.
        assertEquals(0.5D, heat(host));
        // The respawn 100 blocks back is no walk, and the 35 blocks left over from before are gone.
        host.run("tick 8");
        host.run("walk 40");
        // Had the old remainder been kept, 35 + 40 = 75 would pass 64 and add another step.
        assertEquals(0.5D, heat(host));
        HeatData before = host.player().getData(ModAttachments.HEAT);
        // A clone that is not a death copies the heat data unchanged.
        assertEquals(before, host.respawn(false).getData(ModAttachments.HEAT));
    }

    @Test
    void relogKeepsHeat() {
        Main host = new Main(run);
        ServerPlayer player = host.player();
        HeatData saved = new HeatData(12.5D, 3.25D, Double.NaN, Double.NaN, 0L);
        player.setData(ModAttachments.HEAT, saved);
        // Relogging replaces the ServerPlayer object, and the saved heat travels with the player
        // data.
        host.run("relog");
        assertNotSame(player, host.player());
        assertEquals(saved, host.player().getData(ModAttachments.HEAT));
    }

    @Test
    void toggleKeyMakesTheServerSendHeatUntilToggledOffOrLoggedOut() {
        Main host = new Main(run);
        host.run("kill minecraft:villager");
        // The key is found by its display name here and by its translation key below. Both forms
        // reach the same mapping.
        host.run("key Toggle Heat Debug HUD");
        assertTrue(HeatDebugServerState.isEnabled(host.player()));
        host.run("tick 20");
        // Within 20 ticks the server has sent the current heat of 25.
        assertEquals(25.0D, HeatDebugClient.getHeat());
        host.run("key key.adaptivemobsmodheat.toggle_heat_debug");
        host.run("kill minecraft:villager");
        // The second kill raises server heat, but after toggling off nothing is sent, so the
        // client still shows 25.
        host.run("tick 20");
        assertFalse(HeatDebugServerState.isEnabled(host.player()));
        assertEquals(25.0D, HeatDebugClient.getHeat());
        host.run("key Toggle Heat Debug HUD");
        assertTrue(HeatDebugServerState.isEnabled(host.player()));
        host.run("relog");
        // A relog clears the enabled flag just as a logout does.
        assertFalse(HeatDebugServerState.isEnabled(host.player()));
    }

    @Test
    void hudDrawsHeatAndRankInEachCornerInTurnRightAlignedOnTheRight() {
        Main host = new Main(run);
        // Sets client state directly, with no server involved.
        HeatDebugClient.setDebugHudEnabled(true);
        HeatDebugClient.setHeat(12.5D);
        List<String> corners = new ArrayList<>();
        // Each pass records the current corner and then cycles once. Right-side lines end 8 pixels
        // from the edge: "Heat: 12.50" is 11 characters, 66 pixels, so it starts at 427 - 8 - 66 =
        // 353, and "Rank: 0" starts at 427 - 8 - 42 = 377.
        for (int i = 0; i < 4; i++) {
            corners.add(host.run("hud"));
            host.run("key Cycle Heat Debug HUD Position");
        }
        // The window is 427 by 240; text is 6 pixels a character and 9 a line.
        assertEquals(List.of("\"Heat: 12.50\" at 353, 8\n\"Rank: 0\" at 377, 19", "\"Heat: 12.50\" at 8, 212\n\"Rank: 0\" at 8, 223",
                "\"Heat: 12.50\" at 353, 212\n\"Rank: 0\" at 377, 223", "\"Heat: 12.50\" at 8, 8\n\"Rank: 0\" at 8, 19"), corners);
        // Toggling the HUD off leaves the hud command nothing to draw.
        host.run("key Toggle Heat Debug HUD");
        assertEquals("nothing drawn", host.run("hud"));
    }
}
