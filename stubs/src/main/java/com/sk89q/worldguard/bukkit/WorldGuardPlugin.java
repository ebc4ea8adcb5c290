/* Replaces WorldGuard/WorldEdit, which no registry here serves. */
package com.sk89q.worldguard.bukkit;

import java.util.HashMap;
import java.util.Map;

import com.sk89q.worldguard.protection.managers.RegionManager;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class WorldGuardPlugin implements Plugin {
    private final Map<World, RegionManager> managers = new HashMap<>();

    public RegionManager getRegionManager(World world) {
        // Makes empty managers lazily; WorldGuard loads saved regions instead.
        return managers.computeIfAbsent(world, w -> new RegionManager());
    }

    public boolean hasPermission(Player player, String perm) {
        return player.hasPermission(perm);
    }
}
