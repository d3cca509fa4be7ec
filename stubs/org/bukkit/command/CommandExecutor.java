// Stand-in for the Bukkit API and server, written from the plug-in's calls; not part of the plug-in.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
