// Stand-in for the Bukkit API and server, written from the plug-in's calls; not part of the plug-in.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * The console host: loads the plug-in through its plugin.yml as a server does, then takes one
 * console line at a time (join, quit, op, tp, damage, tick, NAME /command, /command, stop).
 */
public class StandInServer {

    private final PrintStream out;
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final CommandSender console;

    @SuppressWarnings("unchecked")
    public StandInServer(File folder, PrintStream out) throws Exception {
        this.out = out;
        this.console = new CommandSender() {
            @Override
            public void sendMessage(String message) {
                out.println("[Console] " + message.replaceAll("§.", ""));
            }

            @Override
            public boolean hasPermission(String permission) {
                // Grants every permission. A Bukkit console is op, so it would be refused
                // permissions whose default is false.
                return true;
            }
        };
        Bukkit.players.clear();
        Bukkit.scheduler = new BukkitScheduler();
        Bukkit.pluginManager = new PluginManager();

        Map<String, Object> description;
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        for (Object name : ((Map<Object, Object>) description.getOrDefault("commands", Map.of())).keySet()) {
            commands.put(name.toString(), new PluginCommand(name.toString()));
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main").toString())
                .getDeclaredConstructor().newInstance();
        plugin.init(new File(folder, "plugins/" + description.get("name")), commands);
        plugin.onEnable();
    }

    /** Runs one console line; false once the console stops. */
    public boolean run(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].startsWith("/")) {
            command(console, words, 0);
            return true;
        }
        if (words.length > 1 && words[1].startsWith("/")) {
            command(online(words[0]), words, 1);
            return true;
        }
        switch (words[0]) {
            case "", "stop" -> {
                return words[0].isEmpty();
            }
            case "join" -> join(words[1]);
            case "quit" -> online(words[1]).setOnline(false);
            case "op" -> online(words[1]).setOp(true);
            case "tp" -> online(words[1]).teleport(new Location(Double.parseDouble(words[2]),
                    Double.parseDouble(words[3]), Double.parseDouble(words[4])));
            case "damage" -> {
                EntityDamageEvent event = new EntityDamageEvent(online(words[1]));
                Bukkit.pluginManager.callEvent(event);
                out.println("Damage to " + words[1] + (event.isCancelled() ? " cancelled" : " taken"));
            }
            case "tick" -> Bukkit.scheduler.tick(Long.parseLong(words[1]));
            default -> out.println("Unknown line: " + line);
        }
        return true;
    }

    private static Player online(String name) {
        Player player = Bukkit.getPlayerExact(name);
        if (player == null) throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    private void join(String name) {
        Player player = Bukkit.players.computeIfAbsent(name, n -> new Player(n, out));
        player.setOnline(true);
        PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game");
        Bukkit.pluginManager.callEvent(event);
        if (event.getJoinMessage() != null && !event.getJoinMessage().isEmpty()) {
            Bukkit.getOnlinePlayers().forEach(online -> online.sendMessage(event.getJoinMessage()));
        }
    }

    private void command(CommandSender sender, String[] words, int at) {
        String label = words[at].substring(1).toLowerCase();
        PluginCommand command = commands.get(label);
        if (command == null) {
            sender.sendMessage("Unknown command: /" + label);
            return;
        }
        // Runs the executor at once and ignores plugin.yml permission and usage entries. A Bukkit
        // PluginCommand first tests the permission and sends the usage text when onCommand returns
        // false.
        command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        StandInServer server = new StandInServer(new File("."), out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (!server.run(line)) break;
            } catch (RuntimeException e) {
                out.println("Error: " + e);
            }
        }
    }
}
