/*
 * Bukkit event fired as a player starts collecting, once every condition script has passed and the
 * CollectUUID tag has been removed, and before the progress ring and movement lock are sent. It
 * carries the same three values as the end event; the setters only change this object, since the
 * firing code does not read it back after callEvent.
 */
package com.sollavo.minecraft.dragoncollect.event;

import com.sollavo.minecraft.dragoncollect.model.CollectEntity;

import ink.ptms.adyeshach.core.entity.EntityInstance;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * 玩家采集事件
 *
 */
public class PlayerCollectStartEvent extends Event {
    private static final HandlerList handlers = new HandlerList();

    private Player player;
    private EntityInstance entityInstance;
    private CollectEntity collectEntity;

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public EntityInstance getEntityInstance() {
        return entityInstance;
    }

    public void setEntityInstance(EntityInstance entityInstance) {
        this.entityInstance = entityInstance;
    }

    public CollectEntity getCollectEntity() {
        return collectEntity;
    }

    public void setCollectEntity(CollectEntity collectEntity) {
        this.collectEntity = collectEntity;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    /**
     * isAsync goes straight to Bukkit's Event, marking whether the event is fired off the main
     * thread.
     */
    public PlayerCollectStartEvent(boolean isAsync,Player player,EntityInstance entityInstance,CollectEntity collectEntity) {
        super(isAsync);
        this.player = player;
        this.entityInstance = entityInstance;
        this.collectEntity = collectEntity;
    }
}
