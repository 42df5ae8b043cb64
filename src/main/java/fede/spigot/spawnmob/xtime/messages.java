/*
 * Reads messages.yml through the same lookups, with its own instance for getConfig.
 */
package fede.spigot.spawnmob.xtime;

public class messages extends config {
    private static messages instance;

    public messages() {
        super("messages.yml");
        instance = this;
    }

    public static messages getConfig() { return instance; }
}
