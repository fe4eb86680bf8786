// Stand-in for Minecraft's EntitySpawnReason: only the reasons the stand-in host spawns with.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    NATURAL,
    COMMAND
}
