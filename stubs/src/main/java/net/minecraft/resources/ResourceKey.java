// Stand-in for Minecraft's ResourceKey: names a registry, only what this mod calls, done plainly.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier location) {
    public static <T> ResourceKey<T> createRegistryKey(Identifier location) {
        return new ResourceKey<>(location);
    }
}
