// Stand-in for a Minecraft server: loads the plugin from plugin.yml, runs typed commands, ticks 20 times a second.
package standin;

import java.io.*;
import java.util.*;
import java.util.concurrent.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, ConsoleCommandSender {
    public final List<String> out = new ArrayList<>();
    public final List<BukkitRunnable> timers = new ArrayList<>();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final Map<String, Map<String, List<String>>> commands;
    private final JavaPlugin plugin;

    public StandInServer(File folder, String... worldNames) throws Exception {
        for (String name : worldNames) worlds.put(name, new StandInWorld(name));
        Bukkit.setServer(this);
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        commands = (Map<String, Map<String, List<String>>>) description.get("commands");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
        plugin.init(new File(folder, "plugins/" + description.get("name")));
        plugin.onEnable();
    }

    /** "op NAME", "NAME: command" as that player, or "command" as the console. */
    public void type(String line) {
        int colon = line.indexOf(": ");
        CommandSender sender = colon < 0 ? this : player(line.substring(0, colon));
        String[] words = line.substring(colon + 1).trim().split(" +");
        if (sender == this && words[0].equals("op")) {
            player(words[1]).op = true;
            return;
        }
        for (String name : commands.keySet()) {
            if ((name.equalsIgnoreCase(words[0]) || commands.get(name).get("aliases").contains(words[0].toLowerCase()))
                    && plugin.onCommand(sender, new Command(name) { }, words[0], Arrays.copyOfRange(words, 1, words.length))) return;
        }
        // A Bukkit server answers a false onCommand with the command's usage text, if it has any,
        // and this stub prints Unknown command instead.
        sender.sendMessage("Unknown command");
    }

    public void tick() { timers.removeIf(timer -> !timer.tick()); }

    private StandInPlayer player(String name) {
        // Players join on first use, at the first world's spawn, and never leave.
        return players.computeIfAbsent(name, n -> new StandInPlayer(n, worlds.values().iterator().next().getSpawnLocation()));
    }

    private void print(String line) {
        out.add(line);
        System.out.println(line);
    }

    public PluginManager getPluginManager() { return (listener, plugin) -> { }; }  // fires no events

    public World getWorld(String name) { return worlds.get(name); }

    /**
     * Reaches every player and the console, whereas Bukkit sends only to holders of its user
     * broadcast permission.
     */
    public int broadcastMessage(String message) {
        players.values().forEach(player -> player.sendMessage(message));
        sendMessage(message);
        return players.size() + 1;
    }

    public Collection<? extends Player> getOnlinePlayers() { return players.values(); }

    public void sendMessage(String message) { print(message); }

    public boolean hasPermission(String name) { return true; }

    public String getName() { return "CONSOLE"; }

    class StandInWorld implements World {
        private final String name;

        StandInWorld(String name) { this.name = name; }

        public String getName() { return name; }

        public Location getSpawnLocation() { return new Location(this, 0, 64, 0); }

        public LivingEntity spawnCreature(Location loc, EntityType type) {
            print("[" + name + "] " + type + " spawned at " + loc);
            return new LivingEntity() { };
        }
    }

    class StandInPlayer implements Player {
        private final String name;
        private Location location;
        boolean op;

        StandInPlayer(String name, Location location) {
            this.name = name;
            this.location = location;
        }

        public void sendMessage(String message) { print("[" + name + "] " + message); }

        /**
         * Gives ops every permission and others none, whereas Bukkit also applies each
         * permission's own default.
         */
        public boolean hasPermission(String name) { return op; }

        public String getName() { return name; }

        public boolean isOp() { return op; }

        public Location getLocation() { return location; }

        public void playSound(Location location, Sound sound, float volume, float pitch) { print("[" + name + "] hears " + sound); }

        public boolean teleport(Location location) {
            this.location = location;
            print("[" + name + "] teleported to " + location);
            // Always succeeds, whereas a Bukkit teleport can fail and return false.
            return true;
        }
    }

    /** Args: the worlds' names. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."), args.length > 0 ? args : new String[] {"world"});
        ScheduledExecutorService loop = Executors.newSingleThreadScheduledExecutor();
        loop.scheduleAtFixedRate(server::tick, 50, 50, TimeUnit.MILLISECONDS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String typed = line;
            loop.execute(() -> server.type(typed));
        }
        loop.shutdown();
    }
}
