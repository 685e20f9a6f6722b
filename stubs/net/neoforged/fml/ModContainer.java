// Stand-in for FML's ModContainer: loads a mod's config from <configDir>/<modid>-<type>.toml.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final Path configDir;

    public ModContainer(String modId, Path configDir) {
        this.modId = modId;
        this.configDir = configDir;
    }

    /** Writes missing or out-of-range values back to their defaults, then reads the values from the file. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        // Loads at once; NeoForge loads configs later, so early get() calls succeed only here.
        try {
            Files.createDirectories(configDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Path file = configDir.resolve(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
        CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance())
                .sync().preserveInsertionOrder().build();
        config.load();
        if (spec.correct(config)) config.save();
        spec.setConfig(config);
    }
}
