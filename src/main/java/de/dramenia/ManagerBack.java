/*
 * Keeps each player's last recorded location in memory, keyed by UUID, so it can be looked up
 * later; nothing is written to disk.
 */
package de.dramenia;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Location;

public class ManagerBack {

    private final HashMap<UUID, Location> lastLocations = new HashMap<>();

    public void setLastLocation(UUID uuid, Location location) {
        lastLocations.put(uuid, location);
    }

    public Location getLastLocation(UUID uuid) {
        // Returns null when nothing was recorded for this player or the entry was cleared.
        return lastLocations.get(uuid);
    }

    public void clearLastLocation(UUID uuid) {
        lastLocations.remove(uuid);
    }
}
