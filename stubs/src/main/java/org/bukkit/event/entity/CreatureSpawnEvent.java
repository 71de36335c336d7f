// Stand-in for Bukkit's CreatureSpawnEvent: only its SpawnReason is used.
package org.bukkit.event.entity;

/**
 * Bukkit's SpawnReason has many reasons besides CUSTOM.
 */
public class CreatureSpawnEvent {
    public enum SpawnReason {
        CUSTOM
    }
}
