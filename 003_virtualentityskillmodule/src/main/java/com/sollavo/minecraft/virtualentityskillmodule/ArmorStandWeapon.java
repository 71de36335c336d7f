/*
 * An armor stand created in the location's world and positioned at its coordinates.
 */
package com.sollavo.minecraft.virtualentityskillmodule;

import net.minecraft.server.v1_12_R1.EntityArmorStand;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;

public class ArmorStandWeapon extends EntityArmorStand {

    public ArmorStandWeapon(Location loc, String entityID) {
        super(((CraftWorld) loc.getWorld()).getHandle());
        // Hidden custom name holds the caller's key for later matching.
        setCustomName(entityID);
        setCustomNameVisible(false);
        setPosition(loc.getX(),loc.getY(),loc.getZ());
    }
}
