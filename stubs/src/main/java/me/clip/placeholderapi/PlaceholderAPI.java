// Stand-in for the placeholder plug-in: fills %player_name% and leaves any other placeholder as it stands.
package me.clip.placeholderapi;

import java.util.regex.Pattern;

import org.bukkit.entity.Player;

public class PlaceholderAPI {
    private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("[%]([^%]+)[%]");

    public static Pattern getPlaceholderPattern() { return PLACEHOLDER_PATTERN; }

    public static String setPlaceholders(Player player, String text) { return text.replace("%player_name%", player.getName()); }
}
