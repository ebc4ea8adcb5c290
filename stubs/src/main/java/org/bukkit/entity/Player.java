/* Stand-in for the Bukkit API, which no registry here serves. */
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    private final Set<String> permissions = new HashSet<>();
    private Location location;

    public Player(String name, Location location) {
        super(name);
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public void teleport(Location location) {
        this.location = location;
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    /**
     * Only permissions added here count, unlike Bukkit, where operator status and defaults also
     * grant them.
     */
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }
}
