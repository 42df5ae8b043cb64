// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

public interface World {
    String getName();
    Location getSpawnLocation();
    LivingEntity spawnCreature(Location loc, EntityType type);
}
