/*
 * Handles /back for players only. It looks up the sender's stored position in ManagerBack by UUID
 * and teleports there. It replies in German with the plug-in's chat prefix for a console sender,
 * for a missing position and on success.
 */
package de.oblafen;

import de.dramenia.ManagerBack;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Teleports the player to the position before their last teleport; that teleport is recorded too,
 * so repeating /back swaps between two spots.
 */
public class CommandBack implements CommandExecutor {

    private final ManagerBack backManager;

    public CommandBack(ManagerBack backManager) {
        this.backManager = backManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Non-player senders get a refusal. Every branch returns true, so Bukkit never prints the
        // plugin.yml usage text.
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.RED + "Nur Spieler können diesen Befehl ausführen.");
            return true;
        }

        Location last = backManager.getLastLocation(player.getUniqueId());
        // null means nothing is stored for this UUID yet, for example right after joining with no
        // teleport since.
        if (last == null) {
            player.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.RED + "Keine vorherige Position vorhanden.");
            return true;
        }

        player.teleport(last);
        player.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.GREEN + "Du wurdest zurück teleportiert.");
        return true;
    }
}
