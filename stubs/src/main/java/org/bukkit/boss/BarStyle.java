/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.boss;

public enum BarStyle {
    SOLID, SEGMENTED_6, SEGMENTED_10, SEGMENTED_12, SEGMENTED_20
}
