package com.torrevia;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

/**
 * Tracks staff ability cooldowns per player and shows a boss bar with the remaining time
 * until they can use the ability again. The bar is hidden automatically once the cooldown ends.
 */
public class CooldownManager {

    private final TorreViaPlugin plugin;
    // player uuid -> ability key -> expires at (ms)
    private final Map<UUID, Map<String, Long>> cooldowns = new HashMap<>();
    // player uuid -> ability key -> bar
    private final Map<UUID, Map<String, Display>> displays = new HashMap<>();

    public CooldownManager(TorreViaPlugin plugin) {
        this.plugin = plugin;
        // Runs every server tick, 20 per second, to count bars down and hide expired ones.
        Bukkit.getScheduler().runTaskTimer(plugin, this::tick, 1L, 1L);
    }

    /**
     * Returns {@code true} if the player can use the ability (and starts a new cooldown).
     * Otherwise returns {@code false} and shows the boss bar with the remaining time.
     */
    public boolean check(Player player, String key, double seconds) {
        long now = System.currentTimeMillis();
        Map<String, Long> map = cooldowns.computeIfAbsent(player.getUniqueId(), k -> new HashMap<>());
        Long until = map.get(key);
        // Fractional seconds are truncated to whole milliseconds, so 2.5 becomes 2500.
        long totalMs = (long) (seconds * 1000.0);
        // A denied use only shows the remaining time. It does not restart the cooldown.
        if (until != null && until > now) {
            showOrUpdate(player, key, until - now, totalMs);
            return false;
        }
        // A zero-second cooldown expires at once, and its bar is hidden on the next tick.
        long expiresAt = now + totalMs;
        map.put(key, expiresAt);
        showOrUpdate(player, key, totalMs, totalMs);
        return true;
    }

    /** Clears all cooldowns and boss bars for this player. */
    public void clear(UUID id) {
        cooldowns.remove(id);
        Map<String, Display> d = displays.remove(id);
        if (d != null) {
            for (Display disp : d.values()) {
                if (disp.bar != null) {
                    disp.bar.setVisible(false);
                    disp.bar.removeAll();
                }
            }
        }
    }

    private void showOrUpdate(Player player, String key, long remainingMs, long totalMs) {
        Map<String, Display> playerDisplays = displays.computeIfAbsent(player.getUniqueId(), u -> new HashMap<>());
        Display d = playerDisplays.computeIfAbsent(key, k -> new Display());
        d.key = key;
        d.expiresAt = System.currentTimeMillis() + remainingMs;
        // At least 1 ms so updateBar never divides by zero.
        d.totalMs = Math.max(1, totalMs);
        if (d.bar == null) {
            // One bar per player and key, created once and reused. Its color is fixed at creation.
            d.bar = Bukkit.createBossBar(formatTitle(key, remainingMs / 1000.0), colorFor(key), BarStyle.SOLID);
        }
        if (!d.bar.getPlayers().contains(player)) {
            d.bar.addPlayer(player);
        }
        d.bar.setVisible(true);
        updateBar(d);
    }

    private void tick() {
        long now = System.currentTimeMillis();
        var it = displays.entrySet().iterator();
        while (it.hasNext()) {
            var entry = it.next();
            Map<String, Display> playerDisplays = entry.getValue();
            var dit = playerDisplays.entrySet().iterator();
            while (dit.hasNext()) {
                Display d = dit.next().getValue();
                if (now >= d.expiresAt) {
                    if (d.bar != null) {
                        d.bar.setVisible(false);
                        d.bar.removeAll();
                    }
                    // Only the bar entry is dropped. The expiry in cooldowns stays until it is
                    // overwritten or clear runs.
                    dit.remove();
                    continue;
                }
                updateBar(d);
            }
            if (playerDisplays.isEmpty()) it.remove();
        }
    }

    private void updateBar(Display d) {
        long now = System.currentTimeMillis();
        long remainingMs = Math.max(0, d.expiresAt - now);
        double remaining = remainingMs / 1000.0;
        // Fraction left, clamped to 0..1: 1500 ms left of 3000 gives 0.5.
        double progress = Math.min(1.0, Math.max(0.0, (double) remainingMs / d.totalMs));
        d.bar.setProgress(progress);
        d.bar.setTitle(formatTitle(d.key, remaining));
    }

    private static String formatTitle(String key, double remainingSeconds) {
        // Drop the leading "wizard." / "mage." etc. for a cleaner title.
        int dot = key.lastIndexOf('.');
        String shortName = dot >= 0 ? key.substring(dot + 1) : key;
        // A key of "wizard.LIGHTNING" with 1.34 s left gives "Lightning — 1.3s".
        String display = shortName.isEmpty() ? shortName :
                Character.toUpperCase(shortName.charAt(0)) + shortName.substring(1).toLowerCase(Locale.ROOT);
        return String.format("%s — %.1fs", display, remainingSeconds);
    }

    private static BarColor colorFor(String key) {
        // Per-class colors; anything else falls back to yellow.
        if (key.startsWith("wizard.")) return BarColor.BLUE;
        if (key.startsWith("mage."))   return BarColor.RED;
        if (key.startsWith("monk."))   return BarColor.YELLOW;
        if (key.startsWith("druid."))  return BarColor.GREEN;
        if (key.startsWith("ranger."))  return BarColor.WHITE;
        // Reroller: purple to match the reroller item.
        if (key.equals("reroller"))     return BarColor.PURPLE;
        return BarColor.YELLOW;
    }

    private static class Display {
        BossBar bar;
        String key;
        long expiresAt;
        long totalMs;
    }
}
