// Stand-in for Bukkit's ChatColor: colour codes only.
package org.bukkit;

public enum ChatColor {
    ;

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        // Keeps the code letter's case, whereas Bukkit lowers it.
        return textToTranslate.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fA-Fk-oK-OrR])", "§");
    }

    public static String stripColor(String input) {
        return input == null ? null : input.replaceAll("§.", "");
    }
}
