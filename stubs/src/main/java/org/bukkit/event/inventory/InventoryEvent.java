/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.CancellableEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/**
 * In Bukkit, cancelling and getWhoClicked belong to the subclass InventoryInteractEvent, not here.
 */
public abstract class InventoryEvent extends CancellableEvent {
    private final InventoryView view;

    public InventoryEvent(InventoryView view) {
        this.view = view;
    }

    public InventoryView getView() { return view; }
    public Inventory getInventory() { return view.getTopInventory(); }
    public HumanEntity getWhoClicked() { return view.getPlayer(); }
}
