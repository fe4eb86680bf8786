/*
 * Server-side player handlers that feed heat changes into HeatManager and HeatMovementTracker.
 * Every fourth tick, movement is sampled. On respawn after death, a reduced heat is carried into
 * the new player. When a player kills a mob, the base kill heat plus that mob type's bonus is
 * added.
 */
package jp.valdelio.adaptivemobsheat.event;

import jp.valdelio.adaptivemobsheat.attachment.HeatData;
import jp.valdelio.adaptivemobsheat.config.HeatConfig;
import jp.valdelio.adaptivemobsheat.heat.HeatManager;
import jp.valdelio.adaptivemobsheat.heat.HeatMovementTracker;
import jp.valdelio.adaptivemobsheat.heat.MobHeatBonus;
import jp.valdelio.adaptivemobsheat.registry.ModAttachments;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class PlayerEvents {
    @SubscribeEvent
    public void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // Sampling every 4 ticks measures straight-line distance between positions 4 ticks apart.
        if (player.tickCount % 4 != 0) {
            return;
        }

        HeatMovementTracker.tick(player);
    }

    @SubscribeEvent
    public void onPlayerClone(PlayerEvent.Clone event) {
        if (!event.isWasDeath()) {
            return;
        }
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (!(event.getOriginal() instanceof ServerPlayer original)) {
            return;
        }

        // Reading through HeatManager decays the old player's heat first; with 80 heat and
        // deathDecay 0.25, the new heat is 60.
        double oldHeat = HeatManager.get(original);
        double newHeat = oldHeat * (1.0D - HeatConfig.INSTANCE.deathDecay.get());
        // The movement remainder is reset and the last position set to NaN, so the tracker reseeds
        // from the respawn point instead of counting the jump from the death spot as movement.
        player.setData(ModAttachments.HEAT, new HeatData(newHeat, 0.0D, Double.NaN, Double.NaN, HeatManager.currentDay(player)));
    }

    @SubscribeEvent
    public void onMobKilled(LivingDeathEvent event) {
        if (!(event.getEntity().level() instanceof ServerLevel)) {
            return;
        }
        // Heat goes only to a server player who is the damage source's entity; deaths from any
        // other cause add nothing.
        if (!(event.getSource().getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (!(event.getEntity() instanceof Mob mob)) {
            return;
        }

        double heat = HeatConfig.INSTANCE.mobKillHeat.get() + MobHeatBonus.getBonus(mob);
        HeatManager.add(player, heat);
    }
}
