/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ATTRIBUTES, HIDE_UNBREAKABLE
}
