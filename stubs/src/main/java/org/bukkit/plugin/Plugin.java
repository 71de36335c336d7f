// Stand-in for Bukkit's Plugin; org.bukkit.plugin.java.JavaPlugin implements it.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;

import org.bukkit.command.CommandExecutor;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Bukkit's extends TabExecutor; this stub extends only CommandExecutor.
 */
public interface Plugin extends CommandExecutor {
    String getName();

    File getDataFolder();

    FileConfiguration getConfig();

    void reloadConfig();

    void saveDefaultConfig();

    InputStream getResource(String filename);

    void onEnable();
}
