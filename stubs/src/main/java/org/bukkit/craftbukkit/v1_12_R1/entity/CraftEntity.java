// Stand-in for the 1.12 server's CraftEntity: the Bukkit side of a server entity.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.craftbukkit.Main;
import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;
import org.bukkit.entity.Entity;

public class CraftEntity implements Entity {
    protected final net.minecraft.server.v1_12_R1.Entity entity;

    public CraftEntity(net.minecraft.server.v1_12_R1.Entity entity) { this.entity = entity; }

    public net.minecraft.server.v1_12_R1.Entity getHandle() { return entity; }

    public UUID getUniqueId() { return entity.uniqueID; }

    /**
     * Yaw and pitch are always 0 here, whereas Bukkit's location carries the entity's facing.
     */
    public Location getLocation() { return new Location(entity.world.getWorld(), entity.locX, entity.locY, entity.locZ); }

    public String getCustomName() { return entity.getCustomName(); }

    public List<Entity> getPassengers() {
        List<Entity> passengers = new ArrayList<>();
        entity.passengers.forEach(e -> passengers.add(e.getBukkitEntity()));
        return passengers;
    }

    public boolean addPassenger(Entity passenger) { return ((CraftEntity) passenger).getHandle().startRiding(entity); }

    public List<Entity> getNearbyEntities(double x, double y, double z) {
        Location here = getLocation();
        List<Entity> nearby = new ArrayList<>();
        for (CraftEntity e : ((CraftWorld) here.getWorld()).entities) {
            Location there = e.getLocation();
            // Compares entity positions only, whereas Bukkit tests bounding boxes, so a large
            // entity just outside the range can still count there.
            if (e != this && Math.abs(there.getX() - here.getX()) <= x && Math.abs(there.getY() - here.getY()) <= y && Math.abs(there.getZ() - here.getZ()) <= z) {
                nearby.add(e);
            }
        }
        return nearby;
    }

    public void remove() {
        Main.catchAsync("entity remove");
        if (!entity.dead) {
            entity.die();
            ((CraftWorld) entity.world.getWorld()).entities.remove(this);
            System.out.println("[remove] " + this);
        }
    }

    @Override
    public String toString() {
        return "#" + entity.id + " " + entity.getClass().getSimpleName() + " \"" + getCustomName() + "\" " + getUniqueId() + " at " + getLocation();
    }
}
