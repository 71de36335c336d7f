/*
 * Loads JavaScript condition scripts and evaluates them for a player. LoadJavaScript reads the
 * ScriptLib and CollectScripts YAML files into two maps, then, if the runtime has a "js" engine,
 * binds each library name to the class its value names. TaskScript fills PlaceholderAPI
 * placeholders with escaped text, evaluates the script in the one shared engine and calls its
 * execute function with the player, expecting a Boolean.
 */
package com.sollavo.minecraft.dragoncollect.model;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import javax.script.Invocable;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class McScriptEngine {
    /**
     * Every script is evaluated in this one engine, so each eval defines the global execute that
     * is called right after it.
     */
    private static ScriptEngine engine;
    public static Map<String,String> ScriptGlobalMap = new HashMap<>();  //采集前判断js脚本
    public static Map<String,String> ScriptGlobalLib = new HashMap<>();  //java脚本包库
    public static File ScriptBaseFile;                                   //脚本文件夹
    public static File ScriptLib;                                        //脚本库
    public static File CollectScripts;                                   //采集前判断脚本

    /**
     * 用于js脚本加提供库
     */

    public static void LoadJavaScript(){
        ScriptEngineManager manager = new ScriptEngineManager();
        // getEngineByName gives null when the runtime has no engine for "js"; loading then still
        // fills both maps.
        engine = manager.getEngineByName("js");    //引擎加载
        YamlConfiguration ScriptLibConfig = YamlConfiguration.loadConfiguration(ScriptLib);   //脚本库加载,将全部类映射到js库
        Set<String> ScriptLibKeys = ScriptLibConfig.getKeys(false);
        // Neither map is cleared here, so loading again adds keys or overwrites those already
        // present.
        ScriptLibKeys.forEach(i->{
            ScriptGlobalLib.put(i, ScriptLibConfig.getString(i));
        });
        Bukkit.getConsoleSender().sendMessage("§b§l[龙之采集]：Js脚本库脚本加载:"+ScriptGlobalLib.size()+"个");

        YamlConfiguration CollectConfig = YamlConfiguration.loadConfiguration(CollectScripts);   //采集脚本
        Set<String> CollectKeys = CollectConfig.getKeys(false);
        CollectKeys.forEach(i->{
            ScriptGlobalMap.put(i, CollectConfig.getString(i));
        });
        Bukkit.getConsoleSender().sendMessage("§b§l[龙之采集]：采集前判断Js脚本加载:"+CollectKeys.size()+"个");


        // Without an engine there is nothing to bind the classes to.
        if (engine == null) {
            return;
        }
        for (Map.Entry<String, String> entry : ScriptGlobalLib.entrySet()) {
            try {
                // Each library key becomes a script variable holding the Class named by its value;
                // a name that cannot be found is printed and skipped.
                engine.put(entry.getKey(),Class.forName(entry.getValue()));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Throws when the script fails or execute returns no Boolean; PlayerCollectListener treats a
     * throw as false.
     */
    public static boolean TaskScript(String script, Player player) throws Exception {
        if(engine == null){
            player.sendMessage("§c[错误] §f当前Java版本不存在Nashorn脚本库");
            return false;
        }
        engine.eval(applyPlaceholders(player,script));               //先替换掉占位符再执行
        if(engine instanceof Invocable) {
            Invocable in = (Invocable) engine;
            Object obj = in.invokeFunction("execute",player);    //需要玩家对象
            if(obj instanceof Boolean){
                return (Boolean) obj;
            }
            else{
                throw new RuntimeException("js需要返回一个boolean的结果");
            }
        }
        return false;

    }

    private static String applyPlaceholders(Player player, String script) {
        Matcher matcher = PlaceholderAPI.getPlaceholderPattern().matcher(script);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String value = PlaceholderAPI.setPlaceholders(player, matcher.group());
            // Each placeholder's value is escaped for a JavaScript string literal, and
            // quoteReplacement keeps "$" and "\" in it from being read as group references; a
            // value of It's becomes It\'s.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(escapeScriptText(value)));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    private static String escapeScriptText(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\'': sb.append("\\'"); break;
                case '`': sb.append("\\`"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                // These two characters end a line in JavaScript, so they are escaped like \n and
                // \r.
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }


}
