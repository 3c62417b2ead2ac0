// Stand-in for the Bukkit API: the loaded plug-ins and their event listeners.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
    private final List<Handler> handlers = new ArrayList<Handler>();

    /** Stand-in for loading a plug-in: makes it known by its name. */
    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void disablePlugin(Plugin plugin) {
        if (plugin instanceof JavaPlugin) {
            ((JavaPlugin) plugin).setEnabled(false);
        }
        for (Iterator<Handler> it = handlers.iterator(); it.hasNext();) {
            if (it.next().plugin == plugin) {
                it.remove();
            }
        }
    }

    /** Keeps every @EventHandler method of the listener, in declaration order. */
    public void registerEvents(Listener listener, Plugin plugin) {
        // Registers even for a disabled plug-in, where Bukkit throws IllegalPluginAccessException.
        for (Method m : listener.getClass().getDeclaredMethods()) {
            if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes().length == 1
                    && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                m.setAccessible(true);
                handlers.add(new Handler(plugin, listener, m));
            }
        }
    }

    /** Runs every handler whose parameter accepts the event, in the order they were registered. */
    public void callEvent(Event event) {
        // Priority and ignoreCancelled of @EventHandler are not read: handlers run in registration
        // order even on a cancelled event, where Bukkit orders them by priority and skips
        // ignoreCancelled handlers for cancelled events.
        for (Handler h : new ArrayList<Handler>(handlers)) {
            if (!h.method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            try {
                h.method.invoke(h.listener, event);
            } catch (InvocationTargetException e) {
                Bukkit.getServer().getConsoleSender().sendMessage("Could not pass event "
                        + event.getClass().getSimpleName() + " to " + h.plugin.getName() + ": " + e.getCause());
                e.getCause().printStackTrace();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final class Handler {
        final Plugin plugin;
        final Listener listener;
        final Method method;

        Handler(Plugin plugin, Listener listener, Method method) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
        }
    }
}
