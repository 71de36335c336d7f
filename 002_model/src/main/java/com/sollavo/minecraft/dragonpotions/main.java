/*
 * Entry point of the potions plug-in. It publishes itself in p, copies the message and script
 * defaults only when they are absent, loads the messages, creates the shared attribute store,
 * loads the scripts and the potion files, and finally registers the use listener. The static
 * fields are the state the other classes read.
 */
package com.sollavo.minecraft.dragonpotions;

import com.sollavo.minecraft.dragonpotions.listener.PlayerUsePotionListener;
import com.sollavo.minecraft.dragonpotions.model.AttributeData;
import com.sollavo.minecraft.dragonpotions.model.McScriptEngine;
import com.sollavo.minecraft.dragonpotions.model.Potion;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {
    public static Plugin p;
    public static YamlConfiguration Lang;      //消息文件
    public static AttributeData GlobalAtt;     //玩家属性

    @Override
    public void onEnable() {
        // Set first: McScriptEngine's static fields read p.
        p = this;
        // Files already present, such as the ones the tests write before the start, are left as
        // they are.
        for (String resource : new String[]{"Lang.yml", "Script/DragonPotionsScripts.yml"}) {
            if (!new File(getDataFolder(), resource).exists()) {
                saveResource(resource, false);
            }
        }
        Lang = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "Lang.yml"));
        GlobalAtt = new AttributeData();
        McScriptEngine.LoadJavaScript();
        File potions = new File(getDataFolder(), "Potions");
        // Creates the folder on a first start so that InitPotions always gets an existing
        // directory.
        potions.mkdirs();
        Potion.InitPotions(potions);
        // Registered last, so no potion can be used before messages, scripts and potions are
        // loaded.
        Bukkit.getPluginManager().registerEvents(new PlayerUsePotionListener(), this);
        super.onEnable();
    }
}
