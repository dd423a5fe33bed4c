package de.selritor.statsapi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;

import org.bukkit.ConsoleServer;

/** The stand-in server for the tests, against the local MariaDB's statsapi_test database (see mariadb.sh). */
class TestServer {
    static final String DATABASE_YML = "CONFIG:\n  PREFIX: '&7[&4StatsAPI&7]'\nMySQL:\n  HOST: localhost\n"
            + "  DBNAME: statsapi_test\n  USERNAME: statsapi\n  PASSWORD: statsapi\n";
    private static boolean enabled;

    /** Enables the plugin in this JVM as the server does, with no Stats table before it. */
    static synchronized void enable() throws Exception {
        if (!enabled) {
            writeDatabaseYml(Path.of(""));
            try (Connection connection = DriverManager.getConnection(
                    "jdbc:mysql://localhost:3306/statsapi_test", "statsapi", "statsapi")) {
                connection.createStatement().execute("DROP TABLE IF EXISTS Stats");
            }
            ConsoleServer.enable();
            enabled = true;
        }
    }

    static void writeDatabaseYml(Path folder) throws IOException {
        Path file = folder.resolve("plugins/StatsAPI/database.yml");
        Files.createDirectories(file.getParent());
        Files.writeString(file, DATABASE_YML);
    }

    /** Types the lines on this JVM's console and returns what they printed. */
    static String console(String... lines) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) {
                ConsoleServer.run(line);
            }
        } finally {
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    /** Starts the server as its own process in folder, types the lines and stop, and returns its console. */
    static String start(Path folder, String classPath, String... lines) throws Exception {
        Process server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", classPath, "org.bukkit.ConsoleServer").directory(folder.toFile()).redirectErrorStream(true).start();
        try (Writer in = new OutputStreamWriter(server.getOutputStream(), StandardCharsets.UTF_8)) {
            in.write(String.join("\n", lines) + "\nstop\n");
        }
        String console = new String(server.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        server.waitFor();
        return console;
    }
}
