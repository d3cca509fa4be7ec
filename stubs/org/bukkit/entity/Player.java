// Stand-in for the Bukkit API and server, written from the plug-in's calls; not part of the plug-in.
package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.Plugin;

/** A player of the stand-in server: what it receives and what happens to it prints to the console. */
public class Player implements Entity, CommandSender {

    private final String name;
    private final UUID uuid;
    private final PrintStream out;
    private final Set<UUID> hidden = new HashSet<>();
    private Location location = new Location(0, 64, 0);
    private boolean online = true;
    private boolean op;

    public Player(String name, PrintStream out) {
        this.name = name;
        // The UUID that a server in offline mode gives a name.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.out = out;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public Location getLocation() {
        return location;
    }

    @Override
    public void sendMessage(String message) {
        if (online) {
            message.replaceAll("§.", "").lines().forEach(line -> out.println("[" + name + "] " + line));
        }
    }

    @Override
    public boolean hasPermission(String permission) {
        // Returns the op flag whatever the permission, unlike Bukkit, where a permission's default
        // or an attachment can also grant it to non-ops.
        return op;
    }

    public boolean teleport(Location to) {
        // The event cannot be cancelled and teleport always returns true; on Bukkit a listener may
        // cancel it, and teleport then returns false.
        Bukkit.getPluginManager().callEvent(new PlayerTeleportEvent(this, location));
        location = to;
        out.println(name + " teleported to " + to.x() + " " + to.y() + " " + to.z());
        return true;
    }

    public void hidePlayer(Plugin plugin, Player player) {
        if (hidden.add(player.getUniqueId())) out.println(name + " can no longer see " + player.getName());
    }

    public void showPlayer(Plugin plugin, Player player) {
        if (hidden.remove(player.getUniqueId())) out.println(name + " can see " + player.getName() + " again");
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        public void sendMessage(BaseComponent component) {
            Player.this.sendMessage(component.toPlainText());
        }
    }
}
