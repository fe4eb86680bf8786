// Stand-in for Minecraft's EntitySpawnReason: only the reason the stand-in host spawns with.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    NATURAL
}
