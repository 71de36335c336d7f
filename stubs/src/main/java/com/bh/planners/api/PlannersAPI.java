// Stand-in for the skill plug-in's API: one profile per player.
package com.bh.planners.api;

import com.bh.planners.core.pojo.player.PlayerProfile;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class PlannersAPI {
    public static final PlannersAPI INSTANCE = new PlannersAPI();
    private final Map<UUID, PlayerProfile> profiles = new HashMap<>();

    public PlayerProfile getPlannersProfile(Player player) { return profiles.computeIfAbsent(player.getUniqueId(), id -> new PlayerProfile(player)); }
}
