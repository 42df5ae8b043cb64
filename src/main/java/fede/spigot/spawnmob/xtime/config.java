/*
 * Serves string and int lookups from a YAML file in the plugin's data folder. reload rereads that
 * file, and getConfig returns the config.yml object last made by the public constructor.
 */
package fede.spigot.spawnmob.xtime;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

public class config {
    private static config instance;
    private final File file;
    private YamlConfiguration yaml;

    public config() {
        this("config.yml");
        instance = this;
    }

    /** Keeps the named file of the plugin's folder, written from the jar's default when missing. */
    config(String name) {
        // Main.instance must already be set before any config is built.
        file = new File(Main.instance.getDataFolder(), name);
        if (!file.exists()) Main.instance.saveResource(name, false);
        reload();
    }

    public static config getConfig() { return instance; }

    public void reload() { yaml = YamlConfiguration.loadConfiguration(file); }

    public String getString(String path) { return yaml.getString(path); }

    public int getInt(String path) { return yaml.getInt(path); }
}
