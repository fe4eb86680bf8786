// Stand-in for NeoForge's DeferredRegister: entries registered when the mod bus posts RegisterEvent.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String namespace;
    private final List<Runnable> registrations = new ArrayList<>();

    private DeferredRegister(Registry<T> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
        return new DeferredRegister<>(registry, namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        DeferredHolder<T, I> holder = new DeferredHolder<>(Identifier.fromNamespaceAndPath(namespace, name));
        registrations.add(() -> holder.bind(registry.register(holder.getId(), supplier.get())));
        return holder;
    }

    public void register(IEventBus modEventBus) {
        // Every entry runs on each RegisterEvent, whatever registry that event is for; NeoForge
        // registers them only when the event names this registry.
        modEventBus.addListener(RegisterEvent.class, event -> registrations.forEach(Runnable::run));
    }
}
