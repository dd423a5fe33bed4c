/*
 * Exercises the StatsAPI counter methods against the shared test database that TestServer prepares
 * once. COUNTERS lists the ten counters as setter, getter, adder and remover, so each test runs
 * the same checks over all of them. setEach and assertEach give every counter a different value,
 * so a method that reads or writes another counter's column shows up as a mismatch. Each test uses
 * fresh random UUIDs, so no test depends on another's rows. rows() counts the matching rows to
 * check that repeated writes keep one row per UUID.
 */
package de.selritor.statsapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StatsAPITest {
    record Counter(BiConsumer<String, Integer> set, Function<String, Integer> get,
            BiConsumer<String, Integer> add, BiConsumer<String, Integer> remove) {}

    static final List<Counter> COUNTERS = List.of(
            new Counter(StatsAPI::setKills, StatsAPI::getKills, StatsAPI::addKills, StatsAPI::removeKills),
            new Counter(StatsAPI::setDeaths, StatsAPI::getDeaths, StatsAPI::addDeaths, StatsAPI::removeDeaths),
            new Counter(StatsAPI::setWins, StatsAPI::getWins, StatsAPI::addWins, StatsAPI::removeWins),
            new Counter(StatsAPI::setGames, StatsAPI::getGames, StatsAPI::addGames, StatsAPI::removeGames),
            new Counter(StatsAPI::setLoses, StatsAPI::getLoses, StatsAPI::addLoses, StatsAPI::removeLoses),
            new Counter(StatsAPI::setBrokenBeds, StatsAPI::getBrokenBeds, StatsAPI::addBrokenBeds, StatsAPI::removeBrokenBeds),
            new Counter(StatsAPI::setBrokenBlocks, StatsAPI::getBrokenBlocks, StatsAPI::addBrokenBlocks, StatsAPI::removeBrokenBlocks),
            new Counter(StatsAPI::setPlayedHours, StatsAPI::getPlayedHours, StatsAPI::addPlayedHours, StatsAPI::removePlayedHours),
            new Counter(StatsAPI::setPlayedMinutes, StatsAPI::getPlayedMinutes, StatsAPI::addPlayedMinutes, StatsAPI::removePlayedMinutes),
            new Counter(StatsAPI::setLuckyBlocks, StatsAPI::getLuckyBlocks, StatsAPI::addLuckyBlocks, StatsAPI::removeLuckyBlock));

    @BeforeAll
    static void enable() throws Exception {
        TestServer.enable();
    }

    /** Rows with this UUID, counted over the whole table. */
    private static int rows(String uuid) throws SQLException {
        // query gives null when the SQL fails, which makes rs.next() throw and fails the test.
        ResultSet rs = Main.mysql.query("SELECT * FROM Stats");
        int rows = 0;
        while (rs.next()) {
            // Matching here rather than in a WHERE clause keeps the tested UUIDs out of the SQL
            // text, so the quote and backslash cases are counted exactly as stored.
            rows += uuid.equals(rs.getString("UUID")) ? 1 : 0;
        }
        return rows;
    }

    /** Gives each counter its own value, first + its index. */
    private static void setEach(String uuid, int first) {
        for (int i = 0; i < COUNTERS.size(); i++) {
            // With first 10, kills get 10, deaths 11, and so on up to lucky blocks at 19.
            COUNTERS.get(i).set().accept(uuid, first + i);
        }
    }

    private static void assertEach(String uuid, int first) {
        for (int i = 0; i < COUNTERS.size(); i++) {
            assertEquals(first + i, COUNTERS.get(i).get().apply(uuid), "counter " + i);
        }
    }

    @Test
    void createPlayerAddsOneRowWithEveryCounterZero() throws SQLException {
        String uuid = UUID.randomUUID().toString();
        assertFalse(StatsAPI.playerExists(uuid));
        StatsAPI.createPlayer(uuid);
        // A second create must not add a row; the row count below checks this.
        StatsAPI.createPlayer(uuid);
        assertTrue(StatsAPI.playerExists(uuid));
        assertEquals(1, rows(uuid));
        for (Counter counter : COUNTERS) {
            assertEquals(0, counter.get().apply(uuid));
        }
    }

    @Test
    void eachCounterKeepsItsOwnValueAndUnknownUuidsGetARow() throws SQLException {
        String uuid = UUID.randomUUID().toString();
        setEach(uuid, 10);
        assertEach(uuid, 10);
        assertEquals(1, rows(uuid));

        String unknown = UUID.randomUUID().toString();
        // Reading an unknown UUID gives 0 and, as the next line asserts, also creates its row.
        assertEquals(0, StatsAPI.getWins(unknown));
        assertTrue(StatsAPI.playerExists(unknown));
    }

    @Test
    void addAddsToTheStoredValue() {
        String uuid = UUID.randomUUID().toString();
        setEach(uuid, 5);
        for (Counter counter : COUNTERS) {
            counter.add().accept(uuid, 3);
        }
        // Each counter goes from 5 + index to 8 + index.
        assertEach(uuid, 8);
    }

    @Test
    void removeSubtractsWithNoLowerBound() {
        String uuid = UUID.randomUUID().toString();
        setEach(uuid, 2);
        for (Counter counter : COUNTERS) {
            counter.remove().accept(uuid, 5);
        }
        // 2 - 5 leaves every counter at -3 + index, so values may go below zero.
        assertEach(uuid, -3);
    }

    @Test
    void uuidWithQuoteOrBackslashUsesItsOwnRow() throws SQLException {
        String quote = "o'" + UUID.randomUUID();
        // Both values share one random suffix and differ only by the backslash before the quote,
        // so if the backslash were dropped, the two would share one row.
        String backslash = "o\\'" + quote.substring(2);
        StatsAPI.setKills(quote, 1);
        StatsAPI.setKills(backslash, 2);
        assertEquals(1, StatsAPI.getKills(quote));
        assertEquals(2, StatsAPI.getKills(backslash));
        assertEquals(1, rows(quote));
        assertEquals(1, rows(backslash));
    }
}
