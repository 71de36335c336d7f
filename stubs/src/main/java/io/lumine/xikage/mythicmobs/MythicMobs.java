// Stand-in for the item plug-in's entry point.
package io.lumine.xikage.mythicmobs;

import io.lumine.xikage.mythicmobs.items.ItemManager;

public class MythicMobs {
    private static final MythicMobs instance = new MythicMobs();
    private final ItemManager itemManager = new ItemManager();

    public static MythicMobs inst() { return instance; }

    public ItemManager getItemManager() { return itemManager; }
}
