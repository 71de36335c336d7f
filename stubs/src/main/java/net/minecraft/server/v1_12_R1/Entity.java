// Stand-in for the 1.12 server's Entity: position, custom name, riders (an entity does not ride itself).
package net.minecraft.server.v1_12_R1;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.craftbukkit.v1_12_R1.entity.CraftEntity;

public class Entity {
    private static int nextId = 1;
    public final int id = nextId++;
    public final UUID uniqueID = UUID.randomUUID();
    public final World world;
    public double locX, locY, locZ;
    public final List<Entity> passengers = new ArrayList<>();
    public Entity vehicle;
    public boolean dead;
    public CraftEntity bukkitEntity;
    private String customName = "";

    public Entity(World world) { this.world = world; }

    public void setPosition(double x, double y, double z) {
        locX = x;
        locY = y;
        locZ = z;
    }

    public void setCustomName(String name) { customName = name; }

    public String getCustomName() { return customName; }

    /**
     * Ignores the flag, unlike the server's Entity, which stores whether the name is shown.
     */
    public void setCustomNameVisible(boolean visible) {
    }

    public boolean startRiding(Entity vehicle) {
        if (vehicle == this || vehicle.passengers.contains(this)) {
            return false;
        }
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void die() {
        dead = true;
        if (vehicle != null) {
            vehicle.passengers.remove(this);
        }
    }

    public CraftEntity getBukkitEntity() {
        if (bukkitEntity == null) {
            bukkitEntity = new CraftEntity(this);
        }
        return bukkitEntity;
    }
}
