/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

/** A player's UUID derives from their name, as on an offline-mode server. */
public class Player extends HumanEntity implements CommandSender {
    private final String name;
    private boolean online;
    private boolean dead;
    private boolean sneaking;
    private boolean allowFlight;
    private boolean flying;

    public Player(String name, Location location) {
        super(location, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.name = name;
    }

    @Override
    public String getName() { return name; }
    public boolean isOnline() { return online; }
    public void setOnline(boolean online) { this.online = online; }
    public boolean isDead() { return dead; }
    public boolean isSneaking() { return sneaking; }
    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
    public boolean getAllowFlight() { return allowFlight; }
    public boolean isFlying() { return flying; }

    public void setAllowFlight(boolean allow) {
        allowFlight = allow;
        if (!allow) flying = false;
    }

    public void setFlying(boolean fly) {
        if (fly && !allowFlight) throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        flying = fly;
    }

    @Override
    public void sendMessage(Component message) {
        sendMessage(PlainTextComponentSerializer.plainText().serialize(message));
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[" + name + "] " + message);
    }

    public void sendActionBar(Component message) {
        Bukkit.getServer().print("[" + name + "] (action bar) " + PlainTextComponentSerializer.plainText().serialize(message));
    }

    /**
     * Only the sound's name is printed, and location, volume and pitch are ignored, while Paper
     * plays the sound at that spot.
     */
    public void playSound(Location at, Sound sound, float volume, float pitch) {
        Bukkit.getServer().print("[" + name + "] sound " + sound);
    }

    @Override
    public boolean isOp() {
        return Bukkit.getServer().isOp(name);
    }

    @Override
    public boolean hasPermission(String permission) {
        return Bukkit.getServer().hasPermission(this, permission);
    }

    /**
     * What the death event leaves in the drops falls here, and what it keeps stays in its slot; the
     * player waits for respawn.
     */
    @Override
    protected void die() {
        closeInventory();
        List<ItemStack> drops = new ArrayList<>();
        for (ItemStack item : getInventory().getContents()) {
            if (item != null) drops.add(item);
        }
        Bukkit.getServer().print("[server] " + name + " died");
        PlayerDeathEvent event = Bukkit.getPluginManager().callEvent(new PlayerDeathEvent(this, drops));
        for (ItemStack item : event.getDrops()) getWorld().dropItemNaturally(getLocation(), item);
        ItemStack[] contents = getInventory().getContents();
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] != null && !event.getItemsToKeep().remove(contents[i])) getInventory().setItem(i, null);
        }
        effects.clear();
        dead = true;
        // The player leaves the world's entity list until respawn, while in Paper a dead player
        // stays in the world until it respawns.
        getWorld().removeEntity(this);
    }

    /** Back at spawn with full health. */
    public void respawn() {
        dead = false;
        killer = null;
        setHealth(getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue());
        setVelocity(new org.bukkit.util.Vector(0, 0, 0));
        teleport(getWorld().getSpawnLocation());
        getWorld().addEntity(this);
        Bukkit.getPluginManager().callEvent(new PlayerRespawnEvent(this));
    }
}
