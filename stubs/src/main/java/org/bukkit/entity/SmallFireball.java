/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.entity;

import org.bukkit.Location;

public class SmallFireball extends Projectile {
    public SmallFireball(Location location) {
        super(location);
    }

    @Override
    protected double impactDamage() {
        return 5;
    }
}
