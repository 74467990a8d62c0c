/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.entity;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.Vector;

public class LivingEntity extends Entity implements ProjectileSource {
    private final AttributeInstance maxHealth = new AttributeInstance(20.0);
    private double health = 20.0;
    protected final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    protected Player killer;

    public LivingEntity(Location location) {
        super(location);
    }

    protected LivingEntity(Location location, UUID uuid) {
        super(location, uuid);
    }

    public double getHealth() { return health; }
    public Player getKiller() { return killer; }

    /**
     * The argument is ignored and every attribute gives the one max-health instance, unlike Paper,
     * where each attribute has its own.
     */
    public AttributeInstance getAttribute(Attribute attribute) {
        return maxHealth;
    }

    public void setHealth(double health) {
        if (health < 0 || health > maxHealth.getValue()) throw new IllegalArgumentException("Health must be between 0 and " + maxHealth.getValue());
        this.health = health;
        if (health == 0) die();
    }

    public void damage(double amount) {
        damage(amount, null);
    }

    /** A player source is kept as the killer. */
    public void damage(double amount, Entity source) {
        // No damage event is fired, and armor and invulnerability ticks play no part, unlike
        // Paper.
        if (health <= 0 || !isValid()) return;
        if (source instanceof Player p) killer = p;
        health = Math.max(0, health - amount);
        if (health == 0) die();
    }

    protected void die() {
        remove();
    }

    /**
     * The height is fixed at 1.62 for every living entity, while Paper gives each type, and a
     * sneaking player, its own height.
     */
    public double getEyeHeight() {
        return 1.62;
    }

    public Location getEyeLocation() {
        return getLocation().add(0, getEyeHeight(), 0);
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects.values()); }

    public <T extends Projectile> T launchProjectile(Class<? extends T> type) {
        return launchProjectile(type, getEyeLocation().getDirection());
    }

    /** Spawns the projectile at the eyes, flying with this velocity. */
    @Override
    public <T extends Projectile> T launchProjectile(Class<? extends T> type, Vector velocity) {
        try {
            T p = type.getConstructor(Location.class).newInstance(getEyeLocation());
            p.setShooter(this);
            p.setVelocity(velocity);
            getWorld().addEntity(p);
            return p;
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
            throw new IllegalArgumentException(type + " cannot be launched", e);
        }
    }

    /** Effects count down; levitation lifts instead of letting gravity pull. */
    @Override
    public void tick() {
        super.tick();
        effects.replaceAll((t, e) -> new PotionEffect(t, e.getDuration() - 1, e.getAmplifier()));
        effects.values().removeIf(e -> e.getDuration() <= 0);
    }

    @Override
    protected double nextSpeedY(double vy) {
        PotionEffect lev = effects.get(PotionEffectType.LEVITATION);
        return lev == null ? super.nextSpeedY(vy) : vy + (0.05 * (lev.getAmplifier() + 1) - vy) * 0.2;
    }
}
