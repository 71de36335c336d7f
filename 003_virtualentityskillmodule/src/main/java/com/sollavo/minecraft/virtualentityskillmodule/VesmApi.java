/*
 * Spawns an armor stand riding a player, and tells nearby clients through PacketSender to draw a
 * named model on it, bound to that player. The stand's custom name is either the caller's key or a
 * random UUID string. A timer then removes that stand after the given ticks by searching the
 * player's passengers for its entity UUID. The stand can also be removed on request, by custom
 * name or together with all other passengers.
 */
package com.sollavo.minecraft.virtualentityskillmodule;

import eos.moe.dragoncore.network.PacketSender;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class VesmApi {

    public static void HasKeyRenderModel(String keyword, Player player, long ticks, String ModelName) {
        Location location = player.getLocation();
        UUID uuid = EntityPacket.sendSpawnEntity(player,keyword);
        // Only players in the same world within VisibleRange blocks of the spawn point get the
        // model; players who come near later are not sent it.
        List<Player> visibleplayer = player.getLocation().getWorld().getPlayers().stream().filter(viewer -> viewer.getLocation().distance(location) <= main.VisibleRange).collect(Collectors.toList());
        for (Player pv:visibleplayer){
            PacketSender.setEntityModel(pv,uuid,ModelName);
            // Binds the model to the player's UUID with zero offsets.
            PacketSender.sendEntityLocationBind(pv, uuid,  player.getUniqueId(), 0, 0, 0, true, true);
        }
        // Remove the spawned model entity after the given ticks
        new BukkitRunnable(){

            @Override
            public void run() {
                List<Entity> passengers = player.getPassengers();
                for (Entity e:passengers){
                    // Matching by UUID removes only this call's stand; if it has already
                    // dismounted or been cleared, nothing happens.
                    if (uuid.equals(e.getUniqueId())){
                        e.remove();
                        break;
                    }
                }
            }
        }.runTaskLater(main.p,ticks);
    }
    /**
     * Matches the keyword against the passengers' custom names, where HasKeyRenderModel stores it.
     */
    public static void ClearKeyRenderModel(String keyword, Player player) {
        List<Entity> passengers = player.getPassengers();
        for (Entity e:passengers){
            // Only the first passenger with this name is removed, so a reused key leaves the
            // others.
            if (keyword.equals(e.getCustomName())){
                e.remove();
                break;
            }
        }
    }
    public static void ClearAllRenderModel( Player player) {
        List<Entity> passengers = player.getPassengers();
        for (Entity e:passengers){
            // Removes every passenger, including ones not spawned here.
            e.remove();
        }
    }
    public static void RandomKeyRenderModel(Player player, long ticks, String ModelName) {
        Location location = player.getLocation();
        // The key is never returned, so this stand goes only by the timer or ClearAllRenderModel.
        String keyword = UUID.randomUUID().toString();
        UUID entityuuid  = EntityPacket.sendSpawnEntity(player,keyword);
        List<Player> visibleplayer = player.getLocation().getWorld().getPlayers().stream().filter(viewer -> viewer.getLocation().distance(location) <= main.VisibleRange).collect(Collectors.toList());
        for (Player pv:visibleplayer){
            PacketSender.setEntityModel(pv,entityuuid,ModelName);
            PacketSender.sendEntityLocationBind(pv, entityuuid,  player.getUniqueId(), 0, 0, 0, true, true);
        }
        // Remove the spawned model entity after the given ticks
        new BukkitRunnable(){

            @Override
            public void run() {
                List<Entity> passengers = player.getPassengers();
                for (Entity e:passengers){
                    if (entityuuid.equals(e.getUniqueId())){
                        e.remove();
                        break;
                    }
                }
            }
        }.runTaskLater(main.p,ticks);
    }

}
