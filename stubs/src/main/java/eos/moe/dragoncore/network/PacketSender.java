// Stand-in for the client-mod plug-in's packets: each is printed per receiving player.
package eos.moe.dragoncore.network;

import java.util.UUID;

import org.bukkit.entity.Player;

public class PacketSender {
    /**
     * Only prints; the client-mod plug-in sends this as a packet to the player's client.
     */
    public static void sendPlaySound(Player player, String sound, float volume, float pitch, boolean loop, float x, float y, float z) {
        System.out.println("[packet to " + player.getName() + "] sound " + sound);
    }

    public static void setEntityModel(Player player, UUID entity, String model) {
        System.out.println("[packet to " + player.getName() + "] model " + model + " on " + entity);
    }

    public static void sendEntityLocationBind(Player player, UUID entity, UUID owner, float x, float y, float z, boolean followYaw, boolean followPitch) {
        System.out.println("[packet to " + player.getName() + "] bind " + entity + " to " + owner);
    }
}
