/*
 * Stores per-player block lists in TpaBlocked.yml, each top-level key being a blocker's UUID and
 * its value the blocked UUIDs as strings. Checks read the loaded configuration, while block and
 * unblock write the changed list back and save the file at once.
 */
package de.dramenia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ManagerTpaBlocked {

    private final File file;
    private FileConfiguration cfg;

    public ManagerTpaBlocked(JavaPlugin plugin) {
        this.file = new File(plugin.getDataFolder(), "TpaBlocked.yml");
        this.cfg = YamlConfiguration.loadConfiguration(file);
    }

    public boolean isBlocked(UUID blocker, UUID target) {
        return cfg.getStringList(blocker.toString()).contains(target.toString());
    }

    public void block(UUID blocker, UUID target) {
        List<String> list = cfg.getStringList(blocker.toString());
        // The contains check keeps each target at most once in the list.
        if (!list.contains(target.toString())) list.add(target.toString());
        cfg.set(blocker.toString(), list);
        save();
    }

    public void unblock(UUID blocker, UUID target) {
        List<String> list = new ArrayList<>(cfg.getStringList(blocker.toString()));
        // Removing a target that is not listed leaves the list unchanged, but the file is still
        // saved.
        list.remove(target.toString());
        cfg.set(blocker.toString(), list);
        save();
    }

    public void save() {
        try { cfg.save(file); } catch (IOException e) { e.printStackTrace(); }
    }
}
