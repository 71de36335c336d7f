package com.sollavo.minecraft.virtualentityskillmodule;

import java.util.UUID;

import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class EntityPacket {
    /**
     * Spawns an armor stand at the player's location, mounts it on the player and returns its UUID
     * for model packets and later removal.
     */
    public static UUID sendSpawnEntity(Player p,String vesmuniquekey) {
        CraftWorld cw = (CraftWorld) p.getLocation().getWorld();
        ArmorStandWeapon asw = new ArmorStandWeapon(p.getLocation(), vesmuniquekey);
        Entity weapon = cw.addEntity(asw, CreatureSpawnEvent.SpawnReason.CUSTOM);
        // The stand is linked as a passenger through the Bukkit API; the server entity's passenger
        // list takes it directly only where that link is missing, and the stand rides the player.
        p.addPassenger(weapon);
        if (!((CraftPlayer)p).getHandle().passengers.contains(((CraftEntity) weapon).getHandle())) {
            ((CraftPlayer)p).getHandle().passengers.add(((CraftEntity) weapon).getHandle());
        }
        ((CraftEntity)weapon).getHandle().startRiding(((CraftPlayer)p).getHandle());
        return weapon.getUniqueId();
    }
}
