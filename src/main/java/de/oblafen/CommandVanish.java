/*
 * Lets a player with the super.vanish permission hide themself, or another online player named in
 * the first argument, from the other online players, and show them again on the next use. Which
 * players are hidden is held only in this executor's UUID set. onCommand checks the sender and
 * permission and resolves the target, then toggleVanish flips set membership and calls hidePlayer
 * or showPlayer on every player online at that moment.
 */
package de.oblafen;

import de.Main;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandVanish implements CommandExecutor {

    /**
     * UUIDs of players currently vanished; membership picks the branch in toggleVanish and the
     * enabled/disabled word in the confirmation sent to another sender.
     */
    private final Set<UUID> vanishedPlayers = new HashSet<>();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            if (sender instanceof Player player) {
                if (!player.hasPermission("super.vanish")) {
                    player.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.RED + "You don't have permission to use this command.");
                    return true;
                }

                toggleVanish(player);
                return true;
            } else {
                sender.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.RED + "Only players can vanish themselves.");
                return true;
            }
        }

        // Version MIT Player-Argument
        if (!sender.hasPermission("super.vanish")) {
            sender.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.RED + "You don't have permission to vanish other players.");
            return true;
        }

        // Only args[0] is used and any further arguments are ignored; getPlayerExact needs the
        // full name of an online player, so a partial name gives "Player not found."
        Player target = Bukkit.getPlayerExact(args[0]);
        if (target == null) {
            sender.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.RED + "Player not found.");
            return true;
        }

        toggleVanish(target);

        // The set is read after the toggle, so it reflects the new state; a player naming themself
        // gets no second message because toggleVanish already told them.
        if (!sender.equals(target)) {
            sender.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.GOLD + "You have " +
                    (vanishedPlayers.contains(target.getUniqueId())
                            ? ChatColor.DARK_GREEN + "enabled"
                            : ChatColor.DARK_RED + "disabled") +
                    ChatColor.GOLD + " vanish for " + target.getName() + ".");
        }

        return true;
    }

    private void toggleVanish(Player player) {
        UUID uuid = player.getUniqueId();

        if (vanishedPlayers.contains(uuid)) {
            vanishedPlayers.remove(uuid);
            // Showing loops over every online player, the vanished one included.
            for (Player online : Bukkit.getOnlinePlayers()) {
                online.showPlayer(Main.getPlugin(Main.class), player);
            }
            player.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.GOLD + "Vanish deaktiviert.");
        } else {
            vanishedPlayers.add(uuid);
            for (Player online : Bukkit.getOnlinePlayers()) {
                // The player is skipped, so only other players stop seeing them.
                if (!online.equals(player)) {
                    online.hidePlayer(Main.getPlugin(Main.class), player);
                }
            }
            player.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.GREEN + "Vanish aktiviert.");
        }
    }
}
