// Stand-in for the virtual-entity plug-in's EntityInstance: a client-side entity with tags and a custom name.
package ink.ptms.adyeshach.core.entity;

import ink.ptms.adyeshach.core.entity.manager.EntityManager;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;

public class EntityInstance {
    private final int id;
    private final EntityTypes type;
    private final Location location;
    private final EntityManager manager;
    private final Map<String, String> tags = new HashMap<>();
    private String customName = "";

    public EntityInstance(int id, EntityTypes type, Location location, EntityManager manager) {
        this.id = id;
        this.type = type;
        this.location = location;
        this.manager = manager;
    }

    public int getId() { return id; }

    public Location getLocation() { return location; }

    public void setPersistentTag(String key, String value) { tags.put(key, value); }

    public void removePersistentTag(String key) { tags.remove(key); }

    public boolean hasPersistentTag(String key) { return tags.containsKey(key); }

    public String getPersistentTag(String key) { return tags.get(key); }

    public void setCustomName(String name) {
        customName = name;
        System.out.println("[entity] virtual " + this);
    }

    public String getCustomName() { return customName; }

    public String getDisplayName() { return customName; }

    /**
     * Does nothing here; Adyeshach shows or hides the entity's name.
     */
    public void setCustomNameVisible(boolean visible) {
    }

    public void remove() {
        if (manager.entities.remove(id) != null) {
            System.out.println("[remove] virtual " + this);
        }
    }

    @Override
    public String toString() { return "#" + id + " " + type + " \"" + customName + "\" at " + location; }
}
