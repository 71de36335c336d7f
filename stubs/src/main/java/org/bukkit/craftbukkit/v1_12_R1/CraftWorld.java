// Stand-in for the 1.12 server's CraftWorld: the world's entities, item drops and spawning of server entities.
package org.bukkit.craftbukkit.v1_12_R1;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.inventory.ItemStack;

public class CraftWorld implements World {
    private final String name;
    private final net.minecraft.server.v1_12_R1.World handle = new net.minecraft.server.v1_12_R1.World(this);
    /** Stand-in only: the live entities, players among them. */
    public final List<CraftEntity> entities = new ArrayList<>();

    public CraftWorld(String name) { this.name = name; }

    public String getName() { return name; }

    public net.minecraft.server.v1_12_R1.World getHandle() { return handle; }

    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        entities.forEach(e -> {
            if (e instanceof Player p) {
                players.add(p);
            }
        });
        return players;
    }

    public void dropItem(Location location, ItemStack item) {
        // Only prints, whereas Bukkit's dropItem spawns an item entity and returns it.
        System.out.println("[drop] " + item + " at " + location);
    }

    /**
     * No spawn event is fired here, whereas the server fires one for a living entity and drops the
     * spawn when it is cancelled.
     */
    public Entity addEntity(net.minecraft.server.v1_12_R1.Entity entity, CreatureSpawnEvent.SpawnReason reason) {
        CraftEntity bukkitEntity = entity.getBukkitEntity();
        entities.add(bukkitEntity);
        System.out.println("[spawn] " + bukkitEntity + " (" + reason + ")");
        return bukkitEntity;
    }
}
