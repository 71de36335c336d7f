// Stand-in for the title plug-in: prints the progress ring a player is shown.
package me.goudan.gddtitle.api;

import org.bukkit.entity.Player;

public class GDDTitleAPI {
    public static void sendAnnular(Player player, String title, int time) {
        System.out.println("[title to " + player.getName() + "] progress ring \"" + title + "\" for " + time + " ms");
    }
}
