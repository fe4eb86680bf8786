// Stand-in for FML's ModConfig and its config file loading: a registered config spec, its file name, and the file read with NightConfig.
package net.neoforged.fml.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import net.neoforged.neoforge.common.ModConfigSpec;

public record ModConfig(Type type, ModConfigSpec spec, String fileName) {
    public enum Type {
        /** Read on the server and sent to connecting clients. */
        SYNCED
    }

    /**
     * Reads configDir/fileName into the spec. A missing file, or a missing or invalid value (out of
     * range, a list failing its validator), gets the default; then the file is written back with
     * every value under its section, and the comments.
     */
    public void load(Path configDir) {
        try {
            Files.createDirectories(configDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Without sync() NightConfig 3.8 writes in the background, and save() leaves nothing behind.
        try (CommentedFileConfig file = CommentedFileConfig.builder(configDir.resolve(fileName)).sync().preserveInsertionOrder().build()) {
            file.load();
            boolean corrected = false;
            for (ModConfigSpec.ConfigValue<?> value : spec.getValues()) {
                if (!value.load(file.get(value.getPath()))) {
                    file.set(value.getPath(), value.getDefault());
                    corrected = true;
                }
                file.setComment(value.getPath(), value.getComment());
            }
            spec.getSectionComments().forEach(file::setComment);
            if (corrected) {
                file.save();
            }
        }
    }
}
