// Stand-in for Minecraft's MinecraftServer: one overworld whose clock each tick advances.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class MinecraftServer {
    private final ServerLevel overworld;

    public MinecraftServer(long seed) {
        this.overworld = new ServerLevel(this, RandomSource.create(seed));
    }

    public ServerLevel overworld() {
        return overworld;
    }

    /** One tick: the clock moves on, and each player ticks. */
    public void tickServer() {
        overworld.addClockTime(1L);
        for (Player player : java.util.List.copyOf(overworld.players())) {
            player.tickCount++;
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        }
    }
}
