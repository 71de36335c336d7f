// Stand-in for the item plug-in's item manager: items from plugins/MythicMobs/Items/*.yml
// (top key = id; Id, Display, Lore; & colour codes), a new stack on each call.
package io.lumine.xikage.mythicmobs.items;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public class ItemManager {
    public ItemStack getItemStack(String id) {
        // Rereads every Items file on each call, so edits show at once, where the real item
        // manager reads them when it loads or reloads.
        File[] files = new File(Bukkit.getWorldContainer(), "plugins/MythicMobs/Items").listFiles((dir, name) -> name.endsWith(".yml"));
        for (File file : files == null ? new File[0] : files) {
            ConfigurationSection item = YamlConfiguration.loadConfiguration(file).getConfigurationSection(id);
            if (item != null) {
                String display = item.getString("Display");
                List<String> lore = new ArrayList<>();
                item.getStringList("Lore").forEach(line -> lore.add(ChatColor.translateAlternateColorCodes('&', line)));
                // Only Id, Display and Lore are read, with an amount of 1, unlike the real item
                // manager, which also applies other item options.
                return new ItemStack(item.getString("Id"), 1, display == null ? null : ChatColor.translateAlternateColorCodes('&', display), lore);
            }
        }
        return null;
    }
}
