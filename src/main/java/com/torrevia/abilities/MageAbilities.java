package com.torrevia.abilities;

import com.torrevia.TorreViaPlugin;
import com.torrevia.listeners.ProjectileListener;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.entity.SmallFireball;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Mage abilities. Tuning is read from config on each call; the float duration scales with the
 * caster's energy scale.
 */
public class MageAbilities {

    private final TorreViaPlugin plugin;

    public MageAbilities(TorreViaPlugin plugin) {
        this.plugin = plugin;
    }

    /** Shoots a small fireball in the look direction. */
    public void fireball(Player player) {
        if (!plugin.energy().requireUsable(player)) {
            return;
        }
        double cd = plugin.getConfig().getDouble("mage.fireball.cooldown", 1.5);
        double speed = plugin.getConfig().getDouble("mage.fireball.speed", 1.5);
        if (!plugin.cooldowns().check(player, "mage.fireball", cd)) {
            return;
        }

        // The hit itself is vanilla small-fireball damage and fire, so it does not scale with
        // energy. The tag is what makes DamageListener spare the caster and trusted players.
        SmallFireball fireball = player.launchProjectile(SmallFireball.class,
                player.getEyeLocation().getDirection().multiply(speed));
        plugin.projectiles().tag(fireball, ProjectileListener.META_FIREBALL);
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_BLAZE_SHOOT, 1.0f, 1.0f);
    }

    /** Lifts the player with levitation for a time that scales with energy. */
    public void floatUp(Player player) {
        if (!plugin.energy().requireUsable(player)) {
            return;
        }
        double cd = plugin.getConfig().getDouble("mage.float.cooldown", 8.0);
        int duration = plugin.getConfig().getInt("mage.float.duration-ticks", 60);
        int amplifier = plugin.getConfig().getInt("mage.float.amplifier", 1);
        if (!plugin.cooldowns().check(player, "mage.float", cd)) {
            return;
        }

        // 60 ticks at 3 energy (scale 0.6) gives 36 ticks. Energy is at least 1 here, so the
        // effect always lasts a little.
        int ticks = (int) Math.round(duration * plugin.energy().scale(player));
        player.addPotionEffect(new PotionEffect(PotionEffectType.LEVITATION, ticks, amplifier));
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_EVOKER_CAST_SPELL, 1.0f, 1.2f);
    }
}
