package com.sollavo.minecraft.dragonpotions.model;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * The attribute lines each player was given by a potion, kept until they are removed.
 */
public class AttributeData {
    public HashMap<UUID, List<String>> PlayerAttData = new HashMap<>();

    public void AddAttData(Player player, List<String> attributes) {
        // Replaces any earlier list for the player. The list object is kept as given, so later
        // changes to it show here.
        PlayerAttData.put(player.getUniqueId(), attributes);
    }

    public void RemoveAttData(Player player) {
        PlayerAttData.remove(player.getUniqueId());
    }
}
