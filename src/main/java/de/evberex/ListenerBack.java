/*
 * Records where a player stood before each teleport, handing the event's origin to the shared
 * back-location store; every new teleport overwrites the previous entry.
 */
package de.evberex;

import de.dramenia.ManagerBack;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerTeleportEvent;

public class ListenerBack implements Listener {

    private final ManagerBack backManager;

    public ListenerBack(ManagerBack backManager) {
        this.backManager = backManager;
    }

    @EventHandler
    public void onTeleport(PlayerTeleportEvent event) {
        Player player = event.getPlayer();
        backManager.setLastLocation(player.getUniqueId(), event.getFrom());
    }
}
