/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Projectile;
import org.bukkit.event.CancellableEvent;

/**
 * Only entity hits here; Bukkit's event also reports getHitBlock.
 */
public class ProjectileHitEvent extends CancellableEvent {
    private final Projectile projectile;
    private final Entity hitEntity;

    public ProjectileHitEvent(Projectile projectile, Entity hitEntity) {
        this.projectile = projectile;
        this.hitEntity = hitEntity;
    }

    public Projectile getEntity() { return projectile; }
    public Entity getHitEntity() { return hitEntity; }
}
