/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.event.inventory;

public enum InventoryAction {
    NOTHING, PICKUP_ALL, PLACE_ALL, SWAP_WITH_CURSOR, DROP_ONE_SLOT, DROP_ALL_SLOT, DROP_ONE_CURSOR,
    DROP_ALL_CURSOR, MOVE_TO_OTHER_INVENTORY, HOTBAR_SWAP
}
