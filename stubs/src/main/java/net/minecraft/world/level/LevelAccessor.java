// Stand-in for Minecraft's LevelAccessor: what an event hands on when it may not be a full Level.
package net.minecraft.world.level;

public interface LevelAccessor {
}
