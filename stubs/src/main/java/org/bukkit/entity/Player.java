// Stand-in for Bukkit's Player; the stand-in server's players are org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends Entity, CommandSender {
    double getHealth();

    double getMaxHealth();

    void setHealth(double health);
}
