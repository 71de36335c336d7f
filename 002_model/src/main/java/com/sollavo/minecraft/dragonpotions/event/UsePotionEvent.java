/*
 * Custom Bukkit event that carries the player, the potion's item name and its type as a string.
 * Its static HandlerList is returned by both getHandlers and getHandlerList, as Bukkit needs in
 * order to register and call listeners.
 */
package com.sollavo.minecraft.dragonpotions.event;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * 玩家使用药水事件
 *
 */
public class UsePotionEvent extends Event {
    /**
     * One list per event class; Bukkit reaches it through the static getHandlerList.
     */
    private static final HandlerList handlers = new HandlerList();

    private Player player;
    private String potionItemName;
    private String potionType;

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public String getPotionItemName() {
        return potionItemName;
    }

    public void setPotionItemName(String potionItemName) {
        this.potionItemName = potionItemName;
    }

    public String getPotionType() {
        return potionType;
    }

    public void setPotionType(String potionType) {
        this.potionType = potionType;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public UsePotionEvent(Player player, String potionItemName, String potionType) {
        this.player = player;
        this.potionItemName = potionItemName;
        this.potionType = potionType;
    }
}
