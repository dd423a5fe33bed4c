/*
 * Entry point of a Bukkit plugin that reads database settings from plugins/StatsAPI/database.yml,
 * writes default settings when that file is absent, registers the handler for the "stats" command
 * and connects to the database. The config file, its parsed contents and the connection sit in
 * public static fields shared across the plugin. onEnable writes the defaults before connecting,
 * so a first run connects with them.
 */
package de.selritor.statsapi;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

    public static File file;
    public static FileConfiguration cfg;


    public void onDisable() {}

    public static MySQL mysql;

    static {
        // The path is relative to the server's working directory and is parsed once at class load;
        // a missing file gives an empty configuration.
        file = new File("plugins/StatsAPI", "database.yml");
        cfg = YamlConfiguration.loadConfiguration(file);
    }

    public void onEnable() {
        Bukkit.getConsoleSender().sendMessage("§7[§4StatsAPI§7] §aLoading...");

        MainConfig();
        Bukkit.getConsoleSender().sendMessage("§7[§4StatsAPI§7] §aLoading...");
        // Requires "stats" to be declared in plugin.yml, since getPluginCommand returns null
        // otherwise.
        Bukkit.getPluginCommand("stats").setExecutor(new StatsCommand(this));
        Bukkit.getConsoleSender().sendMessage("§7[§4StatsAPI§7] §aLoading...");
        ConnectMySQL();

        Bukkit.getConsoleSender().sendMessage("§7[§4StatsAPI§7] §aEnable!");
    }

    public void ConnectMySQL(){
             mysql = new MySQL(cfg.getString("MySQL.HOST"),
                            cfg.getString("MySQL.DBNAME"),
                            cfg.getString("MySQL.USERNAME"),
                            cfg.getString("MySQL.PASSWORD"));
             // IF NOT EXISTS lets every enable run this and leaves an existing table and its rows
             // untouched.
             mysql.update("CREATE TABLE IF NOT EXISTS Stats(UUID varchar(64), KILLS int, DEATHS int, GAMES int, " +
                                "WINS int," +
                                "LOSES int ," +
                                "BROKENBEDS int, " +
                                "BROKENBLOCKS int, " +
                                "PLAYEDTHOURS int, " +
                                "PLAYEDTMINUITES int, " +
                                "LUCKYBLOCKS int)");
    }

    public void MainConfig(){
        // Defaults go into the same cfg object ConnectMySQL reads, so they apply without
        // reloading; an existing file missing some keys gets no defaults.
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
