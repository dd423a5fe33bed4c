/*
 * Checks the plugin end to end through the stub server. Most tests type lines on the console of
 * the server that TestServer enabled in this JVM, while two start a separate server process in a
 * temporary folder and read its console output and its database.yml. Players are made with join
 * lines. giveStats stores counters for a player and also builds the exact text /stats should print
 * for them, so the stored data and the expected output come from one place. All tests share one
 * database and one set of joined players, so each test joins players under its own names.
 */
package de.selritor.statsapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerTest {
    /**
     * Passed to the child server so it loads the same classes and plugin.yml as this JVM.
     */
    private static final String CLASS_PATH = System.getProperty("java.class.path");
    /**
     * The usage line that PluginCommand sends when the executor returns false, plus the newline
     * println adds.
     */
    private static final String USAGE = "/stats [player|help]\n";

    @BeforeAll
    static void enable() throws Exception {
        TestServer.enable();
    }

    /** Gives the online player five different counters and returns the lines /stats shows receiver for them. */
    private static String giveStats(String player, String receiver) {
        // Bukkit.getPlayer gives null for a name that has not joined, so callers must join the
        // player first or this line throws.
        String uuid = Bukkit.getPlayer(player).getUniqueId().toString();
        StatsAPI.setKills(uuid, 1);
        StatsAPI.setDeaths(uuid, 2);
        StatsAPI.setWins(uuid, 3);
        StatsAPI.setGames(uuid, 4);
        StatsAPI.setLoses(uuid, 5);
        // Each line starts with the receiver's prefix; for receiver "amy" the lines read "[amy]
        // §7Kills: §41" through "[amy] §7Loses: §45".
        String to = "[" + receiver + "] ";
        return to + "§7[§4StatsAPI§7]\n" + to + "§7Kills: §41\n" + to + "§7Tode: §42\n" + to + "§7Wins: §43\n"
                + to + "§7Games: §44\n" + to + "§7Loses: §45\n";
    }

    @Test
    void firstStartWritesTheDefaults(@TempDir Path folder) throws Exception {
        // Without the JDBC driver, so that nothing tries the default HOST.
        String classPath = Arrays.stream(CLASS_PATH.split(File.pathSeparator))
                .filter(entry -> !entry.contains("mysql-connector")).collect(Collectors.joining(File.pathSeparator));
        // The folder starts empty, so the child server has no database.yml and the plugin must
        // write its defaults.
        TestServer.start(folder, classPath);
        FileConfiguration cfg = YamlConfiguration.loadConfiguration(folder.resolve("plugins/StatsAPI/database.yml").toFile());
        assertEquals("&7[&4StatsAPI&7]", cfg.getString("CONFIG.PREFIX"));
        assertEquals("127.0.0", cfg.getString("MySQL.HOST"));
        assertEquals("dbname", cfg.getString("MySQL.DBNAME"));
        assertEquals("root", cfg.getString("MySQL.USERNAME"));
        assertEquals("password", cfg.getString("MySQL.PASSWORD"));
    }

    @Test
    void startWithDatabaseYmlKeepsItAndReadsTheSameRows(@TempDir Path folder) throws Exception {
        // TestServer dropped Stats before enabling, so a non-null result means enabling created
        // the table.
        assertNotNull(Main.mysql.query("SELECT * FROM Stats"), "enabling creates the Stats table");
        TestServer.console("join ann");
        String expected = giveStats("ann", "ann");
        // The child server reads this file and uses the same test database as this JVM.
        TestServer.writeDatabaseYml(folder);
        // The child joins "ann" again, and the UUID comes from the name, so /stats there reads the
        // counters stored here.
        String console = TestServer.start(folder, CLASS_PATH, "join ann StatsAPI.command", "ann: /stats");
        assertTrue(console.contains("§7[§4StatsAPI§7] §aLoading...\n"), console);
        assertTrue(console.contains("§7[§4StatsAPI§7] §aEnable!\n" + expected), console);
        // An existing database.yml must be left byte for byte as written.
        assertEquals(TestServer.DATABASE_YML, Files.readString(folder.resolve("plugins/StatsAPI/database.yml")));
    }

    @Test
    void statsShowsTheSendersCountersOnlyWithPermission() {
        TestServer.console("join amy StatsAPI.command", "join ben");
        assertEquals(giveStats("amy", "amy"), TestServer.console("amy: /stats"));
        // Without the permission, nothing at all is printed, not even the usage line.
        assertEquals("", TestServer.console("ben: /stats"));
    }

    @Test
    void statsWithANameShowsThatOnlinePlayersCountersAlsoToTheConsole() {
        TestServer.console("join cat StatsAPI.commandusers", "join dan");
        // "DAN" still finds dan because the stub lower-cases names, and the output goes to cat,
        // not dan.
        assertEquals(giveStats("dan", "cat"), TestServer.console("cat: /stats DAN"));
        assertEquals("", TestServer.console("cat: /stats nobody"));
        // The console sender prints without a name prefix.
        assertEquals(giveStats("dan", "cat").replace("[cat] ", ""), TestServer.console("/stats dan"));
        assertEquals(USAGE, TestServer.console("/stats"));
    }

    @Test
    void statsHelpShowsTheHelpLines() {
        TestServer.console("join eve StatsAPI.help");
        assertEquals("[eve] §7[§4StatsAPI§7]\n[eve] §7/stats\n[eve] §7/stats <Player>\n",
                TestServer.console("eve: /stats help"));
    }
}
