/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Bukkit's event also offers getRawSlot, getClick and setCurrentItem; this stub has none of them.
 */
public class InventoryClickEvent extends InventoryEvent {
    private final int rawSlot;
    private final InventoryAction action;
    private final int hotbarButton;

    public InventoryClickEvent(InventoryView view, int rawSlot, InventoryAction action, int hotbarButton) {
        super(view);
        this.rawSlot = rawSlot;
        this.action = action;
        this.hotbarButton = hotbarButton;
    }

    public int getSlot() { return getView().convertSlot(rawSlot); }
    public InventoryAction getAction() { return action; }
    /** The number key pressed, 0-8, or -1 when the click came from no number key. */
    public int getHotbarButton() { return hotbarButton; }
    public Inventory getClickedInventory() { return getView().getInventory(rawSlot); }
    public ItemStack getCursor() { return getView().getPlayer().getItemOnCursor(); }

    public ItemStack getCurrentItem() {
        Inventory clicked = getClickedInventory();
        return clicked == null ? null : clicked.getItem(getSlot());
    }
}
