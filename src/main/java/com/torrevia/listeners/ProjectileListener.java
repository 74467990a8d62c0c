/*
 * Owns the persistent-data key that marks a projectile as the plugin's own, and writes the kind
 * string under it through tag. On impact it sends heal and wind kinds to the druid and ranger
 * handlers. DamageListener reads the same key through kindKey(), so a projectile must be tagged
 * right after spawning to get both the impact effect and the shooter protection.
 */
package com.torrevia.listeners;

import com.torrevia.TorreViaPlugin;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.persistence.PersistentDataType;

/**
 * Tags projectiles we spawn so DamageListener can tell our own shots apart,
 * using the PersistentDataContainer on the projectile entity.
 */
public class ProjectileListener implements Listener {

   public static final String META_HEAL = "heal_ball";
   public static final String META_WIND = "wind_charge";
   public static final String META_FIREBALL = "fireball";

   private final TorreViaPlugin plugin;
   private final NamespacedKey kindKey;

   public ProjectileListener(TorreViaPlugin plugin) {
      this.plugin = plugin;
      // Namespaced under this plugin, so it cannot clash with another plugin's "projectile_kind"
      // key.
      this.kindKey = new NamespacedKey(plugin, "projectile_kind");
   }

   public NamespacedKey kindKey() {
      return kindKey;
   }

   /** Helper to tag a projectile right after spawning. */
   public void tag(Projectile projectile, String kind) {
      projectile.getPersistentDataContainer().set(kindKey, PersistentDataType.STRING, kind);
   }

   @EventHandler
   public void onHit(ProjectileHitEvent event) {
      Projectile projectile = event.getEntity();
      String kind = projectile.getPersistentDataContainer().get(kindKey, PersistentDataType.STRING);
      if (kind == null) return;

      switch (kind) {
         case META_HEAL -> plugin.druid().onHealBallImpact(projectile);
         case META_WIND -> plugin.ranger().onWindImpact(projectile);
         // Fireballs and unknown kinds get no impact handling here. DamageListener still protects
         // them, because it only checks that the key is present.
         default -> { }
      }
   }
}
