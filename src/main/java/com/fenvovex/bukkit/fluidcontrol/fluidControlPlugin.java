/*
 * Plugin entry point. onEnable registers the block and player listeners and the fc command, loads
 * config.yml (text table and protectLiquid flag) and regions.yml (city region list), fills in
 * defaults and saves both files. The listeners and the command then share its state through small
 * accessors: getText by index, isCityRegion, has and doProtect. They change the city list with
 * addCityRegion or removeCityRegion, followed by saveAllConfigs.
 */
package com.fenvovex.bukkit.fluidcontrol;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.config.Configuration;

public class fluidControlPlugin extends JavaPlugin {
    /**
     * Both listeners are built at field initialisation and hold this plugin. They only read its
     * state once events arrive after onEnable has filled it in.
     */
    private final fluidControlBlockListener blockListener = new fluidControlBlockListener(this);
    private final fluidControlPlayerListener playerListener = new fluidControlPlayerListener(this);
    public Server server;
    public WorldGuardPlugin worldGuard;
    public WorldEditPlugin worldEdit;
    public Configuration configuration;
    public Configuration cityRegionsConfig;
    private List<String> langTexts;
    private List<String> cityRegions;
    private List<String> defaultLang;
    private String version = "1.1.3";
    private boolean protectLiquid;

    public void onDisable() {
        System.out.println("Plugin fluidControl disabled.");
    }

    public void onEnable() {
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvent(Event.Type.BLOCK_FROMTO, blockListener, Event.Priority.Normal, this);
        // Placement and bucket events are handled at High priority; flow uses Normal.
        pm.registerEvent(Event.Type.BLOCK_PLACE, blockListener, Event.Priority.High, this);
        pm.registerEvent(Event.Type.PLAYER_BUCKET_EMPTY, playerListener, Event.Priority.High, this);
        server = getServer();
        
        // getPlugin returns null when no plugin of that name is loaded, which leaves the field
        // null.
        worldGuard = (WorldGuardPlugin)pm.getPlugin("WorldGuard");
        worldEdit = (WorldEditPlugin)pm.getPlugin("WorldEdit");
        
        // The order of this list is the index scheme of getText. Index 0 is the first entry, 21
        // the placement refusal, and 22 and 23 the fluid names; callers hard-code these indices.
        defaultLang = new ArrayList<String>();
        defaultLang.add("Region %REGION% has been marked as a city region.");
        defaultLang.add("The mark for %REGION% has been removed.");
        defaultLang.add("Parameter <Region> not found!");
        defaultLang.add("Useage: /fc add <Region>");
        defaultLang.add("Useage: /fc delete <Region>");
        defaultLang.add("Useage: /fc info");
        defaultLang.add("You don't have permission.");
        defaultLang.add("This region has already been marked.");
        defaultLang.add("The region %REGION% isn't marked.");
        defaultLang.add("Yes");
        defaultLang.add("No");
        defaultLang.add("Is a city region: ");
        defaultLang.add("Region: ");
        defaultLang.add("The region %REGION% doesn't exist.");
        defaultLang.add("Help");
        defaultLang.add("Overview");
        defaultLang.add("Marks <Region> as a city region.");
        defaultLang.add("Deletes the mark for <Region>.");
        defaultLang.add("Gives you the info of the current regions.");
        defaultLang.add("This overview.");
        defaultLang.add("Type /fc ? for all commands.");
        defaultLang.add("You can't place %block% here!");
        defaultLang.add("water");
        defaultLang.add("lava");
        
        getCommand("fc").setExecutor(new fluidControlCommand(this));
        
        configuration = new Configuration(new File(this.getDataFolder().getPath() + "/config.yml"));
        configuration.load();
        
        cityRegionsConfig = new Configuration(new File(this.getDataFolder().getPath() + "/regions.yml"));
        cityRegionsConfig.load();
        langTexts = configuration.getStringList("langTexts", null);
        
        // Stored texts with a different count than the defaults are replaced
        if(!langTexts.isEmpty() && langTexts.size() != defaultLang.size())
        {
        	// For example, a file holding 23 stored texts against the 24 defaults is overwritten
        	// with all 24 defaults, which discards any custom wording.
        	langTexts.clear();
        	langTexts.addAll(defaultLang);
        	configuration.setProperty("langTexts", langTexts);
        }
	        
        // A missing or empty list is filled with the defaults and written back.
        if(langTexts.isEmpty())
        {
        	langTexts = new ArrayList<String>();
            langTexts.addAll(defaultLang);
            configuration.setProperty("langTexts", langTexts);
        }
        
        cityRegions = cityRegionsConfig.getStringList("cityRegions", null);
        // An empty list is replaced by a fresh one and set on the config, so regions.yml gets the
        // key on save.
        if(cityRegions.isEmpty())
        {
        	cityRegions = new ArrayList<String>();
        	cityRegionsConfig.setProperty("cityRegions", cityRegions);
        }
        
        // Defaults to true when the key is absent. Only a false value lets the everywhere
        // permission skip the placement checks.
        protectLiquid = configuration.getBoolean("protectLiquid", true);
        System.out.println("[fluidControl] " + protectLiquid);
        
        // Saving both files here writes any defaults filled in above, on first start too.
        cityRegionsConfig.save();
        configuration.save();
        
        PluginDescriptionFile pdfFile = this.getDescription();
        System.out.println( pdfFile.getName() + " version " + pdfFile.getVersion() + " is enabled!" );
    }
    
    /**
     * Looks WorldGuard up again on every call, and returns null when it is absent or of another
     * type.
     */
    public WorldGuardPlugin getWorldGuard() {
            Plugin plugin = getServer().getPluginManager().getPlugin("WorldGuard");
     
            if (plugin == null || !(plugin instanceof WorldGuardPlugin)) {
                    return null;
            }
     
            return (WorldGuardPlugin) plugin;
    }
    
    /**
     * Delegates to WorldGuard's hasPermission through the field set in onEnable.
     */
    public boolean has(Player p, String perm)
    {
    	return worldGuard.hasPermission(p, perm);
    }
    
    /**
     * After onEnable the list always holds 24 entries, so valid keys are 0 to 23. Any other key
     * throws IndexOutOfBoundsException.
     */
    public String getText(int key)
    {
    	return langTexts.get(key);
    }
    
    public boolean isCityRegion(String regionID)
    {
    	// Exact, case-sensitive match against the stored IDs.
    	return cityRegions.contains(regionID);
    }
    
    /**
     * Writes only regions.yml; config.yml is saved only in onEnable.
     */
    public void saveAllConfigs()
    {
    	cityRegionsConfig.setProperty("cityRegions", cityRegions);
    	cityRegionsConfig.save();
    }
    
    public void addCityRegion(String regionID)
    {
    	// No duplicate check here; the add command calls isCityRegion first.
    	cityRegions.add(regionID);
    }
        
    public void removeCityRegion(String regionID)
    {
    	// Removes only the first equal entry.
    	cityRegions.remove(regionID);
    }
    
    public boolean isRegion(String regionID, Player p)
    {
    	// Searches only the world the player is currently in.
    	ProtectedRegion pr = worldGuard.getRegionManager(p.getWorld()).getRegion(regionID);
    	return pr != null;
    }
    
    public String getVersion()
    {
    	return version;
    }
    
    public boolean doProtect()
    {
    	return protectLiquid;
    }
}
