// Stand-in for the client-mod plug-in's item helpers.
package eos.moe.dragoncore.util;

import java.util.List;

import org.bukkit.inventory.ItemStack;

public class ItemUtil {
    public static String getName(ItemStack item) { return item.getDisplayName(); }

    public static List<String> getLore(ItemStack item) { return item.getLore(); }
}
