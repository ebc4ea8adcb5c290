/*
 * Enforces region rules on fluids. A placement of a fluid or bucket type is cancelled when the
 * block is outside every WorldGuard region, or when it is in a region on the plugin's city region
 * list. Fluid spread is cancelled when it enters a city region from a different region or from no
 * region. Both handlers reduce a block to one region ID by keeping the first region WorldGuard
 * yields for its point. All shared state is read from the plugin: the city list, the text table,
 * the protection flag and the WorldGuard instance.
 */
package com.fenvovex.bukkit.fluidcontrol;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockListener;
import org.bukkit.event.block.BlockPlaceEvent;

public class fluidControlBlockListener extends BlockListener {
    private final fluidControlPlugin plugin;

    public fluidControlBlockListener(final fluidControlPlugin plugin) {
        this.plugin = plugin;
    }

    public void onBlockPlace(BlockPlaceEvent event)
    {
    	// Placement checks are skipped only when liquid protection is off in the config and the
    	// player has the everywhere permission. With protection on, every placement goes through
    	// the checks below.
    	if(!plugin.doProtect() && plugin.has(event.getPlayer(), "fluidcontrol.everywhere"))
    		return;
    			
	    	Block block = event.getBlock();
	    	// Any one of these types sends the placement through the region checks. Every other
	    	// block is left alone.
	    	if(block.getType() == Material.STATIONARY_WATER ||
		       block.getType() == Material.WATER ||
		       block.getTypeId() == 326 || // test for water with explicit id
		       block.getType() == Material.BUCKET ||
		       block.getType() == Material.STATIONARY_LAVA ||
		       block.getType() == Material.LAVA ||
		       block.getTypeId() == 327) // test for lava with explicit id
	    	{
	    		Player player = event.getPlayer();
	    		
	        	WorldGuardPlugin worldGuard = plugin.getWorldGuard();
	        	// Rounds the block coordinates to a WorldEdit block point, which is the form the
	        	// region lookup takes.
	        	Vector pt = com.sk89q.worldedit.Vector.toBlockPoint(block.getX(), block.getY(), block.getZ());
		
	        	RegionManager regionManager = worldGuard.getRegionManager(block.getWorld());
		        ApplicableRegionSet ars = regionManager.getApplicableRegions(pt);
		        String regionID = null;
		        // Keeps only the first ID the set yields and ignores any overlapping regions.
		        // regionID stays null when the point lies outside every region.
		        if (ars.size() > 0) {
		            for (ProtectedRegion region : ars) {
		            	
		            	if(regionID == null)
	                		regionID = region.getId();
		            }
		        }
		        
		        String blockName = null;
		        if(block.getType() == Material.STATIONARY_WATER ||
		 		   block.getType() == Material.WATER ||
		 		   block.getTypeId() == 326) // test for water with explicit id
		        {
		        	// Index 22 of the text table is "water" by default. Every other matched type,
		        	// a bucket included, uses index 23, "lava" by default.
		        	blockName = plugin.getText(22);
		        } else {
		        	blockName = plugin.getText(23);
		        }
		        
	        	// Placement outside any region is refused with a message. Inside a city region it
	        	// is refused silently. Any other region lets it through.
	        	if(regionID == null)
	        	{
	        		// Abort!
	        		event.setCancelled(true);
	        		player.sendMessage(ChatColor.BLUE + "[fluidControl] " + ChatColor.DARK_RED + plugin.getText(21).replace("%block%", blockName));
	                return;
	        	}
	        	else if(plugin.isCityRegion(regionID))
	        	{
	        		// Abort!
	        		event.setCancelled(true);
	        		return;
	        	}
	    	}
    }
    
    public void onBlockFromTo(BlockFromToEvent event)
    {
    	WorldGuardPlugin worldGuard = plugin.getWorldGuard();
    	String fromRegion = null;
    	String toRegion = null;
    	
    	Block fromBlock = event.getBlock();
    	Block toBlock = event.getToBlock();
    	
    	if(fromBlock.getType() == Material.STATIONARY_WATER ||
    	       fromBlock.getType() == Material.WATER ||
    	       fromBlock.getType() == Material.STATIONARY_LAVA ||
    	       fromBlock.getType() == Material.LAVA)
    	{
    		// The target block's region is resolved first and then the source's. Each keeps the
    		// first ID found, or null when the block is outside all regions.
    		Vector pt = com.sk89q.worldedit.Vector.toBlockPoint(toBlock.getX(), toBlock.getY(), toBlock.getZ());
    	
	    	RegionManager regionManager = worldGuard.getRegionManager(toBlock.getWorld());
	        ApplicableRegionSet ars = regionManager.getApplicableRegions(pt);
	        if (ars.size() > 0) {
	            for (ProtectedRegion region : ars) {
	            	if(toRegion == null)
	            		toRegion = region.getId();
	            }
	        }
	        
	        pt = com.sk89q.worldedit.Vector.toBlockPoint(fromBlock.getX(), fromBlock.getY(), fromBlock.getZ());
	        regionManager = worldGuard.getRegionManager(fromBlock.getWorld());
	        ars = regionManager.getApplicableRegions(pt);
	        if (ars.size() > 0) {
	            for (ProtectedRegion region : ars) {
	            	if(fromRegion == null)
	            		fromRegion = region.getId();
	            }
	        }
	        
	        // Flow into unprotected land is never cancelled, and flow between blocks of the same
	        // region passes even inside a city region. For example, water spreading from region
	        // "a" into city region "b" is cancelled, and so is flow into "b" from no region.
	        if(toRegion != null)
	        {
	        	if(toRegion.equals(fromRegion))
                    return;
                else if(plugin.isCityRegion(toRegion))
                {
                    event.setCancelled(true);
                }
	        }
    	}
    }
}
