/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.entity;

import org.bukkit.Location;

/** Hangs where it is put. */
public class ItemFrame extends Entity {
    public ItemFrame(Location location) {
        super(location);
    }

    @Override
    public void tick() {
    }
}
