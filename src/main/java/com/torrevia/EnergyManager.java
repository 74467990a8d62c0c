/*
 * Keeps each player's energy as an integer from 0 to MAX in memory, loads it from energy.yml at
 * construction and writes the whole file back on every change. Every write goes through set, which
 * clamps the value, and add, scale, usable and requireUsable all read through get.
 */
package com.torrevia;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Tracks per-player "staff energy" (0 - {@value #MAX}). Energy is persisted to energy.yml.
 */
public class EnergyManager {

    public static final int MAX = 5;

    private final TorreViaPlugin plugin;
    private final Map<UUID, Integer> energy = new HashMap<>();
    private final File file;
    private final YamlConfiguration store;

    public EnergyManager(TorreViaPlugin plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "energy.yml");
        if (!plugin.getDataFolder().exists()) plugin.getDataFolder().mkdirs();
        this.store = YamlConfiguration.loadConfiguration(file);
        // Only top-level keys that parse as UUIDs are loaded; malformed keys throw and are skipped
        // by the catch.
        for (String key : store.getKeys(false)) {
            try {
                energy.put(UUID.fromString(key), store.getInt(key));
            } catch (Exception ignored) {
            }
        }
    }

    public int get(Player player) {
        // A player with no stored entry counts as full, so new players start at MAX.
        return energy.getOrDefault(player.getUniqueId(), MAX);
    }

    public int set(Player player, int value) {
        // Clamping keeps stored values in range: with MAX 5, a value of 7 stores 5 and -2 stores
        // 0, and the clamped value is what gets returned.
        int clamped = Math.max(0, Math.min(MAX, value));
        energy.put(player.getUniqueId(), clamped);
        store.set(player.getUniqueId().toString(), clamped);
        save();
        return clamped;
    }

    public int add(Player player, int delta) {
        // Because set clamps, adding -1 at 0 energy leaves 0, and adding 3 at 4 gives 5.
        return set(player, get(player) + delta);
    }

    /** Spell power multiplier: current energy as a fraction of {@value #MAX}. */
    public double scale(Player player) {
        // Dividing by a double avoids integer division: energy 3 gives 0.6 and energy 0 gives 0.0.
        return get(player) / (double) MAX;
    }

    public boolean usable(Player player) {
        return get(player) > 0;
    }

    public boolean requireUsable(Player player) {
        // Returns false and shows the red action bar message only when energy is 0.
        if (usable(player)) return true;
        player.sendActionBar(Component.text("Your staff has no energy.").color(NamedTextColor.RED));
        return false;
    }

    private void save() {
        try {
            store.save(file);
        } catch (IOException e) {
            Bukkit.getLogger().warning("[TorreVia] Failed to save energy.yml: " + e.getMessage());
        }
    }
}
