// Stand-in for Minecraft's ServerLevelAccessor: only what the stand-in's spawn code calls.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

public interface ServerLevelAccessor {
    ServerLevel getLevel();

    RandomSource getRandom();
}
