/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.event;

public abstract class Event {
    public String getEventName() {
        return getClass().getSimpleName();
    }
}
