/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.Vector;

/** Flies straight until it reaches a living entity other than its shooter, or the ground. */
public class Projectile extends Entity {
    private ProjectileSource shooter;
    private int age;

    public Projectile(Location location) {
        super(location);
    }

    public ProjectileSource getShooter() { return shooter; }
    public void setShooter(ProjectileSource shooter) { this.shooter = shooter; }

    /** What a hit on an entity deals before the damage event. */
    protected double impactDamage() {
        return 0;
    }

    @Override
    public void tick() {
        if (++age > 200) {
            remove();
            return;
        }
        Vector from = location.toVector();
        int steps = (int) Math.ceil(velocity.length() / 0.1);
        for (int i = 1; i <= steps; i++) {
            Vector p = from.clone().add(velocity.clone().multiply(i / (double) steps));
            location = p.toLocation(getWorld());
            if (p.getY() < World.GROUND) {
                hit(null);
                return;
            }
            for (Entity e : getWorld().getEntities()) {
                // The shooter is never hit here, while in Paper a projectile that has left its
                // shooter can come back and hit it.
                if (e instanceof LivingEntity && e != shooter && e.contains(p, 0)) {
                    hit(e);
                    return;
                }
            }
        }
    }

    private void hit(Entity target) {
        Bukkit.getPluginManager().callEvent(new ProjectileHitEvent(this, target));
        if (target != null) {
            EntityDamageByEntityEvent event = Bukkit.getPluginManager()
                    .callEvent(new EntityDamageByEntityEvent(this, target, impactDamage()));
            if (!event.isCancelled() && event.getDamage() > 0) {
                ((LivingEntity) target).damage(event.getDamage(), shooter instanceof Entity s ? s : this);
            }
        }
        remove();
    }
}
