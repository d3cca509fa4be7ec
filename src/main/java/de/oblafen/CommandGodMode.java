/*
 * Lets a player holding super.godmode flip their own godmode. The state read from ManagerGodMode
 * decides whether it is disabled or enabled, and the player is told the new state in German.
 */
package de.oblafen;

import de.dramenia.ManagerGodMode;

import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Toggles godmode for the sender; ManagerGodMode keeps it in godmode.yml across restarts.
 */
public class CommandGodMode implements CommandExecutor {

    private final ManagerGodMode godmodeManager;

    public CommandGodMode(ManagerGodMode godmodeManager) {
        this.godmodeManager = godmodeManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Checked before the permission, so a console sender gets the player-only message rather
        // than a permission refusal.
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.RED + "Nur Spieler können diesen Befehl ausführen.");
            return true;
        }
        if (!player.hasPermission("super.godmode")) {
            player.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.RED + "Dazu hast du keine Berechtigung.");
            return true;
        }

        UUID uuid = player.getUniqueId();
        // One isGodmode call picks the branch, so running the command twice returns the player to
        // the state they began with.
        if (godmodeManager.isGodmode(uuid)) {
            godmodeManager.disableGodmode(uuid);
            player.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.GOLD + "Godmode deaktiviert.");
        } else {
            godmodeManager.enableGodmode(uuid);
            player.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.GREEN + "Godmode aktiviert.");
        }
        // Always true, so Bukkit never adds the usage line from plugin.yml.
        return true;
    }
}
