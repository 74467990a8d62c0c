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
import java.util.concurrent.ThreadLocalRandom;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.EntityEffect;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Manages per-player class assignment. Rolls a class for players without one when they join
 * while the SMP is running, and persists the mapping in players.yml in the plugin's data folder.
 */
public class ClassManager {

    private final TorreViaPlugin plugin;
    /**
     * Saved class per player, keyed by UUID. It mirrors the non-reserved top-level keys of the
     * store.
     */
    private final Map<UUID, PlayerClass> classes = new HashMap<>();
    /**
     * Players who have ever been given a class. Only their first assignment plays the give
     * effects, and clearClass never removes them from this set.
     */
    private final Set<UUID> givenOnce = new HashSet<>();
    private final File file;
    private final YamlConfiguration store;

    /**
     * Reserved top-level keys in players.yml. Every other top-level key is a player UUID mapped to
     * a class name.
     */
    private static final String SMP_STARTED_KEY = "__smp_started__";
    private static final String GIVEN_KEY = "__given__";

    private boolean smpStarted;

    public ClassManager(TorreViaPlugin plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "players.yml");
        if (!plugin.getDataFolder().exists()) plugin.getDataFolder().mkdirs();
        this.store = YamlConfiguration.loadConfiguration(file);
        this.smpStarted = store.getBoolean(SMP_STARTED_KEY, false);

        // Malformed UUID strings in the given list are skipped.
        for (String id : store.getStringList(GIVEN_KEY)) {
            try {
                givenOnce.add(UUID.fromString(id));
            } catch (Exception ignored) {
            }
        }

        for (String key : store.getKeys(false)) {
            // Skip the reserved keys so they are not parsed as player entries. Unknown class names
            // are dropped.
            if (SMP_STARTED_KEY.equals(key) || GIVEN_KEY.equals(key)) continue;
            PlayerClass c = PlayerClass.fromString(store.getString(key));
            if (c != null) classes.put(UUID.fromString(key), c);
        }
    }

    public boolean isSmpStarted() {
        return smpStarted;
    }

    /** Starts the SMP and rolls classes for all currently-online players. */
    public void startSmp() {
        this.smpStarted = true;
        store.set(SMP_STARTED_KEY, true);
        save();
        for (Player p : Bukkit.getOnlinePlayers()) {
            // Clearing first leaves set with no old class, so a roll equal to the previous class
            // still strips and re-grants instead of only topping up the staff.
            if (hasClass(p)) clearClass(p);
            rollFor(p);
        }
    }

    /** Stops the SMP. Existing classes remain assigned. */
    public void stopSmp() {
        this.smpStarted = false;
        store.set(SMP_STARTED_KEY, false);
        save();
    }

    /** Assigns a random class, distributes a fresh staff, and returns it. */
    public PlayerClass rollFor(Player player) {
        // Each class is equally likely. A roll equal to the current class only tops up the staff
        // via set.
        PlayerClass[] vals = PlayerClass.values();
        PlayerClass c = vals[ThreadLocalRandom.current().nextInt(vals.length)];
        set(player, c);
        player.sendMessage(Component.text("You were rolled as a ").color(NamedTextColor.AQUA)
                .append(c.displayName()));
        return c;
    }

    /** Rerolls a player by picking a random class, replacing any existing one. */
    public PlayerClass rerollFor(Player player) {
        PlayerClass[] vals = PlayerClass.values();
        PlayerClass c = vals[ThreadLocalRandom.current().nextInt(vals.length)];
        set(player, c);
        player.sendMessage(Component.text("You were rerolled into a ").color(NamedTextColor.LIGHT_PURPLE)
                .append(c.displayName()));
        return c;
    }

    public PlayerClass get(Player player) {
        return classes.get(player.getUniqueId());
    }

    public boolean hasClass(Player player) {
        return classes.containsKey(player.getUniqueId());
    }

    /** Assigns a class without auto-rolling. Strips old staves and passives and applies the new ones. */
    public void set(Player player, PlayerClass clazz) {
        // old is null on a first assignment, and removePassives ignores null.
        PlayerClass old = classes.get(player.getUniqueId());
        // With the same class nothing is stripped or saved; only the staff is ensured.
        if (old == clazz) {
            ensureStaff(player, clazz);
            return;
        }
        // Remove old passives and staves.
        removePassives(player, old);
        // Old passives go before the map changes, and the new ones are applied after saving, so
        // two classes' max health and flight never stack.
        removeAllStaves(player);

        classes.put(player.getUniqueId(), clazz);
        store.set(player.getUniqueId().toString(), clazz.name());
        // add returns true only the first time this UUID is seen. The whole set is then rewritten
        // as a string list.
        boolean firstEver = givenOnce.add(player.getUniqueId());
        if (firstEver) {
            List<String> ids = new ArrayList<>();
            for (UUID u : givenOnce) ids.add(u.toString());
            store.set(GIVEN_KEY, ids);
        }
        save();

        applyPassives(player, clazz);
        player.getInventory().addItem(StaffItems.create(plugin, clazz));
        if (firstEver) playGiveEffects(player);
    }

    /** Plays the totem animation and an ender-dragon death sound at the player's location. */
    private void playGiveEffects(Player player) {
        // Totem of Undying activation animation.
        player.playEffect(EntityEffect.TOTEM_RESURRECT);
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_ENDER_DRAGON_DEATH, 1f, 1f);
    }

    /** Removes the player's class entirely. */
    public void clearClass(Player player) {
        // old is null if the player had no class. Setting the key to null removes the entry from
        // the store.
        PlayerClass old = classes.remove(player.getUniqueId());
        store.set(player.getUniqueId().toString(), null);
        save();
        removePassives(player, old);
        removeAllStaves(player);
    }

    /**
     * Ensures the player has a staff of {@code clazz}. With the one-staff restriction, only adds one
     * if missing and removes staves of other classes; otherwise always adds one.
     */
    public void ensureStaff(Player player, PlayerClass clazz) {
        // Defaults to true when restrictions.one-staff is absent from the config.
        boolean oneStaff = plugin.getConfig().getBoolean("restrictions.one-staff", true);
        if (oneStaff) {
            // Count staves of the correct class.
            int matching = 0;
            for (ItemStack item : player.getInventory().getContents()) {
                if (StaffItems.typeOf(plugin, item) == clazz) matching++;
            }
            // A staff is added only when none of the right class is held, so extra right-class
            // staves are kept.
            if (matching == 0) player.getInventory().addItem(StaffItems.create(plugin, clazz));
            // Remove any staff of a non-class type.
            for (ItemStack item : player.getInventory().getContents()) {
                PlayerClass t = StaffItems.typeOf(plugin, item);
                // Inventory.remove(ItemStack) removes every stack equal to this one.
                if (t != null && t != clazz) player.getInventory().remove(item);
            }
        } else {
            player.getInventory().addItem(StaffItems.create(plugin, clazz));
        }
    }

    /** Apply class passives (max-health, flight). Safe to call on join. */
    public void applyPassives(Player player, PlayerClass clazz) {
        if (clazz == null) return;
        if (clazz == PlayerClass.DRUID) {
            AttributeInstance attr = player.getAttribute(Attribute.GENERIC_MAX_HEALTH);
            if (attr != null) {
                boolean firstGrant = attr.getBaseValue() != 24.0;
                attr.setBaseValue(24.0);
                // Heal by the 4 added points, capped at the new max: 18 becomes 22, and 22 becomes
                // 24. Only when they are first granted, so rejoining gives no free heal.
                if (firstGrant) player.setHealth(Math.min(player.getHealth() + 4.0, 24.0));
            }
        }
        // Creative and spectator are skipped so the flight those modes grant is not toggled.
        if (clazz == PlayerClass.MONK
                && player.getGameMode() != GameMode.CREATIVE
                && player.getGameMode() != GameMode.SPECTATOR) {
            player.setAllowFlight(true);
        }
    }

    public void removePassives(Player player, PlayerClass clazz) {
        if (clazz == null) return;
        if (clazz == PlayerClass.DRUID) {
            AttributeInstance attr = player.getAttribute(Attribute.GENERIC_MAX_HEALTH);
            if (attr != null) {
                attr.setBaseValue(20.0);
                // Health above the restored max of 20 is clamped, so 23 becomes 20.
                if (player.getHealth() > 20.0) player.setHealth(20.0);
            }
        }
        if (clazz == PlayerClass.MONK
                && player.getGameMode() != GameMode.CREATIVE
                && player.getGameMode() != GameMode.SPECTATOR) {
            player.setAllowFlight(false);
            player.setFlying(false);
        }
    }

    public void removeAllStaves(Player player) {
        for (ItemStack item : player.getInventory().getContents()) {
            if (item == null) continue;
            // Only blaze rods that StaffItems.typeOf recognises are removed.
            if (item.getType() == Material.BLAZE_ROD && StaffItems.typeOf(plugin, item) != null) {
                player.getInventory().remove(item);
            }
        }
    }

    /** Reapply passives on join based on saved class. If the SMP is active and the player lacks
     *  a class, roll one. */
    public void reapplyOnJoin(Player player) {
        PlayerClass c = get(player);
        if (c != null) {
            // A saved class only gets its passives reapplied on join; no staff is granted here.
            applyPassives(player, c);
            return;
        }
        // Players without a class roll only while the SMP is running.
        if (smpStarted) {
            rollFor(player);
        }
    }

    private void save() {
        try {
            // Every change rewrites the whole file synchronously. A failure is logged and the
            // in-memory state is kept.
            store.save(file);
        } catch (IOException e) {
            Bukkit.getLogger().warning("[TorreVia] Failed to save players.yml: " + e.getMessage());
        }
    }
}
