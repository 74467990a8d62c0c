/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST, PLAYER, CRAFTING, WORKBENCH, CREATIVE
}
