/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

/** 36 storage slots (0-8 the hotbar), then four armour slots, then the off hand at 40. */
public class PlayerInventory extends Inventory {
    public static final int OFF_HAND = 40;
    private int held;

    public PlayerInventory() {
        super(null, InventoryType.PLAYER, 41, 36);
    }

    public int getHeldItemSlot() { return held; }
    public void setHeldItemSlot(int slot) { this.held = slot; }

    public ItemStack getItemInMainHand() {
        return orAir(getItem(held));
    }

    public ItemStack getItemInOffHand() {
        return orAir(getItem(OFF_HAND));
    }

    private static ItemStack orAir(ItemStack item) {
        return item == null ? new ItemStack(Material.AIR, 0) : item;
    }
}
