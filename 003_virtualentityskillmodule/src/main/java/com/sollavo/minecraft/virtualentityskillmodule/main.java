package com.sollavo.minecraft.virtualentityskillmodule;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener {
    public static int VisibleRange;
    public static Plugin p;
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Three args: ticks, player, model. Four args: key, player, ticks, model. Other counts, or
        // a player who is not online, do nothing and show the usage.
        Player player = args.length > 1 ? Bukkit.getPlayer(args[1]) : null;
        if (player == null) {
            return false;
        }
        switch (args.length){
            case 3:
                // A non-numeric tick value throws NumberFormatException.
                VesmApi.RandomKeyRenderModel(player,Long.parseLong(args[0]),args[2]);
                return true;
            case 4:
                VesmApi.HasKeyRenderModel(args[0],player,Long.parseLong(args[2]),args[3]);
                return true;
        }
        return super.onCommand(sender, command, label, args);
    }

    @Override
    public void onEnable() {
        p = this;
        saveDefaultConfig();
        Bukkit.getPluginManager().registerEvents(this,this);
        // Read once at enable; missing config gives 0, limiting visibility to players at the exact
        // same spot.
        VisibleRange = getConfig().getInt("VisibleRange");
        super.onEnable();
    }
}
