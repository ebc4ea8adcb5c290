/* Stands in for a Bukkit server, which no registry here serves: it loads the plug-in, passes it commands and events,
 * and runs the console that the README shows. */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final WorldGuardPlugin worldGuard = new WorldGuardPlugin();
    private final World world = new World();
    private final CommandSender console = new CommandSender("console");
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final File pluginsFolder;
    private JavaPlugin plugin;

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        pluginManager.addPlugin("WorldGuard", worldGuard);
        pluginManager.addPlugin("WorldEdit", new WorldEditPlugin());
    }

    /** Loads the plug-in that plugin.yml names, makes its commands and enables it. */
    public void start() throws ReflectiveOperationException {
        // Reads plugin.yml from the classpath; Bukkit reads it from each plug-in jar in the
        // plugins folder.
        PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
        for (Map.Entry<String, Map<String, String>> entry : description.getCommands().entrySet())
            commands.put(entry.getKey(), new Command(entry.getValue().get("usage")));
        // Loads the main class with this stub's own class loader, where Bukkit gives each plug-in
        // jar its own loader.
        plugin = (JavaPlugin) Class.forName(description.getMain()).newInstance();
        plugin.initialize(this, description, new File(pluginsFolder, description.getName()));
        plugin.onEnable();
    }

    public void stop() {
        plugin.onDisable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    /** The player of that name, made on first mention at 0 64 0. */
    public Player getPlayer(String name) {
        // Bukkit never makes a player here, and returns null when no online player matches.
        return players.computeIfAbsent(name, n -> new Player(n, new Location(world, 0, 64, 0)));
    }

    /** A typed line such as "fc add town" goes to the executor of its command. */
    public void dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        Command command = commands.get(words[0]);
        if (command == null)
            sender.sendMessage("Unknown command.");
        else
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** Carries out one console line; returns the event that it called, or null. */
    public Event execute(String line) {
        String[] w = line.trim().split("\\s+");
        Event event = null;
        switch (w[0]) {
        case "region":
            worldGuard.getRegionManager(world).addRegion(new ProtectedRegion(w[1], vector(w, 2), vector(w, 5)));
            break;
        case "perm":
            getPlayer(w[1]).addPermission(w[2]);
            break;
        case "move":
            Vector to = vector(w, 2);
            getPlayer(w[1]).teleport(new Location(world, to.getX(), to.getY(), to.getZ()));
            break;
        case "command":
            dispatchCommand(w[1].equals("console") ? console : getPlayer(w[1]), line.trim().split("\\s+", 3)[2]);
            break;
        case "place":
            event = new BlockPlaceEvent(block(Material.valueOf(w[2]), w, 3), getPlayer(w[1]));
            break;
        case "bucket":
            event = new PlayerBucketEmptyEvent(getPlayer(w[1]), block(Material.STONE, w, 2));
            break;
        case "flow":
            event = new BlockFromToEvent(block(Material.valueOf(w[1]), w, 2), block(Material.valueOf(w[1]), w, 5));
            break;
        default:
            System.out.println("Unknown line: " + line);
        }
        if (event != null) {
            pluginManager.callEvent(event);
            System.out.println(event.getType() + (event.isCancelled() ? " cancelled" : " allowed"));
        }
        return event;
    }

    private static Vector vector(String[] w, int i) {
        return new Vector(Double.parseDouble(w[i]), Double.parseDouble(w[i + 1]), Double.parseDouble(w[i + 2]));
    }

    private Block block(Material type, String[] w, int i) {
        Vector at = vector(w, i);
        // The casts truncate toward zero, so -0.5 becomes block 0, where Bukkit's block
        // coordinates floor it to -1.
        return new Block(world, type, (int) at.getX(), (int) at.getY(), (int) at.getZ());
    }

    /** The console: ./plugins is the plugins folder; "stop" or the end of the input ends it. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            if (!line.trim().isEmpty())
                server.execute(line);
        }
        server.stop();
    }
}
