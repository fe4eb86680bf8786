// Stand-in for FML's mod loading: finds the mod, constructs it and registers what it hands the buses, done plainly.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class ModLoader {
    public static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    /** Client and server both run in this one process. */
    private static final List<Dist> RUNNING_DISTS = List.of(Dist.CLIENT, Dist.DEDICATED_SERVER);
    private static ModLoader loaded;

    private final IEventBus modBus = BusBuilder.builder().build();
    private final ModContainer container;

    private ModLoader(Path runDir) throws IOException, ReflectiveOperationException {
        URL toml = ClassLoader.getSystemResource(MODS_TOML);
        Config modsToml = new TomlParser().parse(toml);
        // Only the first mods entry is read, while FML builds a container for every mod the file
        // lists.
        container = new ModContainer(modsToml.<List<Config>>get("mods").get(0).get("modId"));

        List<Class<?>> modClasses = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        findAnnotatedClasses(Path.of(toml.getPath()).getParent().getParent(), modClasses, subscribers);
        for (Class<?> modClass : modClasses) {
            if (container.getModId().equals(modClass.getAnnotation(Mod.class).value())) {
                // This stub uses only a public constructor taking exactly an IEventBus and a
                // ModContainer, while FML also accepts other parameter lists, such as one with a
                // Dist.
                modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            }
        }
        for (Class<?> subscriber : subscribers) {
            EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
            if (container.getModId().equals(annotation.modid()) && Arrays.stream(annotation.value()).anyMatch(RUNNING_DISTS::contains)) {
                registerSubscriber(subscriber);
            }
        }
        for (ModConfig config : container.getConfigs()) {
            config.load(runDir.resolve("config"));
        }

        // This stub posts RegisterEvent once with no registry, whereas NeoForge posts one for each
        // registry.
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterClientPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent(Minecraft.getInstance().keyMappings));
        EntityRenderers.bootstrap(modBus);
    }

    /** Loads the mod on the class path once; later calls give the same loaded mod. */
    public static synchronized ModLoader load(Path runDir) {
        if (loaded == null) {
            try {
                loaded = new ModLoader(runDir);
            } catch (IOException | ReflectiveOperationException e) {
                throw new IllegalStateException("Could not load the mod", e);
            }
        }
        return loaded;
    }

    public IEventBus modBus() {
        return modBus;
    }

    public ModContainer container() {
        return container;
    }

    /** Reads the class files' annotations without loading them: mixin classes must never be loaded. */
    private static void findAnnotatedClasses(Path root, List<Class<?>> modClasses, List<Class<?>> subscribers) throws IOException, ClassNotFoundException {
        List<Path> classFiles;
        try (Stream<Path> files = Files.walk(root)) {
            classFiles = files.filter(file -> file.toString().endsWith(".class")).toList();
        }
        for (Path file : classFiles) {
            List<String> annotations = new ArrayList<>();
            new ClassReader(Files.readAllBytes(file)).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    annotations.add(descriptor);
                    return null;
                }
            }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
            String className = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
            if (annotations.contains("Lnet/neoforged/fml/common/Mod;")) {
                modClasses.add(Class.forName(className));
            }
            if (annotations.contains("Lnet/neoforged/fml/common/EventBusSubscriber;")) {
                subscribers.add(Class.forName(className));
            }
        }
    }

    /** Each static @SubscribeEvent method listens on the mod bus for mod-bus events, else on the game bus. */
    @SuppressWarnings("unchecked")
    private void registerSubscriber(Class<?> subscriber) {
        for (Method method : subscriber.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            Class<? extends Event> eventType = (Class<? extends Event>) method.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS;
            bus.addListener((Class<Event>) eventType, (Consumer<Event>) event -> invoke(method, event));
        }
    }

    private static void invoke(Method method, Event event) {
        try {
            method.setAccessible(true);
            method.invoke(null, event);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException runtime ? runtime : new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
