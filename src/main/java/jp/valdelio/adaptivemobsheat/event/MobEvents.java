/*
 * When a mob joins a level, looks up the nearest player to it with no distance limit, since a
 * negative range disables the limit in getNearestPlayer. It returns early if the level is not a
 * Level or the player is not a server player.
 */
package jp.valdelio.adaptivemobsheat.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public class MobEvents {
    @SubscribeEvent
    public void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof Mob mob)) {
            return;
        }
        if (!(event.getLevel() instanceof Level level)) {
            return;
        }

        Player player = level.getNearestPlayer(mob, -1.0D);
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }
    }
}
