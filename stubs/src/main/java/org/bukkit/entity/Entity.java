/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.entity;

import java.util.Locale;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.EntityEffect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.util.Vector;

/** Every entity's box is 0.6 wide and 1.8 tall, standing on its location. */
public class Entity {
    private static int nextId = 1;

    private final int id = nextId++;
    private final UUID uuid;
    protected Location location;
    protected Vector velocity = new Vector(0, 0, 0);
    private final PersistentDataContainer pdc = new PersistentDataContainer();
    private boolean removed;

    public Entity(Location location) {
        this(location, UUID.randomUUID());
    }

    protected Entity(Location location, UUID uuid) {
        this.location = location.clone();
        this.uuid = uuid;
    }

    public int getEntityId() { return id; }
    public UUID getUniqueId() { return uuid; }
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    public Vector getVelocity() { return velocity.clone(); }
    public void setVelocity(Vector v) { velocity = v.clone(); }
    public PersistentDataContainer getPersistentDataContainer() { return pdc; }
    /** Falls hurt no one in the stand-in, so there is no distance to keep. */
    public void setFallDistance(float d) { }
    public boolean isValid() { return !removed; }

    public String getName() {
        return getClass().getSimpleName().toLowerCase(Locale.ROOT);
    }

    /** On the ground when standing on the top of the stone, y = 64. */
    public boolean isOnGround() {
        return location.getY() <= World.GROUND + 1e-6;
    }

    public boolean teleport(Location to) {
        location = to.clone();
        return true;
    }

    public void remove() {
        removed = true;
        getWorld().removeEntity(this);
    }

    public void playEffect(EntityEffect effect) {
        Bukkit.getServer().print("[server] effect " + effect + " on " + getName());
    }

    /** Whether the point lies in this entity's box grown by {@code grow} on every side. */
    public boolean contains(Vector p, double grow) {
        double half = 0.3 + grow;
        return Math.abs(p.getX() - location.getX()) <= half && Math.abs(p.getZ() - location.getZ()) <= half
                && p.getY() >= location.getY() - grow && p.getY() <= location.getY() + 1.8 + grow;
    }

    /** One tick of movement: gravity and air drag in the air, friction on the ground. */
    public void tick() {
        location.add(velocity);
        if (location.getY() <= World.GROUND) {
            location.setY(World.GROUND);
            velocity = new Vector(velocity.getX() * 0.6, Math.max(0, nextSpeedY(velocity.getY())), velocity.getZ() * 0.6);
        } else {
            velocity = new Vector(velocity.getX() * 0.91, nextSpeedY(velocity.getY()), velocity.getZ() * 0.91);
        }
    }

    protected double nextSpeedY(double vy) {
        return (vy - 0.08) * 0.98;
    }
}
