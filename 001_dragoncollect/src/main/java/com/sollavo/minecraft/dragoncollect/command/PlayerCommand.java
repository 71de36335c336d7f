/*
 * Handles the DragonCollect command. With no arguments or more than two, it shows the shared help
 * text. With one argument, an OP can list point sets, list running collect managers or reload.
 * With two arguments, an OP player can append a point to a named set or remove its newest point.
 * Each point set lives both in main.GlobalLocationPath and in one YAML ".dat" file per set under
 * main.GlobalPathFile, and AddP and clearP change the map first and then save the file.
 */
package com.sollavo.minecraft.dragoncollect.command;

import com.sollavo.minecraft.dragoncollect.main;
import com.sollavo.minecraft.dragoncollect.task.CollectManage;
import com.sollavo.minecraft.dragoncollect.utils.LocationUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class PlayerCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        // A handled command returns true; a refusal (not OP, unknown point set) returns false, so
        // Bukkit also prints the command's usage text.
        switch (args.length) {
            case 0: {
                commandSender.sendMessage(main.help);
                break;
            }
            case 1: {
                // listP, RunList and reload are OP-only; with no arguments anyone can see the help text.
                if (!commandSender.isOp()) {
                    commandSender.sendMessage("§2【龙之采集】 §4 您不是OP");
                    return false;
                }
                if (args[0].equalsIgnoreCase("listP")) {
                    // Sends one line per loaded set with its point count; when no sets are loaded,
                    // nothing is sent.
                    for (Map.Entry<String, ArrayList<Location>> entry : main.GlobalLocationPath.entrySet()) {
                        commandSender.sendMessage("§4[龙之采集]§2采集坐标集合名:" + entry.getKey() + "采集总计生成点:" + entry.getValue().size());
                    }
                } else if (args[0].equalsIgnoreCase("RunList")) {
                    for (CollectManage collectManage : CollectManage.GlobalCollectManager.values()) {
                        commandSender.sendMessage("§4[龙之采集]§2采集产物:" + collectManage.collectEntity.getModelName() + "当前生成数量:" + collectManage.getCollectObject().size());
                    }
                } else if (args[0].equalsIgnoreCase("reload")) {
                    // reloadConfig re-reads config.yml before DataReloadLoadConfig rebuilds the
                    // point sets. GlobalFolder is read only in onEnable, so the folders in use do
                    // not change here.
                    main.p.reloadConfig();
                    main.DataReloadLoadConfig();
                    commandSender.sendMessage("§2【龙之采集】 §4 重载完毕");
                } else {
                    commandSender.sendMessage(main.help);
                }
                break;
            }
            case 2: {
                // Console senders and non-OP players skip this block and get the help text below
                // rather than a refusal. An OP player with an unknown subcommand gets no reply at
                // all.
                if (commandSender instanceof Player && commandSender.isOp()) {
                    Player player = (Player) commandSender;
                    if (args[0].equalsIgnoreCase("AddP")) {

                        File file = new File(main.GlobalPathFile, args[1] + ".dat");
                        // A missing file loads as an empty configuration, so the first AddP for a
                        // new name creates the file when it saves.
                        YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(file);

                        // The position is turned into its stored string and parsed back, so the
                        // in-memory point matches exactly what the file will hold.
                        String stringFromLocation = LocationUtil.getStringFromLocation(player.getLocation(), true);
                        ArrayList<Location> locationpoints = main.GlobalLocationPath.getOrDefault(args[1], new ArrayList<>());
                        // Keys are 1-based and follow the list length: a set with 3 points gets
                        // the new key "Points.4".
                        int pathsize = locationpoints.size() + 1;
                        locationpoints.add(LocationUtil.getLocationFromString(stringFromLocation));
                        main.GlobalLocationPath.put(args[1], locationpoints);
                        yamlConfiguration.set("Points." + pathsize, stringFromLocation);
                        // If saving fails, the error is only printed; the map has already been
                        // updated, so memory and file differ until the next reload.
                        try {
                            yamlConfiguration.save(file);
                        } catch (IOException ioe) {
                            ioe.printStackTrace();
                        }
                        player.sendMessage("§4[龙之采集]§2采集:" + args[1] + "文件总计生成点:" + locationpoints.size());

                    } else if (args[0].equalsIgnoreCase("clearP")) {
                        // A name with no loaded set yields an empty list here, which is reported
                        // as a path that does not exist.
                        ArrayList<Location> locationpoints = main.GlobalLocationPath.getOrDefault(args[1], new ArrayList<>());
                        if (locationpoints.isEmpty()) {
                            player.sendMessage("§4[龙之采集]§2你所填写路径不存在：" + args[1]);
                            return false;
                        }
                        File file = new File(main.GlobalPathFile, args[1] + ".dat");
                        YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(file);
                        int size = locationpoints.size();
                        // Only the newest point is removed: with 4 points, "Points.4" is cleared
                        // and the last list entry dropped, leaving 3.
                        yamlConfiguration.set("Points." + size, null);
                        main.GlobalLocationPath.get(args[1]).remove(locationpoints.get(size - 1));
                        // When the last point goes, the set leaves the map and its file is
                        // deleted, and the cleared configuration is never saved.
                        if (main.GlobalLocationPath.get(args[1]).isEmpty()) {
                            main.GlobalLocationPath.remove(args[1]);
                            file.delete();
                            player.sendMessage("§4[龙之采集]§2节点为空，移除文件:" + args[1] + ".dat");
                            return true;
                        }
                        try {
                            yamlConfiguration.save(file);
                        } catch (IOException ioe) {
                            ioe.printStackTrace();
                        }
                        player.sendMessage("§4[龙之采集]§2删除成功，当前" + args[1] + ".dat文件中节点个数:" + (size - 1));
                    }

                    break;
                }
                // Reached by two-argument calls from the console or from non-OP players.
                commandSender.sendMessage(main.help);
                break;
            }
            default: {
                commandSender.sendMessage(main.help);
                break;
            }
        }
        return true;
    }
}
