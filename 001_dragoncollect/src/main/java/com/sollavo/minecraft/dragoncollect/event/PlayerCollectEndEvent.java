/*
 * Bukkit event fired when a collection's delay has run out, carrying the player, the clicked
 * Adyeshach entity and its CollectEntity. PlayerCollectListener fires it from its delayed
 * asynchronous task, after the drops are scheduled and the entity's point is released, so it is
 * built with isAsync true. The static HandlerList backs both getHandlers and getHandlerList, which
 * Bukkit needs to register and dispatch listeners.
 */
package com.sollavo.minecraft.dragoncollect.event;

import com.sollavo.minecraft.dragoncollect.model.CollectEntity;

import ink.ptms.adyeshach.core.entity.EntityInstance;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerCollectEndEvent extends Event {
    /**
     * One list for the event class, shared by every instance.
     */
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

    public PlayerCollectEndEvent(boolean isAsync,Player player,EntityInstance entityInstance,CollectEntity collectEntity) {
        super(isAsync);
        this.player = player;
        this.entityInstance = entityInstance;
        this.collectEntity = collectEntity;
    }
}
