// Stand-in for Minecraft's MinecraftServer with its player list and player data storage: one overworld whose clock each tick advances.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class MinecraftServer {
    /** NaN (an unset position) must survive: written as NaN, read back by Gson's lenient reader. */
    private static final Gson GSON = new GsonBuilder().serializeSpecialFloatingPointValues().create();
    private final ServerLevel overworld;
    private final Path playerDataDir;

    public MinecraftServer(long seed) {
        this(seed, Path.of("run"));
    }

    public MinecraftServer(long seed, Path runDir) {
        this.overworld = new ServerLevel(this, RandomSource.create(seed));
        this.playerDataDir = runDir.resolve("playerdata");
    }

    public ServerLevel overworld() {
        return overworld;
    }

    /** One tick: the clock moves on, and each player ticks. */
    public void tickServer() {
        overworld.addClockTime(1L);
        for (Player player : List.copyOf(overworld.players())) {
            player.tickCount++;
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        }
    }

    /** The player joins at the spawn point, or where its saved data says, with its saved attachments. */
    @SuppressWarnings("unchecked")
    public ServerPlayer login(UUID uuid) {
        ServerPlayer player = new ServerPlayer(overworld, uuid);
        player.setPos(0.0D, 64.0D, 0.0D);
        Path file = playerDataFile(uuid);
        if (Files.exists(file)) {
            Map<String, Object> data = GSON.fromJson(read(file), Map.class);
            List<Double> pos = (List<Double>) data.get("pos");
            player.setPos(pos.get(0), pos.get(1), pos.get(2));
            player.loadAttachments((Map<String, Object>) data.get("attachments"));
        }
        overworld.addFreshEntity(player);
        return player;
    }

    public void logout(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        save(player);
        overworld.removeEntity(player);
    }

    /** The player's data as it is saved: position and attachments, through their codecs. */
    public String playerData(ServerPlayer player) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pos", List.of(player.getX(), player.getY(), player.getZ()));
        data.put("attachments", player.saveAttachments());
        return GSON.toJson(data);
    }

    public Path save(ServerPlayer player) {
        Path file = playerDataFile(player.getUUID());
        try {
            Files.createDirectories(playerDataDir);
            Files.writeString(file, playerData(player));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }

    /**
     * A new player takes the old one's place at the spawn point. A clone that is not a death (a
     * return from the End) first copies the attachments, as NeoForge does.
     */
    public ServerPlayer respawn(ServerPlayer old, boolean death) {
        ServerPlayer player = new ServerPlayer(overworld, old.getUUID());
        player.setPos(0.0D, 64.0D, 0.0D);
        if (!death) {
            player.copyAttachmentsFrom(old);
        }
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, death));
        overworld.removeEntity(old);
        overworld.addFreshEntity(player);
        return player;
    }

    /** A mob of the type spawns a few blocks from the player, with the level's difficulty. */
    public Mob spawn(EntityType<?> type, Player near) {
        Mob mob = (Mob) type.create(overworld);
        RandomSource random = overworld.getRandom();
        mob.setPos(near.getX() + random.nextInt(9) - 4, near.getY(), near.getZ() + random.nextInt(9) - 4);
        mob.finalizeSpawn(overworld, overworld.getCurrentDifficulty(), EntitySpawnReason.NATURAL, null);
        overworld.addFreshEntity(mob);
        return mob;
    }

    public void kill(Mob mob, Player killer) {
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(mob, new DamageSource(killer)));
    }

    private Path playerDataFile(UUID uuid) {
        return playerDataDir.resolve(uuid + ".json");
    }

    private static String read(Path file) {
        try {
            return Files.readString(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
