/*
 * Runs small JavaScript checks for a player before a potion is used. LoadJavaScript reads every
 * top-level key of DragonPotionsScripts.yml into ScriptGlobalMap as name-to-script text.
 * TaskScript fills PlaceholderAPI placeholders in the script with the player's values, escaped for
 * JavaScript string literals. It then evaluates the script in one shared Nashorn engine and
 * returns the Boolean from its execute function.
 */
package com.sollavo.minecraft.dragonpotions.model;

import com.sollavo.minecraft.dragonpotions.main;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import javax.script.Invocable;
import javax.script.ScriptEngine;

import jdk.nashorn.api.scripting.NashornScriptEngineFactory;

import me.clip.placeholderapi.PlaceholderAPI;
import me.goudan.gddtitle.api.GDDTitleAPI;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class McScriptEngine {

    /**
     * Shared by every TaskScript call, so an execute function or global defined by one script
     * stays until a later script redefines it.
     */
    private static final ScriptEngine engine
            = new NashornScriptEngineFactory().getScriptEngine();

    public static Map<String, String> ScriptGlobalMap = new HashMap<>();

    public static File ScriptBaseFile = new File(main.p.getDataFolder(), "Script");

    public static File CollectScripts = new File(ScriptBaseFile, "DragonPotionsScripts.yml");

    public static void LoadJavaScript() {
        YamlConfiguration CollectConfig = YamlConfiguration.loadConfiguration(CollectScripts);
        Set<String> CollectKeys = CollectConfig.getKeys(false);
        CollectKeys.forEach(
                key -> {
                    // Keys are added or overwritten but never removed, so calling this again keeps
                    // scripts that were deleted from the file.
                    ScriptGlobalMap.put(key, CollectConfig.getString(key));
                }
        );
        Bukkit.getConsoleSender().sendMessage("§b§l[龙之药水]：使用药水前判断Js脚本加载:" + CollectKeys.size() + "个");
    }

    public static boolean TaskScript(String script, Player player) throws Exception {
        if (engine == null) {
            player.sendMessage("§c[错误] §f当前Java版本不存在Nashorn脚本库");
            return false;
        }
        // Exposes the GDDTitleAPI class to scripts under that name before each evaluation.
        engine.put("GDDTitleAPI", GDDTitleAPI.class);
        engine.eval(applyPlaceholders(player, script));
        if (engine instanceof Invocable) {
            Invocable in = (Invocable) engine;
            // the script must define an execute(player) function returning a boolean
            Object obj = in.invokeFunction("execute", player);
            // Any non-Boolean result, including null, raises an exception instead of counting as
            // false.
            if (obj instanceof Boolean) {
                return (Boolean) obj;
            } else {
                throw new RuntimeException("js需要返回一个boolean的结果");
            }
        } else {
            // Engines without Invocable support always report the check as failed.
            return false;
        }
    }

    static String applyPlaceholders(Player player, String script) {
        Matcher matcher = PlaceholderAPI.getPlaceholderPattern().matcher(script);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String value = PlaceholderAPI.setPlaceholders(player, matcher.group());
            // quoteReplacement stops $ and \ in the escaped value from being read as group
            // references.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(escapeScriptText(value)));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * Null becomes empty text; for example the value He said "hi" becomes He said \"hi\", which
     * stays one literal inside double quotes.
     */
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
                // Line and paragraph separators end string literals in older JavaScript, so they
                // are escaped like newlines.
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

}
