/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

/** The stand-in's one flat world: solid below y = 64, open above, spawn at 0 64 0. */
public class World {
    public static final int GROUND = 64;

    private final List<Entity> entities = new ArrayList<>();

    public Location getSpawnLocation() { return new Location(this, 0, GROUND, 0); }
    public List<Entity> getEntities() { return new ArrayList<>(entities); }

    public List<Player> getPlayers() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p) out.add(p);
        return out;
    }

    public void addEntity(Entity e) {
        if (!entities.contains(e)) entities.add(e);
    }

    public void removeEntity(Entity e) {
        entities.remove(e);
    }

    /** Entities whose box meets the box of these half sizes around loc. */
    public List<Entity> getNearbyEntities(Location loc, double dx, double dy, double dz) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities) {
            Location l = e.getLocation();
            if (Math.abs(l.getX() - loc.getX()) <= dx + 0.3 && Math.abs(l.getZ() - loc.getZ()) <= dz + 0.3
                    && l.getY() <= loc.getY() + dy && l.getY() + 1.8 >= loc.getY() - dy) out.add(e);
        }
        return out;
    }

    public RayTraceResult rayTrace(Location start, Vector direction, double maxDistance, FluidCollisionMode fluids,
                                   boolean ignorePassable, double raySize, Predicate<Entity> filter) {
        Vector dir = direction.clone().normalize();
        for (double d = 0.05; d <= maxDistance; d += 0.05) {
            Vector p = start.toVector().add(dir.clone().multiply(d));
            if (p.getY() < GROUND) return new RayTraceResult(p, null);
            // A null filter skips entities entirely here, so only the ground can be hit, while in
            // Paper a null filter lets every entity count.
            if (filter == null) continue;
            for (Entity e : entities) {
                if (filter.test(e) && e.contains(p, raySize)) return new RayTraceResult(p, e);
            }
        }
        return null;
    }

    public RayTraceResult rayTraceBlocks(Location start, Vector direction, double maxDistance, FluidCollisionMode fluids,
                                         boolean ignorePassable) {
        return rayTrace(start, direction, maxDistance, fluids, ignorePassable, 0, null);
    }

    public void strikeLightningEffect(Location at) {
        Bukkit.getServer().print("[server] lightning at " + at);
    }

    public void playSound(Location at, Sound sound, float volume, float pitch) {
        Bukkit.getServer().print("[server] sound " + sound + " at " + at);
    }

    /**
     * This and the two overloads below show nothing, unlike Paper, which sends the particles to
     * nearby players.
     */
    public void spawnParticle(Particle particle, Location at, int count) {
    }

    public void spawnParticle(Particle particle, Location at, int count, double dx, double dy, double dz) {
    }

    public void spawnParticle(Particle particle, Location at, int count, double dx, double dy, double dz, double extra) {
    }

    public Item dropItemNaturally(Location at, ItemStack stack) {
        // The item lands exactly at the location, while Paper moves a naturally dropped item by a
        // small random offset.
        return dropItem(at, stack, 10);
    }

    public Item dropItem(Location at, ItemStack stack, int pickupDelay) {
        Item item = new Item(at, stack, pickupDelay);
        addEntity(item);
        return item;
    }

    /** Moves everything one tick, then lets players pick up what lies within 1.5 blocks. */
    public void tick() {
        for (Entity e : getEntities()) {
            if (entities.contains(e)) e.tick();
        }
        for (Player p : getPlayers()) {
            for (Entity e : getEntities()) {
                if (!(e instanceof Item item) || item.getPickupDelay() > 0 || !item.isValid()
                        || item.getLocation().distance(p.getLocation()) > 1.5) continue;
                var left = p.getInventory().addItem(item.getItemStack());
                if (left.isEmpty()) item.remove();
                else item.getItemStack().setAmount(left.get(0).getAmount());
                Bukkit.getServer().print("[server] " + p.getName() + " picked up " + item.getItemStack().plainName());
            }
        }
    }
}
