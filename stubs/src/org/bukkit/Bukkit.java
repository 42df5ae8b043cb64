// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.Collection;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import standin.StandInServer;

public final class Bukkit {
    private static StandInServer server;

    /**
     * Replaces an earlier server, whereas Bukkit throws on a second call.
     */
    public static void setServer(StandInServer server) { Bukkit.server = server; }
    public static Server getServer() { return server; }
    public static World getWorld(String name) { return server.getWorld(name); }
    public static int broadcastMessage(String message) { return server.broadcastMessage(message); }
    public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
    public static ConsoleCommandSender getConsoleSender() { return server; }
}
