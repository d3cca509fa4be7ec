/*
 * Tracks which players have god mode, keeping an in-memory set for fast checks and mirroring every
 * change into godmode.yml in the given data folder. The constructor loads the file and rebuilds
 * the set from it, so the state survives restarts. Enabling and disabling each update the set, the
 * configuration and the file together.
 */
package de.dramenia;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ManagerGodMode {

    private final Set<UUID> godmodePlayers = new HashSet<>();
    private final File file;
    private final FileConfiguration config;

    public ManagerGodMode(File dataFolder) {
        this.file = new File(dataFolder, "godmode.yml");
        this.config = YamlConfiguration.loadConfiguration(file);
        load();
    }

    public void enableGodmode(UUID uuid) {
        godmodePlayers.add(uuid);
        config.set("godmode." + uuid.toString(), true);
        save();
    }

    public void disableGodmode(UUID uuid) {
        godmodePlayers.remove(uuid);
        // Setting the path to null removes the key, so disabled players leave no entry in the
        // file.
        config.set("godmode." + uuid.toString(), null);
        save();
    }

    public boolean isGodmode(UUID uuid) {
        return godmodePlayers.contains(uuid);
    }

    private void load() {
        if (!config.contains("godmode")) return;

        for (String key : config.getConfigurationSection("godmode").getKeys(false)) {
            // Only entries stored as true count, so a key saved as false is ignored.
            if (config.getBoolean("godmode." + key)) {
                try {
                    // Keys that are not valid UUIDs are skipped without stopping the load.
                    UUID uuid = UUID.fromString(key);
                    godmodePlayers.add(uuid);
                } catch (IllegalArgumentException ignored) {}
            }
        }
    }

    private void save() {
        try {
            config.save(file);
        } catch (IOException e) {
            // A failed save is only logged, so the in-memory set keeps the change while the file
            // may lag behind.
            System.err.println("Could not save godmode.yml: " + e.getMessage());
        }
    }
}
