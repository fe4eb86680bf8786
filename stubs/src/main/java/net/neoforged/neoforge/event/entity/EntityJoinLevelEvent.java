// Stand-in for NeoForge's EntityJoinLevelEvent: an entity joined a level.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.Event;

/**
 * Unlike NeoForge's event, this one cannot be canceled.
 */
public class EntityJoinLevelEvent extends Event {
    private final Entity entity;
    private final LevelAccessor level;

    public EntityJoinLevelEvent(Entity entity, LevelAccessor level) {
        this.entity = entity;
        this.level = level;
    }

    public Entity getEntity() {
        return entity;
    }

    public LevelAccessor getLevel() {
        return level;
    }
}
