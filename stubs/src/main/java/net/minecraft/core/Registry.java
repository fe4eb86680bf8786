// Stand-in for Minecraft's Registry: ids to values, with the tags each value carries, done plainly.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

/**
 * Minecraft's Registry is an interface, not a class as here.
 */
public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder<T>> byValue = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /** Registers the value under the id, in the tags named by their paths in the id's namespace. */
    public <V extends T> V register(Identifier id, V value, String... tags) {
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration " + id);
        }
        // Tags come from the registration call here; Minecraft binds them later from data pack
        // files.
        Set<TagKey<T>> tagKeys = new java.util.HashSet<>();
        for (String tag : tags) {
            tagKeys.add(TagKey.create(key, Identifier.fromNamespaceAndPath(id.getNamespace(), tag)));
        }
        Holder<T> holder = new Holder<>(id, value, tagKeys);
        byId.put(id, holder);
        byValue.put(value, holder);
        return value;
    }

    public Identifier getKey(T value) {
        Holder<T> holder = byValue.get(value);
        return holder == null ? null : holder.id();
    }

    public Optional<Holder<T>> get(Identifier id) {
        return Optional.ofNullable(byId.get(id));
    }

    public Holder<T> wrapAsHolder(T value) {
        Holder<T> holder = byValue.get(value);
        return holder != null ? holder : new Holder<>(null, value, Set.of());
    }

    public Set<Identifier> keySet() {
        return byId.keySet();
    }
}
