/*
 * Enables the plug-in: onEnable creates each manager once and hands the same instance to every
 * command and listener that uses it. As a result, /back and ListenerBack work on one shared state,
 * and so do /godmode and ListenerGodMode. The static instance and getMessageManager let other code
 * reach the running plug-in and its messages.
 */
package de;

import de.dramenia.ManagerBack;
import de.dramenia.ManagerGodMode;
import de.dramenia.ManagerMessage;
import de.dramenia.ManagerTpa;
import de.dramenia.ManagerTpaBlocked;
import de.evberex.ListenerBack;
import de.evberex.ListenerGodMode;
import de.evberex.ListenerJoin;
import de.oblafen.CommandBack;
import de.oblafen.CommandGodMode;
import de.oblafen.CommandVanish;
import de.oblafen.tpa.CommandTpa;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private static Main instance;

    private ManagerMessage messageManager;

    @Override
    public void onEnable() {
        // Set before anything else, so getInstance returns this plug-in from here on. Before
        // onEnable runs it returns null.
        instance = this;
        messageManager = new ManagerMessage(this);

        ManagerTpa tpaManager = new ManagerTpa();
        ManagerTpaBlocked blockedManager = new ManagerTpaBlocked(this);
        ManagerBack backManager = new ManagerBack();
        ManagerGodMode godModeManager = new ManagerGodMode(getDataFolder());

        // getCommand returns null for a name that is missing from plugin.yml, and setExecutor
        // would then throw and fail the enable.
        getCommand("tpa").setExecutor(new CommandTpa(tpaManager, blockedManager));
        getCommand("vanish").setExecutor(new CommandVanish());
        getCommand("back").setExecutor(new CommandBack(backManager));
        getCommand("godmode").setExecutor(new CommandGodMode(godModeManager));

        PluginManager pluginManager = Bukkit.getPluginManager();
        pluginManager.registerEvents(new ListenerJoin(this), this);
        // backManager and godModeManager are the same objects the commands above received.
        pluginManager.registerEvents(new ListenerBack(backManager), this);
        pluginManager.registerEvents(new ListenerGodMode(godModeManager), this);
    }

    public static Main getInstance() {
        return instance;
    }

    public ManagerMessage getMessageManager() {
        return messageManager;
    }
}
