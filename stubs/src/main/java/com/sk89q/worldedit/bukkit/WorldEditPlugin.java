/* Replaces WorldGuard/WorldEdit, which no registry here serves. */
package com.sk89q.worldedit.bukkit;

import org.bukkit.plugin.Plugin;

public class WorldEditPlugin implements Plugin {
}
