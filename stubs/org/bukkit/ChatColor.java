// Stand-in for the Bukkit API and server, written from the plug-in's calls; not part of the plug-in.
package org.bukkit;

public enum ChatColor {
    /**
     * Bukkit has many more colours and formats.
     */
    RED('c'), GOLD('6'), GREEN('a'), DARK_GREEN('2'), DARK_RED('4'), YELLOW('e'), GRAY('7');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    public net.md_5.bungee.api.ChatColor asBungee() {
        return net.md_5.bungee.api.ChatColor.getByChar(code);
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
