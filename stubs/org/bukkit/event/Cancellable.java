// Stand-in for the Bukkit API: an event a listener can stop.
package org.bukkit.event;

public interface Cancellable {
}
