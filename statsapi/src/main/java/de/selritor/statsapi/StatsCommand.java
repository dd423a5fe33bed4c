/*
 * Answers the stats command for Bukkit. With no arguments, a player sees their own kills, deaths,
 * wins, games and losses. With one argument, the sender sees those of the named online player, and
 * the argument "help" prints the usage lines. Each stat is fetched from StatsAPI by the player's
 * UUID string, and each view has its own permission check.
 */
package de.selritor.statsapi;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StatsCommand implements CommandExecutor {
	private Main plugin;
	public StatsCommand (Main plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * This runs as the object is built, so Main.cfg must already be loaded; the ampersand colour
	 * codes become section signs.
	 */
	private String Prefix = Main.cfg.getString("CONFIG.PREFIX").replace("&", "§");

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Null for the console, which has no stats of its own.
		Player player = sender instanceof Player ? (Player)sender : null;
		// Console senders get no message here, and the return value below then reports misuse.
		if(args.length == 0) {
			if(player != null && sender.hasPermission("StatsAPI.command")) {
				sender.sendMessage(Prefix);
				sender.sendMessage("§7Kills: §4" + StatsAPI.getKills(player.getUniqueId().toString()));
				sender.sendMessage("§7Tode: §4" + StatsAPI.getDeaths(player.getUniqueId().toString()));
				sender.sendMessage("§7Wins: §4" + StatsAPI.getWins(player.getUniqueId().toString()));
				sender.sendMessage("§7Games: §4" + StatsAPI.getGames(player.getUniqueId().toString()));
				sender.sendMessage("§7Loses: §4" + StatsAPI.getLoses(player.getUniqueId().toString()));
			}
		}
		if(args.length == 1) {
			String name = args[0];
			// Any single argument, "help" included, is first looked up as a player name.
			if(sender.hasPermission("StatsAPI.commandusers")) {
				Player target = Bukkit.getPlayer(name);
				// Offline or unknown players have no stats to show
				if(target != null) {
					sender.sendMessage(Prefix);
					sender.sendMessage("§7Kills: §4" + StatsAPI.getKills(target.getUniqueId().toString()));
					sender.sendMessage("§7Tode: §4" + StatsAPI.getDeaths(target.getUniqueId().toString()));
					sender.sendMessage("§7Wins: §4" + StatsAPI.getWins(target.getUniqueId().toString()));
					sender.sendMessage("§7Games: §4" + StatsAPI.getGames(target.getUniqueId().toString()));
					sender.sendMessage("§7Loses: §4" + StatsAPI.getLoses(target.getUniqueId().toString()));
				}
			}
		}
		// This is a separate check rather than an else, so the help lines follow any stats printed
		// above for the same argument.
		if(args.length == 1) {
			if(args[0].equalsIgnoreCase("help")) {
				if(sender.hasPermission("StatsAPI.help")) {
					sender.sendMessage("§7[§4StatsAPI§7]");
					sender.sendMessage("§7/stats");
					sender.sendMessage("§7/stats <Player>");
				}
			}
		}
		// False makes Bukkit also send the command's usage text, so only a use that doesn't fit gets it.
		return args.length == 1 || args.length == 0 && player != null;
	}

}
