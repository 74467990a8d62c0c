/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND, OFF_HAND
}
