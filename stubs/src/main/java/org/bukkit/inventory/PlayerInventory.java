/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

/** 36 storage slots (0-8 the hotbar), then four armour slots, then the off hand at 40. */
public class PlayerInventory extends Inventory {
    public static final int OFF_HAND = 40;
    private int held;

    public PlayerInventory() {
        super(null, InventoryType.PLAYER, 41, 36, Component.text("Inventory"));
    }

    public int getHeldItemSlot() { return held; }
    public void setHeldItemSlot(int slot) { this.held = slot; }

    public ItemStack getItemInMainHand() {
        return orAir(getItem(held));
    }

    public void setItemInMainHand(ItemStack item) {
        setItem(held, item);
    }

    public ItemStack getItemInOffHand() {
        return orAir(getItem(OFF_HAND));
    }

    public void setItemInOffHand(ItemStack item) {
        setItem(OFF_HAND, item);
    }

    private static ItemStack orAir(ItemStack item) {
        return item == null ? new ItemStack(Material.AIR, 0) : item;
    }
}
