/*
 * Plugin entry point. On enable it copies bundled .yml defaults into a missing data folder, then
 * uses the GlobalFolder setting to choose the base folder for collect entities, point sets and
 * scripts. It then loads all data, starts the group task, and registers the command executor and
 * the listener. DataReloadLoadConfig is the shared loader, used at enable and by the reload
 * command: it rebuilds GlobalLocationPath from the .dat files, then reloads scripts and the
 * collect entity map. The static fields hold this state for the rest of the plugin and are only
 * filled once onEnable has run.
 */
package com.sollavo.minecraft.dragoncollect;

import com.sollavo.minecraft.dragoncollect.command.PlayerCommand;
import com.sollavo.minecraft.dragoncollect.listener.PlayerCollectListener;
import com.sollavo.minecraft.dragoncollect.model.CollectEntity;
import com.sollavo.minecraft.dragoncollect.model.McScriptEngine;
import com.sollavo.minecraft.dragoncollect.task.CollectGroupTask;
import com.sollavo.minecraft.dragoncollect.utils.LocationUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {
    /**
     * Set to this plugin at the start of onEnable and null before that.
     */
    public static Plugin p;
    /**
     * Built once by initHelp during onEnable; the command sends it for no arguments and for
     * unrecognised input.
     */
    public static String help;
    /**
     * Folder holding one .dat file per point set; it stays null until onEnable picks it.
     */
    public static File GlobalPathFile = null;
    /**
     * Point sets keyed by file name without ".dat". Each is rebuilt by DataReloadLoadConfig and
     * edited in place by AddP and clearP.
     */
    public static HashMap<String, ArrayList<Location>> GlobalLocationPath = new HashMap<>();

    @Override
    public void onEnable() {
        p = this;
        // Defaults are copied only when the whole data folder is absent, so an existing folder is
        // left as it is.
        if (!p.getDataFolder().exists()) {
            saveResources();
        }
        String GlobalFolder = this.getConfig().getString("GlobalFolder");
        // An empty GlobalFolder means the plugin's data folder is used; any other value is taken
        // as the base path for CollectEntity, Points and Script.
        if (!GlobalFolder.equalsIgnoreCase("")) {
            File Folder = new File(GlobalFolder);
            CollectEntity.CollectPlantEntityFile = new File(Folder, "CollectEntity");
            GlobalPathFile = new File(Folder, "Points");
            McScriptEngine.ScriptBaseFile = new File(Folder, "Script");
        } else {
            CollectEntity.CollectPlantEntityFile = new File(p.getDataFolder(), "CollectEntity");
            GlobalPathFile = new File(p.getDataFolder(), "Points");
            McScriptEngine.ScriptBaseFile = new File(p.getDataFolder(), "Script");
        }
        // These script paths depend on ScriptBaseFile chosen above. Every path must be set before
        // DataReloadLoadConfig reads them.
        McScriptEngine.ScriptLib = new File(McScriptEngine.ScriptBaseFile, "ScriptLib.yml");
        McScriptEngine.CollectScripts = new File(McScriptEngine.ScriptBaseFile, "CollectScripts.yml");
        DataReloadLoadConfig();
        // Constructed only after the data load has filled the static state.
        new CollectGroupTask();
        initHelp();
        Bukkit.getPluginCommand("DragonCollect").setExecutor(new PlayerCommand());
        Bukkit.getPluginManager().registerEvents(new PlayerCollectListener(), this);
        super.onEnable();
    }

    public static void DataReloadLoadConfig() {
        GlobalLocationPath.clear();
        // A missing Points folder is created and nothing is loaded, leaving the map empty.
        if (!GlobalPathFile.exists()) {
            GlobalPathFile.mkdirs();
        } else {
            File[] files = GlobalPathFile.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (!f.isDirectory() && f.getName().endsWith(".dat")) {
                        YamlConfiguration config = YamlConfiguration.loadConfiguration(f);
                        // Each point is stored as a string under Points and decoded by
                        // LocationUtil in the order the section returns its keys.
                        ConfigurationSection configurationSection = config.getConfigurationSection("Points");
                        Set<String> keys = configurationSection.getKeys(false);
                        ArrayList<Location> locations = new ArrayList<>();
                        for (String key : keys) {
                            locations.add(LocationUtil.getLocationFromString(configurationSection.getString(key)));
                        }
                        // The set name is the file name with ".dat" removed; for example,
                        // "mine.dat" becomes "mine", the same name AddP uses to build the file.
                        GlobalLocationPath.put(f.getName().replace(".dat", ""), locations);
                    }
                }
            }
        }
        Bukkit.getConsoleSender().sendMessage("§2[龙之采集]§4已加载采集坐标:" + GlobalLocationPath.size());
        // Scripts and the collect entity map load after the points, each from the files placed in
        // onEnable.
        McScriptEngine.LoadJavaScript();
        CollectEntity.InitCollectMap();
    }

    private static void initHelp() {
        List<String> helpList = new ArrayList<>();
        helpList.add("&7=============== &b龙之采集 &7===============");
        helpList.add("&f/DragonCollectPlant|dcp RunList &7- &c展示运行的产物列表");
        helpList.add("&f/DragonCollectPlant|dcp AddP [生成点名称] &7- &c以当前位置创建生成点");
        helpList.add("&f/DragonCollectPlant|dcp clearP [生成点名称] &7- &c清理某一个生成点");
        helpList.add("&f/DragonCollectPlant|dcp listP &7- &c列出所有生成点");
        helpList.add("&f/DragonCollectPlant|dcp reload &7- &c重载插件数据。");
        helpList.add("&7=============== &b龙之采集 &7================");
        help = parseInfo(helpList);
    }

    private static String parseInfo(List<String> list) {
        StringBuilder info = new StringBuilder();
        info.append("\n");
        for (String s : list) {
            info.append(ChatColor.translateAlternateColorCodes('&', s)).append(" \n");
        }
        // Drops the last three characters: the trailing " \n" plus the final character of the last
        // line. The closing "...================" line therefore ends with one "=" fewer, while
        // the leading "\n" starts the help on its own line.
        return info.substring(0, info.length() - 3);
    }

    private void saveResources() {
        try {
            // Bundled files sit under "/resources". Inside a jar the URI needs its own zip file
            // system; otherwise a plain path works.
            URI uri = main.class.getResource("/resources").toURI();

            Path myPath;
            if (uri.getScheme().equals("jar")) {
                FileSystem fileSystem = FileSystems.newFileSystem(uri, Collections.emptyMap());

                myPath = fileSystem.getPath("/resources");
            } else {
                myPath = Paths.get(uri);
            }
            // Walks at most 10 directory levels below /resources.
            Stream<Path> walk = Files.walk(myPath, 10);

            for (Iterator<Path> it = walk.iterator(); it.hasNext(); ) {
                String name = it.next().toString();
                if (name.endsWith(".yml")) {
                    // strip the leading "/resources/" prefix
                    File file = new File(p.getDataFolder(), name.substring(11));
                    // Files already present are never overwritten.
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        // substring(1) drops the leading slash, giving the "resources/..." name
                        // that getResource expects.
                        try (InputStream resource = p.getResource(name.substring(1))) {
                            Files.copy(resource, file.toPath());
                        }
                    }
                }
            }
            walk.close();
            // Only the jar case opened a file system, so only that case closes one.
            if (uri.getScheme().equals("jar")) {
                myPath.getFileSystem().close();
            }

        } catch (Throwable e) {
            // Any failure, including a missing resource folder, is only printed, and enabling
            // continues with whatever was copied.
            e.printStackTrace();
        }
    }
}
