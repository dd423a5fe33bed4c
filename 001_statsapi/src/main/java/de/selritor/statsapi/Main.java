package de.selritor.statsapi;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

public static File file = new File("plugins/StatsAPI", "database.yml");
    /**
     * Loaded when the class initializes, before onEnable; if the file is missing this is empty,
     * and MainConfig fills this same object.
     */
    public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
    public static MySQL mysql;
	

	@Override
	public void onDisable() {
		
	}
	
	@Override
	public void onEnable() {
		Bukkit.getConsoleSender().sendMessage("§7[§4StatsAPI§7] §aLoading...");
		// Must run before StatsCommand is built, which reads CONFIG.PREFIX, and before
		// ConnectMySQL reads the MySQL keys.
		MainConfig();
		Bukkit.getConsoleSender().sendMessage("§7[§4StatsAPI§7] §aLoading...");
		Bukkit.getPluginCommand("stats").setExecutor(new StatsCommand(this));
		Bukkit.getConsoleSender().sendMessage("§7[§4StatsAPI§7] §aLoading...");
		ConnectMySQL();
		Bukkit.getConsoleSender().sendMessage("§7[§4StatsAPI§7] §aEnable!");
	}
	
	public void ConnectMySQL() {
		mysql = new MySQL(
				cfg.getString("MySQL.HOST"),
				cfg.getString("MySQL.DBNAME"),
				cfg.getString("MySQL.USERNAME"),
				cfg.getString("MySQL.PASSWORD"));
		mysql.update("CREATE TABLE IF NOT EXISTS Stats(UUID varchar(64), KILLS int, DEATHS int, GAMES int, WINS int,LOSES int ,BROCKENBEDS int, BROKENBLOCKS int)");
	}
	
	public void MainConfig() {
		// Defaults are written only on first start; an existing file is left as is.
		if(!file.exists()) {
			cfg.set("CONFIG.PREFIX", "&7[&4StatsAPI&7]");
			cfg.set("MySQL.HOST", "127.0.0");
			cfg.set("MySQL.DBNAME", "dbname");
			cfg.set("MySQL.USERNAME", "root");
			cfg.set("MySQL.PASSWORD", "password");
			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
