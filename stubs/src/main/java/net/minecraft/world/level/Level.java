// Stand-in for Minecraft's Level: players and mobs with a difficulty, only what this mod and the host call.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public class Level implements LevelAccessor {
    private final RandomSource random;
    private final List<Player> players = new ArrayList<>();
    private Difficulty difficulty = Difficulty.NORMAL;

    public Level(RandomSource random) {
        this.random = random;
    }

    public RandomSource getRandom() {
        return random;
    }

    /** The server this level runs on; null for a level that has none. */
    public MinecraftServer getServer() {
        return null;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    /** Normal lies between no special multiplier and the full one, which hard gives. */
    public DifficultyInstance getCurrentDifficulty() {
        return new DifficultyInstance(difficulty, difficulty.getId() * 1.5F);
    }

    public List<Player> players() {
        return players;
    }

    /** Adds the entity (a player joins the player list) and posts EntityJoinLevelEvent. */
    public void addFreshEntity(Entity entity) {
        if (entity instanceof Player player) {
            players.add(player);
        }
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
    }

    public void removeEntity(Player entity) {
        players.remove(entity);
    }

    /** The nearest player within the distance, any distance when it is negative, null when none. */
    public Player getNearestPlayer(Entity entity, double distance) {
        Player nearest = null;
        double best = distance < 0.0D ? Double.MAX_VALUE : distance * distance;
        for (Player player : players) {
            double distanceSqr = player.distanceToSqr(entity);
            if (distanceSqr <= best) {
                best = distanceSqr;
                nearest = player;
            }
        }
        return nearest;
    }
}
