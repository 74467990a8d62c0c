package com.torrevia.abilities;

import com.torrevia.TorreViaPlugin;
import com.torrevia.listeners.ProjectileListener;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Druid support abilities. They only ever help the caster and players the caster trusts. Values
 * come from config on each call; heal amount and buff duration scale with the caster's energy.
 */
public class DruidAbilities {

    private final TorreViaPlugin plugin;

    public DruidAbilities(TorreViaPlugin plugin) {
        this.plugin = plugin;
    }

    /** Throws a healing ball; the heal happens where it lands, in onHealBallImpact. */
    public void healBall(Player player) {
        if (!plugin.energy().requireUsable(player)) {
            return;
        }
        double cd = plugin.getConfig().getDouble("druid.heal.cooldown", 4.0);
        double speed = plugin.getConfig().getDouble("druid.heal.speed", 1.5);
        if (!plugin.cooldowns().check(player, "druid.heal", cd)) {
            return;
        }

        Snowball ball = player.launchProjectile(Snowball.class,
                player.getEyeLocation().getDirection().multiply(speed));
        // ProjectileListener routes the impact back here by this tag.
        plugin.projectiles().tag(ball, ProjectileListener.META_HEAL);
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_SNOWBALL_THROW, 1.0f, 1.0f);
    }

    /** Heals the shooter and the players they trust around the ball's landing spot. */
    public void onHealBallImpact(Projectile projectile) {
        // Without a player shooter there is no energy to scale by and no trust list to follow.
        if (!(projectile.getShooter() instanceof Player shooter)) {
            return;
        }
        double radius = plugin.getConfig().getDouble("druid.heal.radius", 4.0);
        // Energy is read at impact, not at the throw, so energy gained or lost in flight counts.
        double amount = plugin.getConfig().getDouble("druid.heal.amount", 6.0) * plugin.energy().scale(shooter);

        Location loc = projectile.getLocation();
        loc.getWorld().spawnParticle(Particle.HEART, loc, 8, radius * 0.3, 0.5, radius * 0.3);
        loc.getWorld().playSound(loc, Sound.BLOCK_AMETHYST_BLOCK_CHIME, 1.0f, 1.2f);

        // Cube-shaped search, like the other area effects.
        for (Entity e : loc.getWorld().getNearbyEntities(loc, radius, radius, radius)) {
            if (!(e instanceof Player p)) {
                continue;
            }
            if (!p.equals(shooter) && !plugin.trust().trusts(shooter, p)) {
                continue;
            }
            // Capped at max health, which covers the druid's own raised maximum of 24.
            double max = p.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue();
            p.setHealth(Math.min(max, p.getHealth() + amount));
        }
    }

    /** Gives regeneration and resistance to the caster and nearby players the caster trusts. */
    public void buff(Player player) {
        if (!plugin.energy().requireUsable(player)) {
            return;
        }
        double cd = plugin.getConfig().getDouble("druid.buff.cooldown", 20.0);
        double radius = plugin.getConfig().getDouble("druid.buff.radius", 6.0);
        int duration = plugin.getConfig().getInt("druid.buff.duration-ticks", 200);
        if (!plugin.cooldowns().check(player, "druid.buff", cd)) {
            return;
        }

        // 200 ticks at 3 energy (scale 0.6) gives 120 ticks.
        int ticks = (int) Math.round(duration * plugin.energy().scale(player));
        // The search box is centred on the caster, so the caster is always among the results.
        for (Entity e : player.getWorld().getNearbyEntities(player.getLocation(), radius, radius, radius)) {
            if (!(e instanceof Player p)) {
                continue;
            }
            if (!p.equals(player) && !plugin.trust().trusts(player, p)) {
                continue;
            }
            p.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, ticks, 0));
            p.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, ticks, 0));
        }
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_ILLUSIONER_CAST_SPELL, 1.0f, 1.0f);
    }
}
