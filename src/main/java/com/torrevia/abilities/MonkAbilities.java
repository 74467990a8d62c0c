/*
 * Holds the Monk movement abilities. Both public methods follow the same order: an energy gate,
 * then config reads with the strength values multiplied by the energy scale, then a cooldown
 * check, and only then any effect. dash sets one velocity and is done. leap launches the player
 * toward the nearest other player, or along the look direction when there is none, then starts a
 * per-tick task that watches for the landing and calls shockwave once. shockwave damages and
 * knocks back living entities around the player's landing spot.
 */
package com.torrevia.abilities;

import com.torrevia.StaffDamage;
import com.torrevia.TorreViaPlugin;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class MonkAbilities {

    private final TorreViaPlugin plugin;

    public MonkAbilities(TorreViaPlugin plugin) {
        this.plugin = plugin;
    }

    /** A fast horizontal dash in the look direction with a small hop when on the ground. */
    public void dash(Player player) {
        if (!plugin.energy().requireUsable(player)) {
            return;
        }
        // The energy scale multiplies strength, damage and knockback only; cooldowns stay
        // unscaled.
        double scale = plugin.energy().scale(player);
        double cd = plugin.getConfig().getDouble("monk.dash.cooldown", 0.4);
        double power = plugin.getConfig().getDouble("monk.dash.strength", 1.6) * scale;
        if (!plugin.cooldowns().check(player, "monk.dash", cd)) {
            return;
        }

        Vector dir = player.getLocation().getDirection().clone();
        dir.setY(0);
        // When the player looks straight up or down, the flattened direction is about (0,0,0), and
        // normalizing it would give NaN components.
        if (dir.lengthSquared() < 1.0E-4) {
            dir = player.getLocation().getDirection();
            dir.setY(0);
            if (dir.lengthSquared() < 1.0E-4) {
                // The last fallback is world +Z, so a dash while looking straight up or down goes
                // south.
                dir = new Vector(0, 0, 1);
            }
        }
        // Normalizing first makes the horizontal speed equal to power: the default 1.6 at scale
        // 0.5 gives 0.8.
        dir.normalize().multiply(power);
        if (player.isOnGround()) {
            // Y is set after scaling, so the ground hop is always 0.2 whatever the energy scale.
            dir.setY(0.2);
        }
        player.setVelocity(dir);
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_ENDER_DRAGON_FLAP, 0.6f, 1.8f);
        player.getWorld().spawnParticle(Particle.SWEEP_ATTACK, player.getLocation().add(0, 1, 0), 1);
    }

    /** Leap toward the nearest player in range; creates a shockwave on landing. */
    public void leap(Player player) {
        if (!plugin.energy().requireUsable(player)) {
            return;
        }
        double scale = plugin.energy().scale(player);
        double cd = plugin.getConfig().getDouble("monk.leap.cooldown", 6.0);
        double searchRange = plugin.getConfig().getDouble("monk.leap.search-range", 40.0);
        double upward = plugin.getConfig().getDouble("monk.leap.arc-up", 0.9) * scale;
        double forward = plugin.getConfig().getDouble("monk.leap.forward", 1.8) * scale;
        double waveRadius = plugin.getConfig().getDouble("monk.leap.shockwave-radius", 4.0);
        double waveDmg = plugin.getConfig().getDouble("monk.leap.shockwave-damage", 6.0) * scale;
        double knock = plugin.getConfig().getDouble("monk.leap.shockwave-knockback", 1.4) * scale;
        if (!plugin.cooldowns().check(player, "monk.leap", cd)) {
            return;
        }

        Player target = null;
        // Squared distances are compared, so the range is squared too: the default 40 becomes
        // 1600.
        double best = Double.MAX_VALUE;
        for (Player other : player.getWorld().getPlayers()) {
            if (other.equals(player)) {
                continue;
            }
            double d = other.getLocation().distanceSquared(player.getLocation());
            if (d < best && d <= searchRange * searchRange) {
                best = d;
                target = other;
            }
        }

        if (target == null) {
            // The full look vector is used here, pitch included, and its Y is then overwritten.
            // Looking 60° down halves the horizontal push: 1.8 becomes 0.9.
            Vector v = player.getLocation().getDirection().multiply(forward);
            v.setY(upward);
            player.setVelocity(v);
        } else {
            Vector toTarget = target.getLocation().toVector().subtract(player.getLocation().toVector());
            toTarget.setY(0);
            // A target straight above or below leaves a zero vector, so normalize is skipped and
            // the leap is purely vertical.
            if (toTarget.lengthSquared() > 0) {
                toTarget.normalize();
            }
            toTarget.multiply(forward);
            toTarget.setY(upward);
            player.setVelocity(toTarget);
        }
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_PHANTOM_FLAP, 1.0f, 0.8f);

        // Detect landing to trigger shockwave.
        new BukkitRunnable() {
            int ticks = 0;
            // The shockwave may fire only after a ground-to-air-to-ground sequence. Without this
            // flag, a player who still reads as on ground at the first check would trigger it at
            // once.
            boolean leftGround = false;

            @Override
            public void run() {
                if (!player.isOnline()) {
                    cancel();
                    return;
                }
                ticks++;
                if (!leftGround && !player.isOnGround()) {
                    leftGround = true;
                }
                if (leftGround && player.isOnGround()) {
                    // Radius, damage and knockback are the values captured at cast time.
                    shockwave(player, waveRadius, waveDmg, knock);
                    cancel();
                } else if (ticks > 200) {
                    cancel();
                }
            }
        }.runTaskTimer(plugin, 2L, 1L);
    }

    private void shockwave(Player player, double radius, double dmg, double knock) {
        Location loc = player.getLocation();
        loc.getWorld().spawnParticle(Particle.EXPLOSION_EMITTER, loc, 1);
        loc.getWorld().spawnParticle(Particle.CLOUD, loc, 60, radius * 0.4, 0.2, radius * 0.4, 0.05);
        loc.getWorld().playSound(loc, Sound.ENTITY_GENERIC_EXPLODE, 1.0f, 1.2f);

        // The search is a box extending radius along each axis, not a sphere, so corner entities
        // up to radius×√3 away are hit.
        for (Entity e : loc.getWorld().getNearbyEntities(loc, radius, radius, radius)) {
            if (e.equals(player) || !(e instanceof LivingEntity le)) {
                continue;
            }
            StaffDamage.damage(plugin, le, dmg, player);
            Vector away = e.getLocation().toVector().subtract(loc.toVector());
            // An entity at exactly the landing point has no direction, so it is pushed straight
            // up.
            if (away.lengthSquared() == 0) {
                away = new Vector(0, 1, 0);
            }
            away.normalize().multiply(knock);
            // Y is overwritten after scaling, so the lift is always 0.6. In the straight-up
            // fallback this leaves no horizontal push.
            away.setY(0.6);
            e.setVelocity(away);
        }
    }
}
