// Stand-in for Bukkit's HandlerList: events declare one; the stand-in's PluginManager keeps the handlers itself.
package org.bukkit.event;

/**
 * Empty, unlike Bukkit's, which holds an event's registered listeners.
 */
public class HandlerList {
}
