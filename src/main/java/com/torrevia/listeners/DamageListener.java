/*
 * Cancels damage from a tagged projectile when the victim is the player who shot it or a player
 * the shooter trusts. LOW priority lets later handlers see the cancellation. ignoreCancelled skips
 * events that are already cancelled.
 */
package com.torrevia.listeners;

import com.torrevia.TorreViaPlugin;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.persistence.PersistentDataType;

/**
 * Projectile protection: any tagged projectile cannot hurt the player who
 * fired it, nor any player that player trusts.
 */
public class DamageListener implements Listener {

   private final TorreViaPlugin plugin;

   public DamageListener(TorreViaPlugin plugin) {
      this.plugin = plugin;
   }

   @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
   public void onDamage(EntityDamageByEntityEvent event) {
      if (!(event.getDamager() instanceof Projectile proj)) return;
      NamespacedKey kindKey = plugin.projectiles().kindKey();
      String kind = proj.getPersistentDataContainer().get(kindKey, PersistentDataType.STRING);
      if (kind == null) return; // not one of ours

      // Projectiles shot by dispensers or mobs, or with no shooter at all, pass through untouched.
      if (!(proj.getShooter() instanceof Player caster)) return;

      Entity victim = event.getEntity();
      if (victim.equals(caster)) {
         event.setCancelled(true);
         return;
      }
      // Trust is checked one way only: the caster trusting the victim, not the victim trusting the
      // caster.
      if (victim instanceof Player vp && plugin.trust().trusts(caster, vp)) {
         event.setCancelled(true);
      }
   }
}
