/*
 * Runs the /tpa command: a player asks another online player for permission to teleport to them,
 * and the asked player accepts, denies, ignores or blocks. Pending requests are held in ManagerTpa
 * and looked up by the asked player's UUID, which yields the requester's UUID. Blocks are held in
 * ManagerTpaBlocked. A new request sends the target a clickable message whose buttons run the
 * subcommands of this same command, and schedules an expiry check one minute later. Accepting
 * moves the requester to the target's location, and every answer clears the pending entry.
 */
package de.oblafen.tpa;

import de.Main;
import de.dramenia.ManagerTpa;
import de.dramenia.ManagerTpaBlocked;

import java.util.UUID;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandTpa implements CommandExecutor {

    private final ManagerTpa tpaManager;
    private final ManagerTpaBlocked blockedManager;

    public CommandTpa(ManagerTpa tpaManager, ManagerTpaBlocked blockedManager) {
        this.tpaManager = tpaManager;
        this.blockedManager = blockedManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.RED + "Nur Spieler können diesen Befehl ausführen.");
            return true;
        }

        if (args.length == 0) {
            player.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.RED + "Benutzung: /tpa <Spieler|accept|deny|ignore|block|unblock>");
            return true;
        }

        // Subcommands are matched case-insensitively, and any other first word is treated as a
        // player name, so a player whose name is "accept", "deny", "ignore", "block" or "unblock"
        // cannot be sent a request.
        String sub = args[0].toLowerCase();

        switch (sub) {
            case "accept" -> handleAccept(player);
            case "deny" -> handleDeny(player);
            case "ignore" -> handleIgnore(player);
            case "block" -> {
                // Exactly two arguments are required; "/tpa block Alex extra" gets the usage
                // message instead of blocking.
                if (args.length != 2) {
                    player.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.RED + "Benutzung: /tpa block <Spieler>");
                    return true;
                }
                handleBlock(player, args[1]);
            }
            case "unblock" -> {
                if (args.length != 2) {
                    player.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.RED + "Benutzung: /tpa unblock <Spieler>");
                    return true;
                }
                handleUnblock(player, args[1]);
            }
            // Arguments after the player name are ignored.
            default -> handleRequest(player, args[0]);
        }

        return true;
    }

    private void handleRequest(Player player, String targetName) {
        Player target = Bukkit.getPlayerExact(targetName);
        if (target == null || !target.isOnline()) {
            player.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.RED + "Spieler nicht gefunden.");
            return;
        }
        if (target.equals(player)) {
            player.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.RED + "Du kannst keine Anfrage an dich selbst schicken.");
            return;
        }

        UUID fromUUID = player.getUniqueId();
        UUID toUUID = target.getUniqueId();

        // The argument order matches handleBlock: the blocking player comes first and the blocked
        // one second. This asks whether the target has blocked the requester.
        if (blockedManager.isBlocked(toUUID, fromUUID)) {
            player.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.RED + "Dieser Spieler hat dich blockiert.");
            return;
        }

        // The cooldown is checked only after the target, self and block checks pass, so failed
        // attempts never reach ManagerTpa.
        if (!tpaManager.canRequest(player)) {
            player.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.RED + "Bitte warte vor der nächsten Anfrage.");
            return;
        }

        tpaManager.sendRequest(player, target);
        player.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.YELLOW + "Anfrage an " + target.getName() + " gesendet.");

        // The trailing newline puts the four buttons on their own line below the request text.
        TextComponent base = new TextComponent("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.GOLD + player.getName() + " möchte sich zu dir teleportieren.\n");

        TextComponent accept = new TextComponent("[Accept]");
        accept.setColor(ChatColor.GREEN.asBungee());
        accept.setBold(true);
        accept.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tpa accept"));
        accept.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("Anfrage akzeptieren").create()));

        TextComponent deny = new TextComponent(" [Deny]");
        deny.setColor(ChatColor.RED.asBungee());
        deny.setBold(true);
        deny.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tpa deny"));
        deny.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("Anfrage ablehnen").create()));

        TextComponent ignore = new TextComponent(" [Ignore]");
        ignore.setColor(ChatColor.GRAY.asBungee());
        ignore.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tpa ignore"));
        ignore.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("Anfrage ignorieren").create()));

        TextComponent block = new TextComponent(" [Block]");
        block.setColor(ChatColor.DARK_RED.asBungee());
        // The button carries the requester's name, so a click runs "/tpa block <name>" and goes
        // through handleBlock like a typed command.
        block.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tpa block " + player.getName()));
        block.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("Alle zukünftigen Anfragen von diesem Spieler blockieren").create()));

        base.addExtra(accept);
        base.addExtra(deny);
        base.addExtra(ignore);
        base.addExtra(block);

        target.spigot().sendMessage(base);

        // 60 Sekunden Ablaufzeit
        Bukkit.getScheduler().runTaskLater(Main.getInstance(), () -> {
            // The request expires only if the pending request for the target still comes from this
            // requester. For example, A asks B, B denies, then C asks B. When A's timer fires, the
            // requester stored for B is C, so nothing is removed and no one is told.
            if (tpaManager.hasRequest(toUUID) && tpaManager.getRequester(toUUID).equals(fromUUID)) {
                tpaManager.removeRequest(toUUID);
                player.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.RED + "Deine Anfrage an " + target.getName() + " ist abgelaufen.");
                target.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.RED + "Die TPA-Anfrage von " + player.getName() + " ist abgelaufen.");
            }
        }, 1200L);
    }

    private void handleAccept(Player target) {
        UUID toUUID = target.getUniqueId();

        if (!tpaManager.hasRequest(toUUID)) {
            target.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.RED + "Keine TPA-Anfrage vorhanden.");
            return;
        }

        // Only the single requester stored for this target is accepted.
        UUID fromUUID = tpaManager.getRequester(toUUID);
        Player requester = Bukkit.getPlayer(fromUUID);

        // Bukkit.getPlayer returns null once the requester has logged off. The request is still
        // removed after this branch.
        if (requester != null && requester.isOnline()) {
            requester.teleport(target.getLocation());
            target.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.GREEN + "Anfrage akzeptiert.");
            requester.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.GREEN + "Du wurdest zu " + target.getName() + " teleportiert.");
        } else {
            target.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.RED + "Der Spieler ist nicht mehr online.");
        }

        // Removal comes after both branches, so an accept always clears the request, whether or
        // not anyone was teleported.
        tpaManager.removeRequest(toUUID);
    }

    private void handleDeny(Player target) {
        UUID toUUID = target.getUniqueId();

        if (!tpaManager.hasRequest(toUUID)) {
            target.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.RED + "Keine TPA-Anfrage vorhanden.");
            return;
        }

        // The requester is read before removal, because removing the entry drops the stored
        // mapping needed to notify them below.
        UUID fromUUID = tpaManager.getRequester(toUUID);
        tpaManager.removeRequest(toUUID);

        target.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.YELLOW + "Anfrage abgelehnt.");

        Player requester = Bukkit.getPlayer(fromUUID);
        if (requester != null && requester.isOnline()) {
            requester.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.RED + target.getName() + " hat deine TPA-Anfrage abgelehnt.");
        }
    }

    private void handleIgnore(Player target) {
        UUID toUUID = target.getUniqueId();

        if (!tpaManager.hasRequest(toUUID)) {
            target.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.RED + "Keine TPA-Anfrage vorhanden.");
            return;
        }

        // Unlike deny, the requester is not told.
        tpaManager.removeRequest(toUUID);
        target.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.GRAY + "Anfrage ignoriert.");
    }

    private void handleBlock(Player target, String toBlockName) {
        // Only a player who is online can be blocked, since getPlayerExact finds only online
        // players.
        Player toBlock = Bukkit.getPlayerExact(toBlockName);
        if (toBlock == null) {
            target.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.RED + "Spieler nicht gefunden.");
            return;
        }
        if (toBlock.equals(target)) {
            target.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.RED + "Du kannst dich nicht selbst blockieren.");
            return;
        }

        blockedManager.block(target.getUniqueId(), toBlock.getUniqueId());
        target.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.RED + toBlock.getName() + " wurde blockiert.");
        // The target's pending request is cleared whoever sent it, not only one from the player
        // just blocked.
        tpaManager.removeRequest(target.getUniqueId());
    }

    private void handleUnblock(Player player, String toUnblockName) {
        // Unblocking also needs the named player to be online.
        Player unblockTarget = Bukkit.getPlayerExact(toUnblockName);
        if (unblockTarget == null) {
            player.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.RED + "Spieler nicht gefunden.");
            return;
        }

        blockedManager.unblock(player.getUniqueId(), unblockTarget.getUniqueId());
        player.sendMessage("§8[§6✦ §eSuper§fSPM §6✦§8] §7" + ChatColor.GREEN + unblockTarget.getName() + " wurde entblockt.");
    }
}
