// Stand-in for Bukkit's ItemStack: a type, an amount, a display name and lore (the real one keeps the last two in its ItemMeta).
package org.bukkit.inventory;

import java.util.List;

import org.bukkit.ChatColor;

public class ItemStack {
    private final String type;
    private int amount;
    private final String displayName;
    private final List<String> lore;

    /** Stand-in only. */
    public ItemStack(String type, int amount, String displayName, List<String> lore) {
        this.type = type;
        this.amount = amount;
        this.displayName = displayName;
        this.lore = lore;
    }

    public int getAmount() { return amount; }

    public void setAmount(int amount) { this.amount = amount; }

    /** Stand-in only, read by ItemUtil. */
    public String getDisplayName() { return displayName; }

    /** Stand-in only, read by ItemUtil. */
    public List<String> getLore() { return lore; }

    /**
     * Bukkit's ItemStack prints as ItemStack{TYPE x amount} instead.
     */
    @Override
    public String toString() { return amount + " x " + type + " \"" + ChatColor.stripColor(displayName) + "\""; }
}
