/*
 * Cancels bucket emptying by a player without the everywhere permission when the clicked block
 * lies outside every WorldGuard region or in a city region, and tells the player why.
 */
package com.fenvovex.bukkit.fluidcontrol;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerListener;

public class fluidControlPlayerListener extends PlayerListener {
    private final fluidControlPlugin plugin;

    public fluidControlPlayerListener(final fluidControlPlugin plugin) {
        this.plugin = plugin;
    }
    
    public void onPlayerBucketEmpty(PlayerBucketEmptyEvent event)
    {
        Player player = event.getPlayer();
        String regionID = null;
        
        if(!plugin.has(player, "fluidcontrol.everywhere"))
        {
    		Block block = event.getBlockClicked();
    		
    		Vector pt = com.sk89q.worldedit.Vector.toBlockPoint(block.getX(), block.getY(), block.getZ());
	        // Reads the worldGuard field set in onEnable rather than calling getWorldGuard.
	        RegionManager regionManager = plugin.worldGuard.getRegionManager(block.getWorld());
	        ApplicableRegionSet ars = regionManager.getApplicableRegions(pt);
	        if (ars.size() > 0) {
	            for (ProtectedRegion region : ars) {
	            	if(regionID == null)
	            		regionID = region.getId();
	            }
	        }
	
	        // Both refusals send the message here, with "that" in place of the fluid name. The
	        // clicked block is the one judged.
	        if(regionID == null || plugin.isCityRegion(regionID))
	        {
	        	player.sendMessage(ChatColor.BLUE + "[fluidControl] " + ChatColor.DARK_RED + plugin.getText(21).replace("%block%", "that"));
	        	event.setCancelled(true);
	        }
        }
    }
}
