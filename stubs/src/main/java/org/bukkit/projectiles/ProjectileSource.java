/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.projectiles;

import org.bukkit.entity.Projectile;
import org.bukkit.util.Vector;

public interface ProjectileSource {
    <T extends Projectile> T launchProjectile(Class<? extends T> type, Vector velocity);
}
