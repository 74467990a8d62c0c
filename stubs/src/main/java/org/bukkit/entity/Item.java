/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

/** A dropped stack; players pick it up within 1.5 blocks once its delay has run out. */
public class Item extends Entity {
    private final ItemStack stack;
    private int pickupDelay;

    public Item(Location location, ItemStack stack, int pickupDelay) {
        super(location);
        this.stack = stack;
        this.pickupDelay = pickupDelay;
    }

    public ItemStack getItemStack() { return stack; }
    public int getPickupDelay() { return pickupDelay; }

    @Override
    public void tick() {
        super.tick();
        if (pickupDelay > 0) pickupDelay--;
    }
}
