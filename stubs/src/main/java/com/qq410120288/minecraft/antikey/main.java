// Stand-in for the movement-lock plug-in: the stand-in server refuses a locked player's tp.
package com.qq410120288.minecraft.antikey;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class main {
    /** Stand-in only: when each player's lock ends, in ms since the epoch. */
    public static final Map<UUID, Long> lockedUntil = new HashMap<>();

    public static void StopMove(Player player, long time) {
        lockedUntil.put(player.getUniqueId(), System.currentTimeMillis() + time);
        System.out.println("[lock] " + player.getName() + " cannot move for " + time + " ms");
    }
}
