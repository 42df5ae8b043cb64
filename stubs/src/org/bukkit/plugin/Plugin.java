// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {
    File getDataFolder();
    void saveResource(String resourcePath, boolean replace);
}
