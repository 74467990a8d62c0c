/*
 * Holds the Wizard abilities. Each public method checks energy, then the cooldown, before acting.
 * bolt ray-traces the crosshair, shows a visual lightning strike there and damages living entities
 * in a small box. teleport finds how far the player can go before a block, damages every living
 * entity once along that line, then steps backward from the end until it finds two passable
 * blocks. It teleports the player there, keeping their facing.
 */
package com.torrevia.abilities;

import com.torrevia.StaffDamage;
import com.torrevia.TorreViaPlugin;

import java.util.HashSet;
import java.util.Set;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.FluidCollisionMode;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

public class WizardAbilities {

    private final TorreViaPlugin plugin;

    public WizardAbilities(TorreViaPlugin plugin) {
        this.plugin = plugin;
    }

    /** Strikes a lightning bolt at the player's crosshair, damaging nearby living entities. */
    public void bolt(Player player) {
        if (!plugin.energy().requireUsable(player)) {
            return;
        }
        double cd = plugin.getConfig().getDouble("wizard.bolt.cooldown", 3.0);
        double range = plugin.getConfig().getDouble("wizard.bolt.range", 60.0);
        if (!plugin.cooldowns().check(player, "wizard.bolt", cd)) {
            return;
        }

        double scale = plugin.energy().scale(player);
        RayTraceResult hit = player.getWorld().rayTrace(player.getEyeLocation(),
                player.getEyeLocation().getDirection(), range,
                FluidCollisionMode.NEVER, true, 0.2, e -> !e.equals(player));
        Location target;
        if (hit != null && hit.getHitPosition() != null) {
            // The hit position may lie on an entity or on a block face.
            target = hit.getHitPosition().toLocation(player.getWorld());
        } else {
            // On a miss the bolt lands at full range along the look direction, possibly in
            // mid-air.
            target = player.getEyeLocation().add(player.getEyeLocation().getDirection().multiply(range));
        }

        // The lightning effect is visual only, so all damage comes from the loop below.
        player.getWorld().strikeLightningEffect(target);
        double boltDamage = plugin.getConfig().getDouble("wizard.bolt.damage", 6.0) * scale;
        // The damage area is a box of ±3 blocks on each axis around the strike point.
        for (Entity e : target.getWorld().getNearbyEntities(target, 3, 3, 3)) {
            if (e instanceof LivingEntity le) {
                StaffDamage.damage(plugin, le, boltDamage, player);
            }
        }
    }

    /**
     * Line teleport: teleports the player up to a max range, damaging every
     * living entity along the teleportation track (a swept line).
     */
    public void teleport(Player player) {
        if (!plugin.energy().requireUsable(player)) {
            return;
        }
        double cd = plugin.getConfig().getDouble("wizard.teleport.cooldown", 8.0);
        double range = plugin.getConfig().getDouble("wizard.teleport.range", 30.0);
        double pathDmg = plugin.getConfig().getDouble("wizard.teleport.path-damage", 4.0) * plugin.energy().scale(player);
        if (!plugin.cooldowns().check(player, "wizard.teleport", cd)) {
            return;
        }

        Location start = player.getEyeLocation();
        Vector dir = start.getDirection().normalize();

        // Only blocks are traced, so entities never shorten the path. Passable blocks are ignored.
        RayTraceResult block = player.getWorld().rayTraceBlocks(start, dir, range,
                FluidCollisionMode.NEVER, true);
        double maxDist = range;
        if (block != null && block.getHitPosition() != null) {
            // The path stops 0.5 short of the block face: a wall at 10 gives 9.5.
            maxDist = start.toVector().distance(block.getHitPosition()) - 0.5;
        }
        // A wall closer than 1.5 blocks still yields a distance of 1, and the walk-back loop below
        // then looks for open space.
        if (maxDist < 1) {
            maxDist = 1;
        }

        // Sweep damage along the path.
        Set<Entity> hit = new HashSet<>();
        double step = 0.5;
        // With maxDist 30 the loop samples d = 0, 0.5, …, 30, which is 61 points.
        for (double d = 0; d <= maxDist; d += step) {
            Location point = start.clone().add(dir.clone().multiply(d));
            point.getWorld().spawnParticle(Particle.ELECTRIC_SPARK, point, 4, 0.1, 0.1, 0.1, 0.05);
            for (Entity e : point.getWorld().getNearbyEntities(point, 0.8, 0.8, 0.8)) {
                if (!e.equals(player) && !hit.contains(e) && e instanceof LivingEntity le) {
                    StaffDamage.damage(plugin, le, pathDmg, player);
                    hit.add(e);
                }
            }
        }

        // Find a safe destination by walking back from the max point toward the
        // player until the block there and the one above are both passable.
        Location dest = start.clone().add(dir.clone().multiply(maxDist));
        // Drops from eye height by one block to approximate the feet.
        dest.setY(dest.getY() - 1.0);
        // Each step moves 0.5 back along the look line, including its vertical part. The 60-step
        // cap covers 30 blocks.
        Vector back = dir.clone().multiply(-0.5);
        int safety = 0;
        while (safety++ < 60 && !canStand(dest)) {
            dest.add(back);
        }
        // By this point the cooldown check has passed and the path damage has been applied, even
        // though no teleport follows.
        if (!canStand(dest)) {
            player.sendActionBar(Component.text("No safe teleport spot.").color(NamedTextColor.RED));
            return;
        }
        dest.setYaw(player.getLocation().getYaw());
        dest.setPitch(player.getLocation().getPitch());
        player.teleport(dest);
        player.getWorld().playSound(dest, Sound.ENTITY_ENDERMAN_TELEPORT, 1.0f, 1.2f);
    }

    /**
     * Tests the block at the location and the one above, the two a standing player occupies; the
     * block beneath is not checked.
     */
    private boolean canStand(Location loc) {
        return loc.getBlock().isPassable()
                && loc.clone().add(0, 1, 0).getBlock().isPassable();
    }
}
