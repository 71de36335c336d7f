// Stand-in for Bukkit's Entity; the stand-in server's entities are org.bukkit.craftbukkit.v1_12_R1.entity.CraftEntity.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;

public interface Entity {
    UUID getUniqueId();

    Location getLocation();

    String getCustomName();

    List<Entity> getPassengers();

    boolean addPassenger(Entity passenger);

    List<Entity> getNearbyEntities(double x, double y, double z);

    void remove();
}
