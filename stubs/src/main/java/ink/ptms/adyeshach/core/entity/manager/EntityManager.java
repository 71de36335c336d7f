// Stand-in for the virtual-entity plug-in's entity manager: creates client-side entities, numbered from 1.
package ink.ptms.adyeshach.core.entity.manager;

import ink.ptms.adyeshach.core.entity.EntityInstance;
import ink.ptms.adyeshach.core.entity.EntityTypes;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;

public class EntityManager {
    /** Stand-in only: the live entities by id, for the console's click line. */
    public final Map<Integer, EntityInstance> entities = new ConcurrentHashMap<>();
    private int nextId = 1;

    public EntityInstance create(EntityTypes type, Location location) {
        EntityInstance entity = new EntityInstance(nextId++, type, location, this);
        entities.put(entity.getId(), entity);
        System.out.println("[spawn] virtual " + entity);
        return entity;
    }
}
