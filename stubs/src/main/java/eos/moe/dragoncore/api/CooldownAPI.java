// Stand-in for the client-mod plug-in's cooldowns: per player, by item name or by group, in ms.
package eos.moe.dragoncore.api;

import eos.moe.dragoncore.util.ItemUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CooldownAPI {
    private static final Map<String, Long> ends = new HashMap<>();

    public static int getPlayerCooldown(Player player, ItemStack item) { return left(player, "item " + ItemUtil.getName(item)); }

    public static int getPlayerCooldown(Player player, String group, String text, List<String> lore, Map<String, String> data) {
        return left(player, "group " + group);
    }

    public static void setPlayerCooldown(Player player, ItemStack item, int time) { set(player, "item " + ItemUtil.getName(item), time); }

    public static void setPlayerCooldown(Player player, String group, String text, List<String> lore, Map<String, String> data, int time) {
        set(player, "group " + group, time);
    }

    private static int left(Player player, String key) {
        return (int) Math.max(0, ends.getOrDefault(player.getUniqueId() + key, 0L) - System.currentTimeMillis());
    }

    private static void set(Player player, String key, int time) {
        ends.put(player.getUniqueId() + key, System.currentTimeMillis() + time);
        System.out.println("[cooldown] " + player.getName() + " " + ChatColor.stripColor(key) + ": " + time + " ms");
    }
}
