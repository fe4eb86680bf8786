// Stand-in for Minecraft's Entity, with NeoForge's data attachments: only what this mod and the host call.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Minecraft's Entity is abstract; this one can be made directly.
 */
public class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final RandomSource random;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private UUID uuid;
    private double x;
    private double y;
    private double z;
    public int tickCount;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // Seeded from the level's random so runs repeat; Minecraft's entity makes an unseeded
        // random of its own.
        this.random = RandomSource.create(level.getRandom().nextLong());
        this.uuid = new UUID(random.nextLong(), random.nextLong());
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public RandomSource getRandom() {
        return random;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double distanceToSqr(Entity other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** The attachment's value; the type's default is created and kept on the first read. */
    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        return (T) attachments.computeIfAbsent(type.get(), AttachmentType::createDefault);
    }

    @SuppressWarnings("unchecked")
    public <T> T setData(Supplier<AttachmentType<T>> type, T data) {
        return (T) attachments.put(type.get(), data);
    }

    /** Every attachment that has a codec, encoded under its registry id. */
    public Map<String, Object> saveAttachments() {
        Map<String, Object> saved = new LinkedHashMap<>();
        attachments.forEach((type, value) -> {
            if (type.codec() != null) {
                saved.put(String.valueOf(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type)), type.encode(value));
            }
        });
        return saved;
    }

    @SuppressWarnings("unchecked")
    public void loadAttachments(Map<String, Object> saved) {
        saved.forEach((id, value) -> NeoForgeRegistries.ATTACHMENT_TYPES.get(Identifier.parse(id))
                .ifPresent(holder -> attachments.put(holder.value(), holder.value().codec().decode((Map<String, Object>) value))));
    }

    /** A clone that is not a death keeps every attachment. */
    public void copyAttachmentsFrom(Entity other) {
        // Values are shared, not copied, and types without a codec come along; NeoForge copies
        // only serializable attachments, through their serializers.
        attachments.putAll(other.attachments);
    }

    @Override
    public String toString() {
        return type + " at " + Math.round(x) + " " + Math.round(y) + " " + Math.round(z);
    }
}
