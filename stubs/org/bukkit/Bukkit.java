// Stand-in for the Bukkit API and server, written from the plug-in's calls; not part of the plug-in.
package org.bukkit;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    /** Every player who has joined, online or not, by name; filled by {@link StandInServer}. */
    static final Map<String, Player> players = new LinkedHashMap<>();
    static BukkitScheduler scheduler = new BukkitScheduler();
    static PluginManager pluginManager = new PluginManager();

    private Bukkit() {}

    public static Player getPlayerExact(String name) {
        // Case-sensitive here; Bukkit's getPlayerExact ignores case.
        Player player = players.get(name);
        return player != null && player.isOnline() ? player : null;
    }

    public static Player getPlayer(UUID uuid) {
        return getOnlinePlayers().stream().filter(p -> p.getUniqueId().equals(uuid)).findFirst().orElse(null);
    }

    public static Collection<Player> getOnlinePlayers() {
        return players.values().stream().filter(Player::isOnline).toList();
    }

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }
}
