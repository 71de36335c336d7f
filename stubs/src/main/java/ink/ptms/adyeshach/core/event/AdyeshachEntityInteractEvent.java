// Stand-in for the virtual-entity plug-in's event: a player right-clicked a virtual entity.
package ink.ptms.adyeshach.core.event;

import ink.ptms.adyeshach.core.entity.EntityInstance;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class AdyeshachEntityInteractEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final EntityInstance entity;
    private final Player player;

    public AdyeshachEntityInteractEvent(EntityInstance entity, Player player) {
        this.entity = entity;
        this.player = player;
    }

    public EntityInstance getEntity() { return entity; }

    public Player getPlayer() { return player; }

    @Override
    public HandlerList getHandlers() { return handlers; }

    public static HandlerList getHandlerList() { return handlers; }
}
