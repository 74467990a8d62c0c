/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** YAML through SnakeYAML. */
public class YamlConfiguration extends FileConfiguration {

    /** An empty configuration when the file is missing or unreadable, as Paper gives. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration c = new YamlConfiguration();
        if (!file.isFile()) return c;
        try (Reader r = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            c.load(r);
        } catch (Exception e) {
            Bukkit.getLogger().severe("Cannot load " + file + ": " + e.getMessage());
        }
        return c;
    }

    public void load(Reader reader) {
        root.clear();
        // A document whose top level is not a map leaves this empty, while Paper throws an
        // InvalidConfigurationException.
        if (new Yaml().load(reader) instanceof Map<?, ?> m) root.putAll(stringKeys(m));
    }

    public void save(File file) throws IOException {
        DumperOptions o = new DumperOptions();
        o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml(o).dump(root), StandardCharsets.UTF_8);
    }

    private static Map<String, Object> stringKeys(Map<?, ?> m) {
        Map<String, Object> out = new LinkedHashMap<>();
        m.forEach((k, v) -> out.put(String.valueOf(k), v instanceof Map<?, ?> sub ? stringKeys(sub) : v));
        return out;
    }
}
