// Stand-in for Minecraft's Holder: a registered value with its id and tags, done plainly.
package net.minecraft.core;

import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

public record Holder<T>(Identifier id, T value, Set<TagKey<T>> tags) {
    public boolean is(TagKey<T> tag) {
        return tags.contains(tag);
    }
}
