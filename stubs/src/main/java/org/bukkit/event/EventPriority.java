/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.event;

public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
