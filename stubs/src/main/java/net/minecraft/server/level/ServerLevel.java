// Stand-in for Minecraft's ServerLevel: a level on the server, with the overworld's clock.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private long clockTime;

    public ServerLevel(MinecraftServer server, RandomSource random) {
        super(random);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    public long getOverworldClockTime() {
        return server.overworld().clockTime;
    }

    public void addClockTime(long ticks) {
        clockTime += ticks;
    }
}
