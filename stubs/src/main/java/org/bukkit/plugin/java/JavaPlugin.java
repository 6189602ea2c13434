// Stand-in for the Bukkit API: the Server creates the class named in plugin.yml, inits and enables it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

    private final Map<String, Command> commands = new HashMap<>();
    private Server server;
    private URLClassLoader loader;
    private String name;
    private File dataFolder;
    private FileConfiguration config;
    private boolean enabled;

    @SuppressWarnings("unchecked")
    public final void init(Server server, URLClassLoader loader, Map<String, Object> description, File pluginsFolder) {
        this.server = server;
        this.loader = loader;
        name = (String) description.get("name");
        dataFolder = new File(pluginsFolder, name);
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
        declared.forEach((command, keys) -> commands.put(command, new Command(command, (String) keys.get("usage"), this)));
    }

    public void onEnable() {
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Disabling runs no onDisable hook, unlike Bukkit.
        if (enabled) {
            onEnable();
        }
    }

    public final String getName() {
        return name;
    }

    public final Server getServer() {
        return server;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    /** Copies the jar's config.yml into the data folder, only when none is there. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (!file.exists()) {
            // A jar without config.yml throws NullPointerException here, where Bukkit throws
            // IllegalArgumentException.
            try (InputStream in = loader.findResource("config.yml").openStream()) {
                dataFolder.mkdirs();
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        // Only the data folder's file is read; Bukkit also applies the jar's config.yml as
        // defaults.
        config = new FileConfiguration(new File(dataFolder, "config.yml"));
    }
}
