/*
 * Holds pending teleport requests in memory, one per target: each target's UUID maps to its
 * requester, so a new request to the same target replaces the older one. Sending a request also
 * starts the sender's one-minute cooldown.
 */
package de.dramenia;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class ManagerTpa {

    private static final long COOLDOWN = 1 * 60 * 1000; // 1 Minute

    private final Map<UUID, UUID> tpaRequests = new HashMap<>();
    private final Map<UUID, Long> cooldowns = new HashMap<>();

    public boolean canRequest(Player p) {
        Long t = cooldowns.get(p.getUniqueId());
        // Example: a cooldown started at t=0 allows a new request once the clock reaches 60000 ms.
        return t == null || t + COOLDOWN <= System.currentTimeMillis();
    }

    public void startCooldown(Player p) {
        cooldowns.put(p.getUniqueId(), System.currentTimeMillis());
    }

    public void sendRequest(Player from, Player to) {
        tpaRequests.put(to.getUniqueId(), from.getUniqueId());
        startCooldown(from);
    }

    public UUID getRequester(UUID target) {
        return tpaRequests.get(target);
    }

    public boolean hasRequest(UUID target) {
        return tpaRequests.containsKey(target);
    }

    public void removeRequest(UUID target) {
        tpaRequests.remove(target);
    }
}
