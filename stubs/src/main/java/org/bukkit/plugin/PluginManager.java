/* Stand-in for the Bukkit API, which no registry here serves. */
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockListener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerListener;

public class PluginManager {
    private final Map<String, Plugin> plugins = new HashMap<>();
    private final Map<Event.Type, Map<Event.Priority, List<Listener>>> listeners =
        new EnumMap<>(Event.Type.class);

    public void addPlugin(String name, Plugin plugin) {
        plugins.put(name, plugin);
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    /**
     * The plugin argument is ignored, so listeners outlive onDisable and starting the same Server
     * again registers them twice; Bukkit drops a plug-in's listeners when it is disabled.
     */
    public void registerEvent(Event.Type type, Listener listener, Event.Priority priority, Plugin plugin) {
        listeners.computeIfAbsent(type, t -> new EnumMap<>(Event.Priority.class))
            .computeIfAbsent(priority, p -> new ArrayList<>()).add(listener);
    }

    /** Calls each listener registered for the event's type, in priority order. */
    public void callEvent(Event event) {
        if (!listeners.containsKey(event.getType()))
            return;
        for (List<Listener> registered : listeners.get(event.getType()).values()) {
            for (Listener listener : registered) {
                switch (event.getType()) {
                case BLOCK_PLACE:
                    ((BlockListener) listener).onBlockPlace((BlockPlaceEvent) event);
                    break;
                case BLOCK_FROMTO:
                    ((BlockListener) listener).onBlockFromTo((BlockFromToEvent) event);
                    break;
                case PLAYER_BUCKET_EMPTY:
                    ((PlayerListener) listener).onPlayerBucketEmpty((PlayerBucketEmptyEvent) event);
                    break;
                }
            }
        }
    }
}
