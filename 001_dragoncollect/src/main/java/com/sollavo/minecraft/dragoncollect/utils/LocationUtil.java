/*
 * Converts Bukkit locations to and from comma-separated text so they can be stored as plain
 * strings. getStringFromLocation writes the world name and x, y, z, adding yaw and pitch on
 * request, and getLocationFromString splits the text on commas and rebuilds the location, looking
 * the world up by name.
 */
package com.sollavo.minecraft.dragoncollect.utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class LocationUtil {

    /**
     * 位置转字符串: "世界名,x,y,z" 或带朝向的 "世界名,x,y,z,yaw,pitch"
     */
    public static String getStringFromLocation(Location location, boolean direction) {
        String text = location.getWorld().getName() + "," + location.getX() + "," + location.getY() + "," + location.getZ();
        if (direction) {
            text += "," + location.getYaw() + "," + location.getPitch();
        }
        return text;
    }

    /**
     * 字符串转位置, 世界由 Bukkit.getWorld 按名称取得
     */
    public static Location getLocationFromString(String text) {
        String[] split = text.split(",");
        // Yaw and pitch are read only when at least six fields are present, so
        // "world,1.5,64.0,-3.25" gives yaw 0 and pitch 0.
        float yaw = split.length > 5 ? Float.parseFloat(split[4]) : 0;
        float pitch = split.length > 5 ? Float.parseFloat(split[5]) : 0;
        return new Location(Bukkit.getWorld(split[0]), Double.parseDouble(split[1]), Double.parseDouble(split[2]), Double.parseDouble(split[3]), yaw, pitch);
    }
}
