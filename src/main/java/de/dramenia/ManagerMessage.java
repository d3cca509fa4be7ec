package de.dramenia;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ManagerMessage {

    private final FileConfiguration messages;

    public ManagerMessage(JavaPlugin plugin) {
        // The defaults are copied only on the first start, so a server owner's edits are kept.
        plugin.saveResource("messages.yml", false);
        this.messages = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "messages.yml"));
    }

    /**
     * Null when the key is missing from messages.yml.
     */
    public String get(String key) {
        return messages.getString(key);
    }

    /**
     * Replaces every %player%; text must not be null, so a missing key fails here.
     */
    public String format(String text, String playerName) {
        return text.replace("%player%", playerName);
    }
}
