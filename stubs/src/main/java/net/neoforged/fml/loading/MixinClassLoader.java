// Stand-in for FML's mixin-applying class loader: the system class loader, passing game and mod classes through the real Mixin transformer.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.List;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinClassLoader extends ClassLoader {
    /** Loaded by the parent and shared with it: the JDK, Mixin and its libraries, the test runner and this loader's own classes. */
    private static final List<String> PARENT_FIRST = List.of("java.", "javax.", "jdk.", "sun.", "com.sun.",
            "org.spongepowered.", "org.objectweb.asm.", "com.google.", "org.junit.", "org.opentest4j.",
            "org.apiguardian.", "org.apache.maven.surefire.", MixinClassLoader.class.getPackageName() + ".Mixin");

    private IMixinTransformer transformer;
    private boolean starting;

    public MixinClassLoader(ClassLoader parent) {
        super(parent);
    }

    /** Child-first for everything else, so game, mod and test classes all see the transformed game classes. */
    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null && PARENT_FIRST.stream().anyMatch(name::startsWith)) {
                try {
                    loaded = getParent().loadClass(name);
                } catch (ClassNotFoundException e) {
                    // Not on the class path: it may be a class Mixin generates, as below.
                }
            }
            if (loaded == null) {
                loaded = findClass(name);
            }
            if (resolve) {
                resolveClass(loaded);
            }
            return loaded;
        }
    }

    /** The class's bytes through the transformer; with no bytes, Mixin may generate the class (the Args of @ModifyArgs). */
    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        byte[] bytes = transformer(name).transformClassBytes(name, name, readClass(getParent(), name));
        if (bytes == null) {
            throw new ClassNotFoundException(name);
        }
        return defineClass(name, bytes, 0, bytes.length);
    }

    /** The untransformed bytes of a class on the loader's class path, or null. */
    static byte[] readClass(ClassLoader loader, String name) throws ClassNotFoundException {
        try (InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    /** Starts Mixin on first use with the config that the mod's neoforge.mods.toml names. */
    private IMixinTransformer transformer(String name) throws ClassNotFoundException {
        if (starting) {
            throw new ClassNotFoundException(name + " was asked for while Mixin was starting");
        }
        if (transformer == null) {
            starting = true;
            try {
                MixinBootstrap.init();
                // ModLoader.MODS_TOML is a constant, so ModLoader itself is not loaded here.
                URL toml = getParent().getResource(ModLoader.MODS_TOML);
                Config modsToml = new TomlParser().parse(toml);
                Mixins.addConfiguration(modsToml.<List<Config>>get("mixins").get(0).<String>get("config"));
                // No config is selected before the DEFAULT phase; gotoPhase is package-private.
                Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
                gotoPhase.setAccessible(true);
                gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
                gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
                transformer = ((MixinClassLoaderService) MixinService.getService()).createTransformer();
            } catch (ReflectiveOperationException e) {
                throw new ClassNotFoundException("Could not start Mixin", e);
            } finally {
                starting = false;
            }
        }
        return transformer;
    }
}
