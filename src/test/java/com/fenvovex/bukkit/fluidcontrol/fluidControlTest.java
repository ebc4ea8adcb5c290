package com.fenvovex.bukkit.fluidcontrol;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

/** Drives fluidControl through the stand-in server: town (a city region) and farm are regions; alice may mark. */
public class fluidControlTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Server server;

    @Before
    public void start() throws Exception {
        // A new Server is built on restart as well, so regions, players and permissions from
        // before are gone and the lines below set them up again.
        server = new Server(folder.getRoot());
        server.start();
        run("region town 0 0 0 10 127 10", "region farm 20 0 0 30 127 10", "perm alice fluidcontrol.add", "command alice fc add town");
        // Drops whatever alice was told by that fc add, so each test's first said starts empty.
        said("alice");
    }

    private void restartWith(String config) throws Exception {
        // The file goes in before the old server stops, so the new plug-in instance finds it when
        // the new server starts.
        Files.write(file("config.yml"), config.getBytes("UTF-8"));
        server.stop();
        start();
    }

    private void run(String... lines) {
        for (String line : lines)
            server.execute(line);
    }

    private boolean cancelled(String line) {
        // execute returns null for lines that fire no event, so only place, bucket and flow lines
        // work here.
        return server.execute(line).isCancelled();
    }

    /** What the player was told since the last call, a line a message, without colours and prefix. */
    private String said(String player) {
        List<String> messages = server.getPlayer(player).getMessages();
        // The pattern drops the section sign with the one character after it, and the prefix
        // wherever it appears, so "§9[fluidControl] §fHi" becomes "Hi".
        String text = String.join("\n", messages).replaceAll("\u00A7.|\\[fluidControl\\] ", "");
        // getMessages returns the sender's own list, so clearing it resets what the next call
        // sees.
        messages.clear();
        return text;
    }

    private Path file(String name) {
        // The server makes the data folder from the plugins folder and the name in plugin.yml, and
        // these paths expect that name to be fluidControl.
        return folder.getRoot().toPath().resolve("fluidControl").resolve(name);
    }

    private Object stored(String name, String key) throws Exception {
        // Returns null when the key is absent.
        return new Yaml().<Map<String, Object>>load(new String(Files.readAllBytes(file(name)), "UTF-8")).get(key);
    }

    @Test
    public void startWritesDefaultsAndReadsMarksAndTextsBack() throws Exception {
        List<?> texts = (List<?>) stored("config.yml", "langTexts");
        assertEquals(24, texts.size());
        // This keeps all 24 entries, and the edited text replaces the second line of the fc reply
        // below.
        restartWith("langTexts: [" + String.join(", ", Collections.nCopies(24, "edited")) + "]\n");
        assertTrue(cancelled("place alice WATER 5 64 5"));
        run("command alice fc");
        assertEquals("fluidControl v1.1.3 by examplecoder.\nedited", said("alice"));
        // A list of the wrong length is not kept: config.yml again holds the defaults read at the
        // start of the test.
        restartWith("langTexts: [one, two]\n");
        assertEquals(texts, stored("config.yml", "langTexts"));
    }

    @Test
    public void fcShowsVersionAndHelpAndRefusesTheConsole() {
        run("command alice fc", "command alice fc ?");
        // startsWith, because the help goes on past the first command's line.
        assertTrue(said("alice").startsWith("fluidControl v1.1.3 by examplecoder.\nType /fc ? for all commands.\n"
            + "fluidControl Help\nOverview\n  /fc add <Region> - Marks <Region> as a city region."));
        // This is a new sender, not the server's console, so its list holds only the usage that
        // Command.execute sends when the executor returns false.
        CommandSender console = new CommandSender("console");
        server.dispatchCommand(console, "fc");
        assertEquals(Arrays.asList("/fc [add <Region>|delete <Region>|info|?]"), console.getMessages());
    }

    @Test
    public void addChecksPermissionNameAndMarkThenSaves() throws Exception {
        // bob is made on first mention with no permissions, the second line leaves out the region
        // name, and the last repeats a mark.
        run("command bob fc add farm", "command alice fc add", "command alice fc add farm", "command alice fc add farm");
        assertEquals("You don't have permission.", said("bob"));
        assertEquals("Parameter <Region> not found!\nUseage: /fc add <Region>\n"
            + "Region farm has been marked as a city region.\nThis region has already been marked.",
            said("alice"));
        // Marks are saved in the order they were made: town from start, then farm.
        assertEquals(Arrays.asList("town", "farm"), stored("regions.yml", "cityRegions"));
    }

    @Test
    public void deleteChecksRegionAndMarkThenSaves() throws Exception {
        run("command alice fc delete nowhere", "command alice fc delete farm", "command alice fc delete town");
        assertEquals("The region nowhere doesn't exist.\nThe region farm isn't marked.\n"
            + "The mark for town has been removed.", said("alice"));
        // The key stays and holds an empty list, because a missing key would make stored return
        // null.
        assertEquals(Collections.emptyList(), stored("regions.yml", "cityRegions"));
    }

    @Test
    public void infoTellsEachRegionAtThePlayersPlace() {
        // plot lies inside town, so 5.5 64 5.5 is in both and they are listed in definition order;
        // at x 11 the player is past town's 10, so the second info sends nothing.
        run("region plot 5 60 5 8 70 8", "move alice 5.5 64 5.5", "command alice fc info", "move alice 11 64 5", "command alice fc info");
        assertEquals("\nRegion: town\nIs a city region: Yes\n-------------\n\n"
            + "\nRegion: plot\nIs a city region: No\n-------------\n", said("alice"));
    }

    @Test
    public void placingFluidsOnlyInPlainRegions() throws Exception {
        // 11 64 5 is in no region, because x 11 lies past town's 10 and short of farm's 20.
        assertTrue(cancelled("place alice WATER 11 64 5"));
        assertTrue(cancelled("place alice LAVA 11 64 5"));
        // Refused in marked town without a message, so only the two lines above are said.
        assertTrue(cancelled("place alice WATER_BUCKET 5 64 5"));
        assertEquals("You can't place water here!\nYou can't place lava here!", said("alice"));
        assertFalse(cancelled("place alice STATIONARY_WATER 25 64 5"));
        assertFalse(cancelled("place alice STONE 11 64 5"));
        // The restart makes a new Server, so the extra permission has to be given after it.
        restartWith("protectLiquid: false\n");
        run("perm alice fluidcontrol.everywhere");
        assertFalse(cancelled("place alice WATER 11 64 5"));
        // bob has no fluidcontrol.everywhere and is still refused at the same spot.
        assertTrue(cancelled("place bob WATER 11 64 5"));
    }

    @Test
    public void flowingIntoACityRegionIsStopped() {
        assertTrue(cancelled("flow WATER 25 64 5 5 64 5"));
        // x 10 is town's included edge, so a flow that reaches it from outside every region is
        // stopped.
        assertTrue(cancelled("flow WATER 15 64 5 10 64 5"));
        // A flow that starts and ends inside town goes through.
        assertFalse(cancelled("flow LAVA 5 64 5 6 64 5"));
        assertFalse(cancelled("flow WATER 5 64 5 25 64 5"));
    }

    @Test
    public void emptyingABucketOnlyInPlainRegions() {
        // Outside every region and inside marked town, the refusal and its text are the same.
        assertTrue(cancelled("bucket alice 11 64 5"));
        assertTrue(cancelled("bucket alice 5 64 5"));
        assertEquals("You can't place that here!\nYou can't place that here!", said("alice"));
        assertFalse(cancelled("bucket alice 25 64 5"));
        run("perm alice fluidcontrol.everywhere");
        // fluidcontrol.everywhere removes the refusal inside town.
        assertFalse(cancelled("bucket alice 5 64 5"));
    }
}
