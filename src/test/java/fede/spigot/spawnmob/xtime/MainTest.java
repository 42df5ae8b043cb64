/*
 * Runs the plugin inside StandInServer over a fresh temporary folder and judges it only by the
 * lines the server prints. start may write config.yml before the server enables the plugin, and
 * then types commands. ticks drives the timers, and count tallies printed lines that contain a
 * fragment. Each start builds a new server, so a second start in one test re-enables the plugin
 * over the files the first one left.
 */
package fede.spigot.spawnmob.xtime;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import standin.StandInServer;

public class MainTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    StandInServer server;

    /**
     * A null config leaves the plugin to write its own defaults.
     */
    void start(String config, String... lines) throws Exception {
        if (config != null) write("config.yml", config);
        server = new StandInServer(folder.getRoot(), "world", "end");
        type(lines);
    }

    void type(String... lines) { for (String line : lines) server.type(line); }

    void ticks(int n) { for (int i = 0; i < n; i++) server.tick(); }

    /**
     * Has to match the plugins/<name> folder that StandInServer builds from plugin.yml.
     */
    File file(String name) { return new File(folder.getRoot(), "plugins/EnderDragonSpawn/" + name); }

    void write(String name, String text) throws Exception {
        file(name).getParentFile().mkdirs();
        Files.write(file(name).toPath(), text.getBytes());
    }

    /**
     * Counts lines, so a broadcast seen by a player and by the console counts twice.
     */
    long count(String part) { return server.out.stream().filter(line -> line.contains(part)).count(); }

    @Test public void enableWritesDefaultsAndKeepsEditedFiles() throws Exception {
        start(null);
        // file("") is the plugin folder itself, where the first enable should leave two files.
        assertEquals(2, file("").list().length);
        start("Spawn-World: end\n");
        assertEquals("Spawn-World: end\n", new String(Files.readAllBytes(file("config.yml").toPath())));
    }

    @Test public void timerSpawnsEachInterval() throws Exception {
        start("Spawn-World: end\nSpawn-Interval: 1\n", "op Steve");
        ticks(40);
        // Forty ticks at interval 1 should give two spawns, and each broadcast reaches Steve and
        // the console, hence four lines.
        assertEquals(2, count("[end] ENDER_DRAGON"));
        assertEquals(4, count("§dend§5! §7(by Console)"));
        assertEquals(2, count("[Steve] hears LEVEL_UP"));
    }

    @Test public void bannerHelpAndNoPermission() throws Exception {
        start(null, "enderdragon", "op Steve", "Steve: ed help", "Alex: ed help", "Alex: ed tp");
        assertEquals(1, count("by @ExampleDev"));
        assertEquals(1, count("[Steve] §7-/ed reload"));
        // Alex is never opped, so both of his commands are refused, each with a message and a
        // sound.
        assertEquals(2, count("[Alex] §a[EnderDragonSpawn] §cNo permission"));
        assertEquals(2, count("[Alex] hears ENDERMAN_TELEPORT"));
    }

    @Test public void forcespawnNamesTheSender() throws Exception {
        start(null, "op Steve", "Steve: ed forcespawn");
        assertEquals(1, count("[world] ENDER_DRAGON"));
        // The broadcast naming Steve reaches him and the console.
        assertEquals(2, count("(by Steve)"));
    }

    @Test public void tpMovesPlayersOnly() throws Exception {
        start("Spawn-World: end\n", "op Steve", "Steve: ed tp", "ed tp");
        assertEquals(1, count("[Steve] teleported to end"));
        assertEquals(1, count("§cCommand only for Players"));
    }

    @Test public void reloadReadsEditedFiles() throws Exception {
        start(null);
        write("messages.yml", "EnderDragon-Spawned: '&cIn %world%'");
        write("config.yml", "Spawn-World: end\n");
        // The files change after enable, so only the reload can make forcespawn use them.
        type("ed reload", "ed forcespawn");
        assertEquals(1, count("§cIn end"));
    }

    @Test public void missingWorldIsToldToConsoleAndOpsOnce() throws Exception {
        start("Spawn-World: nowhere\nSpawn-Interval: 1\n", "op Steve", "Alex: ed");
        ticks(60);
        // Alex is online but not op, so the two lines are the console's and Steve's.
        assertEquals(2, count("therefore the dragon can not appear"));
        type("Steve: ed forcespawn", "Steve: ed tp");
        assertEquals(4, count("therefore the dragon"));
        assertEquals(2, count("you cant teleport"));
    }
}
