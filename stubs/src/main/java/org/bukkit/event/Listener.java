/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.event;

public interface Listener {
}
