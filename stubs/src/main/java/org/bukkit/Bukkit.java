// Stand-in for the Bukkit server and its API: only the members the plugin calls.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;

/** Static access to the running server, which ConsoleServer fills. */
public final class Bukkit {
    static final CommandSender console = new ConsoleServer.Sender();
    static final Map<String, PluginCommand> commands = new HashMap<>();
    /** Online players by lower-case name. */
    static final Map<String, Player> players = new HashMap<>();

    private Bukkit() {}

    public static CommandSender getConsoleSender() {
        return console;
    }

    public static PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /** The online player of that name, case ignored, else null. */
    public static Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }
}
