// Stand-in for Minecraft's ServerPlayer: a player on the server's level.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, UUID uuid) {
        super(level, uuid);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }
}
