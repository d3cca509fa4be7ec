/*
 * Cancels all damage to players who have god mode enabled, asking the shared god mode manager on
 * every damage event.
 */
package de.evberex;

import de.dramenia.ManagerGodMode;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class ListenerGodMode implements Listener {

    private final ManagerGodMode godmodeManager;

    public ListenerGodMode(ManagerGodMode manager) {
        this.godmodeManager = manager;
    }

    @EventHandler
    public void onPlayerDamage(EntityDamageEvent event) {
        // Entities that are not players fall through untouched and still take damage.
        if (event.getEntity() instanceof Player player) {
            if (godmodeManager.isGodmode(player.getUniqueId())) {
                event.setCancelled(true);
            }
        }
    }

}
