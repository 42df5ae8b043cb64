// Stand-in for the Bukkit API.
package org.bukkit;

public class Location {
    private final String text;

    public Location(World world, double x, double y, double z) { text = world.getName() + " " + x + " " + y + " " + z; }

    /**
     * Differs from Bukkit's Location{world=...} text.
     */
    @Override
    public String toString() { return text; }
}
