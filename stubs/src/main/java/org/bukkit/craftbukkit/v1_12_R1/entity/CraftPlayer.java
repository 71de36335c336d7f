// Stand-in for the 1.12 server's CraftPlayer: a player of the stand-in server; messages and health changes are printed.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.Main;
import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CraftPlayer extends CraftEntity implements Player {
    private final String name;
    private final boolean op;
    private double health = 20;
    /** Stand-in only: the item in the main hand. */
    public ItemStack mainHand;

    public CraftPlayer(CraftWorld world, String name, boolean op) {
        super(new net.minecraft.server.v1_12_R1.Entity(world.getHandle()));
        entity.bukkitEntity = this;
        entity.setCustomName(name);
        this.name = name;
        this.op = op;
    }

    public String getName() { return name; }

    public boolean isOp() { return op; }

    public void sendMessage(String message) { System.out.println("[to " + name + "] " + ChatColor.stripColor(message)); }

    public double getHealth() { return health; }

    /**
     * Fixed at 20, whereas Bukkit reads the max health attribute, which plug-ins can change.
     */
    public double getMaxHealth() { return 20; }

    public void setHealth(double health) {
        Main.catchAsync("health change");
        if (health < 0 || health > getMaxHealth()) {
            throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth() + ", but was " + health);
        }
        System.out.println("[health] " + name + " " + this.health + " -> " + health + " of " + getMaxHealth());
        this.health = health;
    }

    @Override
    public String toString() { return name; }
}
