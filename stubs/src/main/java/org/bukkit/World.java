// Stand-in for Bukkit's World; the stand-in server's worlds are org.bukkit.craftbukkit.v1_12_R1.CraftWorld.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface World {
    String getName();

    List<Player> getPlayers();

    void dropItem(Location location, ItemStack item);
}
