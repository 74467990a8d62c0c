/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Unlike Bukkit, saveDefaultConfig here skips a missing config.yml resource instead of throwing
 * IllegalArgumentException, and reloadConfig attaches no defaults from the jar to the loaded
 * config; init is stub-only wiring.
 */
public abstract class JavaPlugin implements Plugin {
    private Server server;
    private Map<String, Object> description;
    private File dataFolder;
    private ClassLoader loader;
    private YamlConfiguration config;

    /** Called by the stand-in server before onEnable, in place of Paper's class loader. */
    public final void init(Server server, Map<String, Object> description, File dataFolder, ClassLoader loader) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.loader = loader;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public String getName() { return String.valueOf(description.get("name")); }
    @Override
    public File getDataFolder() { return dataFolder; }
    public Server getServer() { return server; }

    @Override
    public Logger getLogger() {
        return Logger.getLogger(getName());
    }

    public PluginCommand getCommand(String name) {
        PluginCommand c = server.getCommand(name);
        return c != null && c.getPlugin() == this ? c : null;
    }

    public InputStream getResource(String name) {
        return loader.getResourceAsStream(name);
    }

    /** Copies the jar's config.yml into the data folder unless one is there. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) return;
        try (InputStream in = getResource("config.yml")) {
            if (in == null) return;
            dataFolder.mkdirs();
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    }
}
