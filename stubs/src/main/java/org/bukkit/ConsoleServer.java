// Stand-in for the Bukkit server and its API: loads the plugin named in plugin.yml, enables it and runs
// console lines, with the current folder as the server's folder.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer {
    private static JavaPlugin plugin;

    /**
     * Console lines: {@code join <name> [permission ...]}, {@code <name>: /<command> [args]},
     * {@code /<command> [args]} as the console, and {@code stop}.
     */
    public static void main(String[] args) throws Exception {
        enable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            if (!line.isBlank()) {
                run(line.trim());
            }
        }
        if (plugin != null) {
            plugin.onDisable();
        }
    }

    /** Reads plugin.yml from the class path, registers its commands, creates its main class and enables it. */
    @SuppressWarnings("unchecked")
    public static void enable() {
        try (InputStream in = ConsoleServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            Map<String, Object> description = new Yaml().load(in);
            Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
            commands.forEach((name, command) -> Bukkit.commands.put(name,
                    new PluginCommand(command == null ? null : (String) command.get("usage"))));
            plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
            plugin.onEnable();
        } catch (Throwable t) {
            System.err.println("Error occurred while enabling the plugin");
            t.printStackTrace();
        }
    }

    public static void run(String line) {
        String[] words = line.split("\\s+");
        if (words[0].equals("join") && words.length > 1) {
            Player player = new OnlinePlayer(words[1], Set.copyOf(Arrays.asList(words).subList(2, words.length)));
            Bukkit.players.put(words[1].toLowerCase(), player);
            return;
        }
        CommandSender sender = Bukkit.console;
        int colon = line.indexOf(": /");
        if (!line.startsWith("/") && colon > 0) {
            String name = line.substring(0, colon);
            sender = Bukkit.getPlayer(name);
            line = line.substring(colon + 2);
            if (sender == null) {
                System.out.println("No player " + name + " is online");
                return;
            }
        }
        words = line.startsWith("/") ? line.substring(1).split("\\s+") : new String[] {""};
        PluginCommand command = Bukkit.commands.get(words[0].toLowerCase());
        if (command == null) {
            System.out.println("Unknown command: " + line);
            return;
        }
        try {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (Throwable t) {
            System.err.println("Unhandled exception executing command '" + line + "'");
            t.printStackTrace();
        }
    }

    /** The console: every permission, messages printed as they are. */
    static class Sender implements CommandSender {
        @Override
        public void sendMessage(String message) {
            System.out.println(message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    }

    /**
     * These players hold only the permissions named on their join line. Permission defaults from
     * plugin.yml and operator status are not applied here, unlike on a Bukkit server.
     */
    static class OnlinePlayer extends Sender implements Player {
        private final String name;
        private final Set<String> permissions;
        /** Fixed by the name, so the same name has the same UUID after a restart. */
        private final UUID uuid;

        OnlinePlayer(String name, Set<String> permissions) {
            this.name = name;
            this.permissions = permissions;
            this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public void sendMessage(String message) {
            // Here messages to a player are printed on the console with a name prefix, while a
            // Bukkit server sends them to the player's client.
            System.out.println("[" + name + "] " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return permissions.contains(permission);
        }

        @Override
        public UUID getUniqueId() {
            return uuid;
        }
    }
}
