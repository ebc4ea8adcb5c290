/*
 * Runs the fc command for players only. "add" and "delete" edit the plugin's city region list and
 * persist it through saveAllConfigs. "info" lists each region at the player's position with its
 * city mark, any other first argument prints help, and no argument prints the version. Every
 * message text comes from the plugin's indexed text table via getText, with %REGION% substituted
 * where the text contains it. Permission checks go through the plugin's WorldGuard-backed has
 * method.
 */
package com.fenvovex.bukkit.fluidcontrol;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class fluidControlCommand implements CommandExecutor
{
    private final fluidControlPlugin plugin;
    
    public fluidControlCommand(final fluidControlPlugin plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command,
                             String commandLabel, String[] split) {
        // Non-player senders get false, which Bukkit answers with the command's usage text.
        if(!(sender instanceof Player))
    		return false;
    	
        Player p = (Player)sender;
        
        if(split.length > 0)
        {
        	if(split[0].equals("add"))
        	{
                // Checks run in this order: permission, then argument count, then the existing
                // mark. A missing argument is therefore only reported to a permitted player.
                if(!plugin.has(p, "fluidcontrol.add"))
                {
                    p.sendMessage(ChatColor.BLUE + "[fluidControl] " + ChatColor.RED + plugin.getText(6));
                }
                else if(split.length < 2)
                {
                    p.sendMessage(ChatColor.BLUE + "[fluidControl] " + ChatColor.RED + plugin.getText(2));
                    p.sendMessage(ChatColor.BLUE + "[fluidControl] " + ChatColor.RED + plugin.getText(3));
                }
                else
                {
                	// The name is stored as given, with no WorldGuard lookup. Only an existing
                	// identical mark blocks it.
                	if(plugin.isCityRegion(split[1])) {
                		p.sendMessage(ChatColor.BLUE + "[fluidControl] " + ChatColor.RED + plugin.getText(7));
                	} else {
	                	plugin.addCityRegion(split[1]);
	                	// Writes the list to regions.yml at once, so the change survives a
	                	// restart.
	                	plugin.saveAllConfigs();
	                	p.sendMessage(ChatColor.BLUE + "[fluidControl] " + ChatColor.RED + plugin.getText(0).replace("%REGION%", split[1]));
                	}
                }
        	}
        	else if(split[0].equals("delete"))
        	{
        		// Deleting requires the same permission node as adding.
        		if(!plugin.has(p, "fluidcontrol.add"))
                {
                    p.sendMessage(ChatColor.BLUE + "[fluidControl] " + ChatColor.RED + plugin.getText(6));
                }
                else if(split.length < 2)
                {
                    p.sendMessage(ChatColor.BLUE + "[fluidControl] " + ChatColor.RED + plugin.getText(2));
                    p.sendMessage(ChatColor.BLUE + "[fluidControl] " + ChatColor.RED + plugin.getText(4));
                }
                else
                {
                	// The region must exist in the player's current world. A marked name whose
                	// region is absent there gets the "doesn't exist" text and cannot be removed
                	// from this world.
                	if(!plugin.isRegion(split[1], p)) {
                    	p.sendMessage(ChatColor.BLUE + "[fluidControl] " + ChatColor.RED + plugin.getText(13).replace("%REGION%", split[1]));
                	} else if(!plugin.isCityRegion(split[1])) {
                		p.sendMessage(ChatColor.BLUE + "[fluidControl] " + ChatColor.RED + plugin.getText(8).replace("%REGION%", split[1]));
                	} else {
                		plugin.removeCityRegion(split[1]);
	                	plugin.saveAllConfigs();
	                	p.sendMessage(ChatColor.BLUE + "[fluidControl] " + ChatColor.RED + plugin.getText(1).replace("%REGION%", split[1]));
                	}
                }
        	}
        	else if(split[0].equals("info"))
        	{
        		Location loc = p.getLocation();
        		
                // The player's position is rounded to a block point for the region lookup.
                Vector pt = com.sk89q.worldedit.Vector.toBlockPoint(loc.getX(), loc.getY(), loc.getZ());
                WorldGuardPlugin worldGuard = plugin.getWorldGuard();

                RegionManager regionManager = worldGuard.getRegionManager(p.getWorld());
                ApplicableRegionSet ars = regionManager.getApplicableRegions(pt);

                // Each applicable region gets a block of lines: a blank line, its ID, yes or no
                // for the city mark, a separator and another blank line. Standing outside all
                // regions sends nothing.
                if (ars.size()> 0) {
                    for (ProtectedRegion region : ars) {
                        p.sendMessage("");
                        p.sendMessage(ChatColor.BLUE + "[fluidControl] " + ChatColor.WHITE + plugin.getText(12) + region.getId());
                        if(plugin.isCityRegion(region.getId()))
                        	p.sendMessage(ChatColor.BLUE + "[fluidControl] " + ChatColor.WHITE + plugin.getText(11) + plugin.getText(9));
                        else
                        	p.sendMessage(ChatColor.BLUE + "[fluidControl] " + ChatColor.WHITE + plugin.getText(11) + plugin.getText(10));
                        p.sendMessage(ChatColor.BLUE + "[fluidControl] " + ChatColor.WHITE +"-------------");
                        p.sendMessage("");
                    }
                }
        	}
        	else
        	{
        		// Any unrecognised first argument, "?" included, lands here and shows the help
        		// list.
        		p.sendMessage(ChatColor.BLUE + "fluidControl " + plugin.getText(14));
        		p.sendMessage(ChatColor.WHITE +plugin.getText(15));
        		p.sendMessage(ChatColor.WHITE +"  /fc add <Region> - " + plugin.getText(16));
        		p.sendMessage(ChatColor.WHITE +"  /fc delete <Region> - " + plugin.getText(17));
        		p.sendMessage(ChatColor.WHITE +"  /fc info - " + plugin.getText(18));
        		p.sendMessage(ChatColor.WHITE +"  /fc ? - " + plugin.getText(19));
        	}
        } else {
        	p.sendMessage(ChatColor.BLUE + "fluidControl v" + plugin.getVersion()  + " by examplecoder.");
        	p.sendMessage(ChatColor.BLUE + plugin.getText(20));
        }
        
        // Every player path returns true, so Bukkit never adds its own usage text for them.
        return true;
    }
}
