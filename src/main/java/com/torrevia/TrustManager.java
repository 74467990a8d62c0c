package com.torrevia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Tracks which players each player trusts. Trust is one way: a trusting b says nothing about b
 * trusting a. Persisted to trust.yml as owner UUID -> list of trusted UUIDs.
 */
public class TrustManager {

    private final TorreViaPlugin plugin;
    private final Map<UUID, Set<UUID>> trusted = new HashMap<>();
    private final File file;
    private final YamlConfiguration store;

    public TrustManager(TorreViaPlugin plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "trust.yml");
        if (!plugin.getDataFolder().exists()) plugin.getDataFolder().mkdirs();
        this.store = YamlConfiguration.loadConfiguration(file);
        for (String key : store.getKeys(false)) {
            try {
                // An owner whose key or any listed id is not a UUID is skipped whole.
                Set<UUID> set = new HashSet<>();
                for (String id : store.getStringList(key)) set.add(UUID.fromString(id));
                trusted.put(UUID.fromString(key), set);
            } catch (Exception ignored) {
            }
        }
    }

    /** Whether {@code a} has trusted {@code b}. */
    public boolean trusts(Player a, Player b) {
        Set<UUID> set = trusted.get(a.getUniqueId());
        return set != null && set.contains(b.getUniqueId());
    }

    /** Makes {@code a} trust {@code b}. Returns false if a already trusted b. */
    public boolean trust(Player a, Player b) {
        boolean changed = trusted.computeIfAbsent(a.getUniqueId(), k -> new HashSet<>()).add(b.getUniqueId());
        if (changed) save(a.getUniqueId());
        return changed;
    }

    /** Makes {@code a} stop trusting {@code b}. Returns false if a did not trust b. */
    public boolean untrust(Player a, Player b) {
        Set<UUID> set = trusted.get(a.getUniqueId());
        if (set == null || !set.remove(b.getUniqueId())) return false;
        save(a.getUniqueId());
        return true;
    }

    private void save(UUID owner) {
        // Only the owner's entry changes; the whole file is still rewritten.
        List<String> ids = new ArrayList<>();
        for (UUID u : trusted.get(owner)) ids.add(u.toString());
        store.set(owner.toString(), ids);
        try {
            store.save(file);
        } catch (IOException e) {
            Bukkit.getLogger().warning("[TorreVia] Failed to save trust.yml: " + e.getMessage());
        }
    }
}
