/*
 * On each player join, replaces the server's join broadcast with a configured message and sends
 * the joining player a separate welcome text. Both texts come from the plugin's message manager
 * and are formatted with the player's name.
 */
package de.evberex;

import de.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class ListenerJoin implements Listener {

    private final Main plugin;

    public ListenerJoin(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        // === Join Message ===
        String joinMessage = plugin.getMessageManager().get("join-message");
        joinMessage = plugin.getMessageManager().format(joinMessage, player.getName());
        // Setting the join message here replaces the default broadcast shown to players online.
        event.setJoinMessage(joinMessage);

        // === Player Welcome Message ===
        String msg = plugin.getMessageManager().get("player-welcome-message");
        msg = plugin.getMessageManager().format(msg, player.getName());

        // Placeholder %coins%
        msg = msg.replace("%coins%", "123");

        player.sendMessage(msg);
    }
}
