/*
 * Holds the Ranger abilities. laser gates on energy and cooldown, then runs a task every tick that
 * ray-traces from the eyes, draws a particle line and damages the entity hit. windCharge and
 * onWindImpact both feed applyWindImpact: the first centres the burst on the caster's feet, the
 * second on a projectile with its player shooter, if any. The burst pushes every entity in a box
 * around the centre, caster included, by adding to its velocity.
 */
package com.torrevia.abilities;

import com.torrevia.StaffDamage;
import com.torrevia.TorreViaPlugin;

import org.bukkit.FluidCollisionMode;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

public class RangerAbilities {

    private final TorreViaPlugin plugin;

    public RangerAbilities(TorreViaPlugin plugin) {
        this.plugin = plugin;
    }

    /** Laser beam in the look direction, damaging the first living entity hit each tick. */
    public void laser(Player player) {
        if (!plugin.energy().requireUsable(player)) {
            return;
        }
        double scale = plugin.energy().scale(player);
        double cd = plugin.getConfig().getDouble("ranger.laser.cooldown", 5.0);
        int dur = plugin.getConfig().getInt("ranger.laser.duration-ticks", 40);
        double range = plugin.getConfig().getDouble("ranger.laser.range", 30.0);
        // Damage is scaled once at cast time and stays fixed for the whole beam.
        double dpt = plugin.getConfig().getDouble("ranger.laser.damage-per-tick", 0.5) * scale;
        if (!plugin.cooldowns().check(player, "ranger.laser", cd)) {
            return;
        }

        player.getWorld().playSound(player.getLocation(), Sound.BLOCK_BEACON_POWER_SELECT, 0.8f, 1.6f);
        new BukkitRunnable() {
            int ticks = 0;

            @Override
            public void run() {
                // Post-increment lets the task run for ticks 0 to dur-1 and cancel on the next
                // run. The default 40 gives 40 beam ticks.
                if (!player.isOnline() || ticks++ >= dur) {
                    cancel();
                    return;
                }
                // The eye location is re-read each tick, so the beam follows the player's aim.
                Location start = player.getEyeLocation();
                Vector dir = start.getDirection().normalize();
                // Fluids are ignored, passable blocks are skipped, entity boxes are widened by
                // 0.1, and the caster is excluded. The result may be a block or an entity.
                RayTraceResult hit = player.getWorld().rayTrace(start, dir, range,
                        FluidCollisionMode.NEVER, true, 0.1, e -> !e.equals(player));
                double len = range;
                if (hit != null && hit.getHitPosition() != null) {
                    len = start.toVector().distance(hit.getHitPosition());
                }
                // Particle line.
                for (double d = 0.5; d < len; d += 0.4) {
                    Location p = start.clone().add(dir.clone().multiply(d));
                    p.getWorld().spawnParticle(Particle.END_ROD, p, 1, 0, 0, 0, 0);
                }
                // A block hit only shortens the beam; damage needs an entity hit.
                if (hit != null && hit.getHitEntity() instanceof LivingEntity le) {
                    StaffDamage.damage(plugin, le, dpt, player);
                }
            }
        }.runTaskTimer(plugin, 0L, 1L);
    }

    /**
     * Wind burst centred on the player's location. When on the ground the
     * player is nudged up slightly first, and is pushed by the burst as well.
     */
    public void windCharge(Player player) {
        if (!plugin.energy().requireUsable(player)) {
            return;
        }
        double cd = plugin.getConfig().getDouble("ranger.wind.cooldown", 4.0);
        if (!plugin.cooldowns().check(player, "ranger.wind", cd)) {
            return;
        }

        // The burst centre is taken before the ground nudge, so it stays at the caster's original
        // feet.
        Location impactLoc = player.getLocation();
        player.getWorld().playSound(impactLoc, Sound.ENTITY_WIND_CHARGE_THROW, 1.0f, 1.0f);
        if (player.isOnGround()) {
            player.teleport(player.getLocation().add(0, 0.05, 0));
        }
        applyWindImpact(impactLoc, player);
    }

    /** Applies the wind burst at a projectile's location. */
    public void onWindImpact(Projectile projectile) {
        // Projectiles without a player shooter pass null, which leaves the push unscaled.
        Player shooter = (projectile.getShooter() instanceof Player p) ? p : null;
        applyWindImpact(projectile.getLocation(), shooter);
    }

    private void applyWindImpact(Location loc, Player caster) {
        double radius = plugin.getConfig().getDouble("ranger.wind.radius", 4.0);
        double push = plugin.getConfig().getDouble("ranger.wind.push-strength", 2.2);
        if (caster != null) {
            push *= plugin.energy().scale(caster);
        }

        loc.getWorld().spawnParticle(Particle.EXPLOSION, loc, 1);
        loc.getWorld().spawnParticle(Particle.CLOUD, loc, 40, radius * 0.4, 0.2, radius * 0.4, 0.1);
        loc.getWorld().playSound(loc, Sound.ENTITY_WIND_CHARGE_WIND_BURST, 1.0f, 1.0f);

        // The box search includes non-living entities such as items, and the caster too.
        for (Entity e : loc.getWorld().getNearbyEntities(loc, radius, radius, radius)) {
            Vector away = e.getLocation().toVector().subtract(loc.toVector());
            double dist = away.length();
            // An entity exactly at the centre has no direction and is pushed straight up.
            if (dist == 0) {
                away = new Vector(0, 1, 0);
            } else {
                away.normalize();
            }
            // The push falls off linearly and is floored at 0.2. With radius 4 and push 2.2,
            // distance 1 gives factor 0.75 and speed 1.65, while distance 3.5 gives 0.125, raised
            // to 0.2. Box corners beyond the radius also get 0.2.
            double factor = Math.max(0.2, 1.0 - (dist / radius));
            away.multiply(push * factor);
            // Guarantee an upward kick proportional to the falloff.
            away.setY(Math.max(away.getY(), 0.55 * factor));
            // The push is added to the entity's current velocity rather than replacing it.
            e.setVelocity(e.getVelocity().add(away));
            if (e instanceof Player p) {
                // Clears the player's accumulated fall distance at the moment of the push.
                p.setFallDistance(0f);
            }
        }
    }
}
