// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.command;

public class Command {
}
