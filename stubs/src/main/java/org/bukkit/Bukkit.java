/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import net.kyori.adventure.text.Component;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() { return server; }
    /**
     * Replaces any earlier server, whereas Bukkit throws once a server is set.
     */
    public static void setServer(Server s) { server = s; }
    public static Logger getLogger() { return Logger.getLogger("Minecraft"); }
    public static BukkitScheduler getScheduler() { return server.getScheduler(); }
    public static PluginManager getPluginManager() { return server.getPluginManager(); }
    public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
    public static Player getPlayerExact(String name) { return server.getPlayerExact(name); }

    public static BossBar createBossBar(String title, BarColor color, BarStyle style) {
        return server.createBossBar(title, color, style);
    }

    public static Inventory createInventory(InventoryHolder holder, int size, Component title) {
        // The title is ignored here, whereas Paper gives the inventory that title.
        return new Inventory(holder, InventoryType.CHEST, size, size);
    }
}
