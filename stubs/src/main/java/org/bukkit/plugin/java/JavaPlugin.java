/* Stand-in for the Bukkit API, which no registry here serves. */
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;

    /** The server hands these over before onEnable. */
    public void initialize(Server server, PluginDescriptionFile description, File dataFolder) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
    }

    public Server getServer() {
        return server;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /**
     * Returns any command the server made; Bukkit returns only this plug-in's own commands, else
     * null.
     */
    public Command getCommand(String name) {
        return server.getCommand(name);
    }

    public abstract void onEnable();

    public abstract void onDisable();
}
