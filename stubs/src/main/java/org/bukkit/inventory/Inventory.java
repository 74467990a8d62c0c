/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.event.inventory.InventoryType;

/**
 * A class here, while Bukkit's Inventory is an interface; the storage count is a stub-only setting
 * that keeps addItem to the first slots, and addItem tops stacks up to the fixed 64 of this stub's
 * ItemStack rather than to each material's own limit.
 */
public class Inventory {
    private final InventoryHolder holder;
    private final InventoryType type;
    private final ItemStack[] items;
    /** Slots that addItem fills, from the first. */
    private final int storage;

    public Inventory(InventoryHolder holder, InventoryType type, int size, int storage) {
        this.holder = holder;
        this.type = type;
        this.items = new ItemStack[size];
        this.storage = storage;
    }

    public InventoryHolder getHolder() { return holder; }
    public InventoryType getType() { return type; }
    public int getSize() { return items.length; }

    public ItemStack getItem(int slot) {
        if (items[slot] != null && items[slot].isEmpty()) items[slot] = null;
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item == null || item.isEmpty() ? null : item;
    }

    /** The stacks themselves, not copies, with empty slots as null. */
    public ItemStack[] getContents() {
        for (int i = 0; i < items.length; i++) getItem(i);
        return items.clone();
    }

    public void clear() {
        java.util.Arrays.fill(items, null);
    }

    /** Tops up similar stacks, then fills empty slots; returns what did not fit, by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int a = 0; a < add.length; a++) {
            int rest = add[a].getAmount();
            for (int i = 0; i < storage && rest > 0; i++) {
                ItemStack s = getItem(i);
                if (s != null && s.isSimilar(add[a])) {
                    int put = Math.min(rest, s.getMaxStackSize() - s.getAmount());
                    s.setAmount(s.getAmount() + put);
                    rest -= put;
                }
            }
            for (int i = 0; i < storage && rest > 0; i++) {
                if (getItem(i) == null) {
                    ItemStack s = add[a].clone();
                    s.setAmount(Math.min(rest, s.getMaxStackSize()));
                    items[i] = s;
                    rest -= s.getAmount();
                }
            }
            if (rest > 0) {
                ItemStack s = add[a].clone();
                s.setAmount(rest);
                left.put(a, s);
            }
        }
        return left;
    }

    /** Removes every stack equal to this one. */
    public void remove(ItemStack item) {
        for (int i = 0; i < items.length; i++) {
            if (item.equals(getItem(i))) items[i] = null;
        }
    }
}
