// Stand-in for the skill plug-in's player profile: the player's mana, 0 at first.
package com.bh.planners.core.pojo.player;

import org.bukkit.entity.Player;

public class PlayerProfile {
    /** Stand-in only. */
    public final Player player;
    public double mana;

    public PlayerProfile(Player player) { this.player = player; }
}
