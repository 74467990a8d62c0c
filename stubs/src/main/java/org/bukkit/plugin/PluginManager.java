/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * Hands each event to the @EventHandler methods that take its own class, lowest priority first: as in
 * Bukkit, a handler of PlayerInteractEntityEvent does not see a PlayerInteractAtEntityEvent.
 */
public class PluginManager {
    private record Handler(Listener listener, Method method, EventHandler info) { }

    private final List<Handler> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method m : listener.getClass().getMethods()) {
            EventHandler info = m.getAnnotation(EventHandler.class);
            if (info == null || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) continue;
            handlers.add(new Handler(listener, m, info));
        }
        // A stable sort keeps registration order within one priority.
        handlers.sort(Comparator.comparing(h -> h.info().priority()));
    }

    public <T extends Event> T callEvent(T event) {
        for (Handler h : handlers) {
            if (h.method().getParameterTypes()[0] != event.getClass()) continue;
            if (h.info().ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) continue;
            try {
                h.method().invoke(h.listener(), event);
            } catch (InvocationTargetException | IllegalAccessException e) {
                Throwable cause = e instanceof InvocationTargetException ite ? ite.getCause() : e;
                Bukkit.getLogger().log(Level.SEVERE, "Could not pass " + event.getEventName() + " to " + h.listener().getClass().getName(), cause);
            }
        }
        return event;
    }
}
