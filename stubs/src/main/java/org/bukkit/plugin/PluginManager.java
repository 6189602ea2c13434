// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class PluginManager {

    private record Handler(JavaPlugin plugin, Listener listener, Method method, EventPriority priority) {
    }

    private final List<Handler> handlers = new ArrayList<>();
    private final BukkitScheduler scheduler;

    public PluginManager(BukkitScheduler scheduler) {
        this.scheduler = scheduler;
    }

    /**
     * Only priority is read from the annotation; Bukkit also honours ignoreCancelled.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler != null) {
                handlers.add(new Handler(plugin, listener, method, handler.priority()));
            }
        }
        handlers.sort(Comparator.comparing(Handler::priority));
    }

    public void callEvent(Event event) {
        for (Handler handler : List.copyOf(handlers)) {
            if (handler.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (ReflectiveOperationException e) {
                    // A failing handler throws here and stops later handlers, whereas Bukkit logs
                    // the error and goes on.
                    throw new IllegalStateException(e.getCause());
                }
            }
        }
    }

    /** Drops the plug-in's handlers and pending tasks; its commands then refuse to run. */
    public void disablePlugin(JavaPlugin plugin) {
        plugin.setEnabled(false);
        handlers.removeIf(handler -> handler.plugin == plugin);
        scheduler.cancelTasks(plugin);
    }
}
