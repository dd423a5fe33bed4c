/*
 * Stores ten integer counters per player in the Stats table through Main.mysql, building every
 * statement by string concatenation with the UUID passed through escape. The class holds no
 * fields; all state lives in the table row keyed by the UUID string. The getters, setters, adders
 * and removers each check playerExists first, call createPlayer on a miss and then call themselves
 * again so the request runs against the new row. Adders and removers are built from the matching
 * getter and setter, so each one reads the column in one statement and writes the result in a
 * later one.
 */
package de.selritor.statsapi;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Static per-player counters kept as one row per UUID string in Stats. Every accessor creates the
 * row on demand, so callers never have to call createPlayer first.
 */
public class StatsAPI {
    // Escapes a value for use inside a single-quoted SQL string literal
    private static String escape(String value){
        // Only backslashes and single quotes are rewritten; every other character passes through
        // unchanged.
        if(value == null){
            return null;
        }
        // Backslashes are doubled before quotes so the quotes doubled next are not touched again.
        // Example: O'B\x becomes O''B\\x. A null input returns null, which string concatenation
        // turns into the text null inside the quotes.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Returns true only if a row is found and its UUID column is non-null. No row, a null column
     * or an SQLException all give false; an SQLException also prints its stack trace.
     */
    public static boolean playerExists(String uuid){
        ResultSet rs;
        try{
            // The UUID is escaped and then placed between single quotes; every statement below
            // that takes a UUID builds its WHERE clause the same way.
            rs = Main.mysql.query("SELECT * FROM  `Stats` WHERE  `UUID` = '" + escape(uuid) + "'");
            // next() moves the cursor onto the first matching row, and getString below may only be
            // read after it returns true.
            if(!rs.next()){
                return false;
            }
            if(rs.getString("UUID") != null){
                return true;
            }

            return false;
        }catch (SQLException e) {
            // Only SQLException is caught; after the trace is printed, control falls through to
            // the false below.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * For a UUID that already has a row this writes nothing, so existing counters are kept and
     * this method adds no second row.
     */
    public static void createPlayer(String uuid){
        // Every counter starts as 0, so getters on a fresh row read 0.
        if(playerExists(uuid) == false){
            // The column list and the VALUES list both have eleven entries in the same order: the
            // UUID, then ten counters. A new counter column needs an entry in both lists plus its
            // own getter, setter, adder and remover.
            Main.mysql.update("INSERT INTO `Stats`(`UUID`, `KILLS`, `DEATHS`, `GAMES`, `WINS`, `LOSES`, `BROKENBEDS`,`BROKENBLOCKS` ,`PLAYEDTHOURS`, `PLAYEDTMINUITES` , `LUCKYBLOCKS` )" +
                    " VALUES ('" + escape(uuid) + "', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0');");
        }
    }

    /**
     * All get methods below follow this pattern and read one column of the player's row. For an
     * unknown UUID the row is created and this call returns 0, because the result of the recursive
     * call is not used.
     */
    public static Integer getLuckyBlocks(String uuid){
        Integer i;
        // Starting at 0 means the miss branch and the catch both return 0, never null.
        i = 0;
        // The existence check runs its own query, so each get issues two SELECTs.
        if(playerExists(uuid)){
            try {
                ResultSet rs = Main.mysql.query("SELECT * FROM Stats WHERE UUID= '"+ escape(uuid) +"'");
                // The rs.next() call in this condition is what moves the cursor onto the row, and
                // the getInt below relies on it having run. If the row is gone by now, next() is
                // false, getInt throws SQLException, and the method returns the 0 set above.
                if(rs.next() && Integer.valueOf(rs.getInt("LUCKYBLOCKS")) == null){

                }
                // getInt returns 0 for SQL NULL, so a null column reads as 0.
                i = rs.getInt("LUCKYBLOCKS");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }else{
            // createPlayer repeats the existence check, so this branch issues another SELECT
            // before the INSERT.
            createPlayer(uuid);
            getLuckyBlocks(uuid);
        }


        return i;
    }

    public static Integer getPlayedMinutes(String uuid){
        Integer i;
        i = 0;
        if(playerExists(uuid)){
            try {
                ResultSet rs = Main.mysql.query("SELECT * FROM Stats WHERE UUID= '"+ escape(uuid) +"'");
                // PLAYEDTMINUITES must be spelled exactly as in createPlayer's INSERT and in
                // setPlayedMinutes' UPDATE, since all three refer to the same column.
                if(rs.next() && Integer.valueOf(rs.getInt("PLAYEDTMINUITES")) == null){

                }
                i = rs.getInt("PLAYEDTMINUITES");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }else{
            createPlayer(uuid);
            getPlayedMinutes(uuid);
        }

        // The returned Integer comes either from getInt or from the initial 0, so it is never
        // null.
        return i;
    }
    public static Integer getPlayedHours(String uuid){
        Integer i;
        i = 0;
        if(playerExists(uuid)){
            try {
                ResultSet rs = Main.mysql.query("SELECT * FROM Stats WHERE UUID= '"+ escape(uuid) +"'");
                if(rs.next() && Integer.valueOf(rs.getInt("PLAYEDTHOURS")) == null){

                }
                // Hours and minutes are separate columns; this reads hours alone and adds nothing
                // derived from minutes.
                i = rs.getInt("PLAYEDTHOURS");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }else{
            createPlayer(uuid);
            getPlayedHours(uuid);
        }


        return i;
    }
    public static Integer getLoses(String uuid){
        Integer i;
        i = 0;
        if(playerExists(uuid)){
            try {
                ResultSet rs = Main.mysql.query("SELECT * FROM Stats WHERE UUID= '"+ escape(uuid) +"'");
                if(rs.next() && Integer.valueOf(rs.getInt("LOSES")) == null){

                }
                i = rs.getInt("LOSES");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }else{
            createPlayer(uuid);
            getLoses(uuid);
        }


        return i;
    }

    public static Integer getBrokenBeds(String uuid){
        Integer i;
        i = 0;
        if(playerExists(uuid)){
            try {
                ResultSet rs = Main.mysql.query("SELECT * FROM Stats WHERE UUID= '"+ escape(uuid) +"'");
                if(rs.next() && Integer.valueOf(rs.getInt("BROKENBEDS")) == null){

                }
                // The column name appears twice in each getter, in the condition and in this read,
                // so changing the column means editing both places.
                i = rs.getInt("BROKENBEDS");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }else{
            createPlayer(uuid);
            getBrokenBeds(uuid);
        }


        return i;
    }
    public static Integer getBrokenBlocks(String uuid){
        Integer i;
        i = 0;
        if(playerExists(uuid)){
            try {
                ResultSet rs = Main.mysql.query("SELECT * FROM Stats WHERE UUID= '"+ escape(uuid) +"'");
                if(rs.next() && Integer.valueOf(rs.getInt("BROKENBLOCKS")) == null){

                }
                i = rs.getInt("BROKENBLOCKS");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }else{
            createPlayer(uuid);
            getBrokenBlocks(uuid);
        }


        return i;
    }
    public static Integer getKills(String uuid){
        Integer i;
        i = 0;
        if(playerExists(uuid)){
            try {
                ResultSet rs = Main.mysql.query("SELECT * FROM Stats WHERE UUID= '"+ escape(uuid) +"'");
                if(rs.next() && Integer.valueOf(rs.getInt("KILLS")) == null){

                }
                i = rs.getInt("KILLS");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }else{
            createPlayer(uuid);
            getKills(uuid);
        }


        return i;
    }
    public static Integer getDeaths(String uuid){
        Integer i;
        i = 0;
        if(playerExists(uuid)){
            try {
                // This query differs from the getters above only in the spacing around =, which
                // SQL ignores.
                ResultSet rs = Main.mysql.query("SELECT * FROM Stats WHERE UUID = '"+ escape(uuid) +"'");
                if(rs.next() && Integer.valueOf(rs.getInt("DEATHS")) == null){

                }
                i = rs.getInt("DEATHS");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }else{
            createPlayer(uuid);
            getDeaths(uuid);
        }


        return i;
    }

    public static Integer getWins(String uuid){
        Integer i;
        i = 0;
        if(playerExists(uuid)){
            try {
                ResultSet rs = Main.mysql.query("SELECT * FROM Stats WHERE UUID = '"+ escape(uuid) +"'");
                // Same cursor step as the other getters, written on one line.
                if(rs.next() && Integer.valueOf(rs.getInt("WINS")) == null){}
                i = rs.getInt("WINS");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }else{
            createPlayer(uuid);
            getWins(uuid);
        }


        return i;
    }

    public static Integer getGames(String uuid){
        Integer i;
        i = 0;
        if(playerExists(uuid)){
            try {
                ResultSet rs = Main.mysql.query("SELECT * FROM Stats WHERE UUID = '"+ escape(uuid) +"'");
                if(rs.next() && Integer.valueOf(rs.getInt("GAMES")) == null){

                }
                i = rs.getInt("GAMES");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }else{
            createPlayer(uuid);
            getGames(uuid);
        }


        return i;
    }

    /**
     * All set methods below follow this pattern and write the value as a quoted literal into one
     * column. For an unknown UUID the row is created first, and the recursive call then takes the
     * update branch.
     */
    public static void setLuckyBlocks(String uuid, Integer luckyblocks){
        if(playerExists(uuid)){
            // The value is not passed through escape but concatenated as a quoted literal: for 7
            // the statement sets LUCKYBLOCKS= '7', and a null Integer becomes the text null inside
            // the quotes.
            Main.mysql.update("UPDATE Stats SET LUCKYBLOCKS= '" + luckyblocks + "' WHERE UUID= '"+ escape(uuid) +"';");
        }else{
            createPlayer(uuid);
            // After createPlayer the row exists, so this call takes the UPDATE branch and
            // overwrites the 0 just inserted.
            setLuckyBlocks(uuid, luckyblocks);
        }
    }

    public static void setPlayedMinutes(String uuid, Integer minutes){
        if(playerExists(uuid)){
            // Each setter writes only its own column; the other counters in the row are left as
            // they are.
            Main.mysql.update("UPDATE Stats SET PLAYEDTMINUITES= '" + minutes + "' WHERE UUID= '"+ escape(uuid) +"';");
        }else{
            createPlayer(uuid);
            setPlayedMinutes(uuid, minutes);
        }
    }

    public static void setPlayedHours(String uuid, Integer hours){
        if(playerExists(uuid)){
            Main.mysql.update("UPDATE Stats SET PLAYEDTHOURS= '" + hours + "' WHERE UUID= '"+ escape(uuid) +"';");
        }else{
            createPlayer(uuid);
            setPlayedHours(uuid, hours);
        }
    }

    public static void setLoses(String uuid, Integer loses){
        if(playerExists(uuid)){
            Main.mysql.update("UPDATE Stats SET LOSES= '" + loses + "' WHERE UUID= '"+ escape(uuid) +"';");
        }else{
            createPlayer(uuid);
            setLoses(uuid, loses);
        }
    }
    public static void setBrokenBeds(String uuid, Integer beds){
        if(playerExists(uuid)){
            Main.mysql.update("UPDATE Stats SET BROKENBEDS= '" + beds + "' WHERE UUID= '"+ escape(uuid) +"';");
        }else{
            createPlayer(uuid);
            setBrokenBeds(uuid, beds);
        }
    }
    public static void setBrokenBlocks(String uuid, Integer blocks){
        if(playerExists(uuid)){
            Main.mysql.update("UPDATE Stats SET BROKENBLOCKS= '" + blocks + "' WHERE UUID= '"+ escape(uuid) +"';");
        }else{
            createPlayer(uuid);
            setBrokenBlocks(uuid, blocks);
        }
    }
    public static void setKills(String uuid, Integer kills){
        if(playerExists(uuid)){
            Main.mysql.update("UPDATE Stats SET KILLS= '" + kills + "' WHERE UUID= '"+ escape(uuid) +"';");
        }else{
            createPlayer(uuid);
            setKills(uuid, kills);
        }
    }
    public static void setDeaths(String uuid, Integer deaths){
        if(playerExists(uuid)){
            Main.mysql.update("UPDATE Stats SET DEATHS= '" + deaths + "' WHERE UUID= '"+ escape(uuid) +"';");
        }else{
            createPlayer(uuid);
            setDeaths(uuid, deaths);
        }
    }
    public static void setWins(String uuid, Integer wins){
        if(playerExists(uuid)){
            // When the row exists, each setter costs one existence SELECT plus one UPDATE.
            Main.mysql.update("UPDATE Stats SET WINS= '" + wins + "' WHERE UUID= '"+ escape(uuid) +"';");
        }else{
            createPlayer(uuid);
            setWins(uuid, wins);
        }
    }
    public static void setGames(String uuid, Integer games){
        if(playerExists(uuid)){
            Main.mysql.update("UPDATE Stats SET GAMES= '" + games + "' WHERE UUID= '"+ escape(uuid) +"';");
        }else{
            createPlayer(uuid);
            setGames(uuid, games);
        }
    }

    /**
     * All add methods below follow this pattern: read the current value, then write the sum as a
     * separate statement. Example: with 5 stored, adding 3 writes 8. A null amount throws
     * NullPointerException on unboxing, and a sum past Integer.MAX_VALUE wraps to a negative
     * number.
     */
    public static void addLuckyBlocks(String uuid, Integer luckyblocks){
        if(playerExists(uuid)){
            // The existence check just above passed, so the getter here reads the row and does not
            // create it.
            setLuckyBlocks(uuid, getLuckyBlocks(uuid) + luckyblocks);
        }else{
            // The recursive call adds to the 0 the INSERT stored, so adding 3 for a new player
            // writes 3.
            createPlayer(uuid);
            addLuckyBlocks(uuid, luckyblocks);
        }
    }

    public static void addPlayedMinutes(String uuid, Integer minutes){
        if(playerExists(uuid)){
            // Minutes are added with no carry into hours: 50 stored plus 20 writes 70, and
            // PLAYEDTHOURS is not touched.
            setPlayedMinutes(uuid, getPlayedMinutes(uuid) + minutes);
        }else{
            createPlayer(uuid);
            addPlayedMinutes(uuid, minutes);
        }
    }

    public static void addPlayedHours(String uuid, Integer hours){
        if(playerExists(uuid)){
            // Only PLAYEDTHOURS changes here; the minutes column keeps its value.
            setPlayedHours(uuid, getPlayedHours(uuid) + hours);
        }else{
            createPlayer(uuid);
            addPlayedHours(uuid, hours);
        }
    }

    public static void addLoses(String uuid, Integer loses){
        if(playerExists(uuid)){
            setLoses(uuid, getLoses(uuid) + loses);
        }else{
            createPlayer(uuid);
            addLoses(uuid, loses);
        }
    }

    public static void addBrokenBeds(String uuid, Integer beds){
        if(playerExists(uuid)){
            setBrokenBeds(uuid, getBrokenBeds(uuid) + beds);
        }else{
            createPlayer(uuid);
            addBrokenBeds(uuid, beds);
        }
    }

    public static void addBrokenBlocks(String uuid, Integer blocks){
        if(playerExists(uuid)){
            setBrokenBlocks(uuid, getBrokenBlocks(uuid) + blocks);
        }else{
            createPlayer(uuid);
            addBrokenBlocks(uuid, blocks);
        }
    }

    public static void addKills(String uuid, Integer kills){
        if(playerExists(uuid)){
            // One addKills on an existing row runs five statements: the check here, the check and
            // SELECT in getKills, and the check and UPDATE in setKills.
            setKills(uuid, getKills(uuid) + kills);
        }else{
            createPlayer(uuid);
            addKills(uuid, kills);
        }
    }

    public static void addDeaths(String uuid, Integer deaths){
        if(playerExists(uuid)){
            setDeaths(uuid, getDeaths(uuid) + deaths);
        }else{
            createPlayer(uuid);
            addDeaths(uuid, deaths);
        }
    }

    public static void addWins(String uuid, Integer wins){
        if(playerExists(uuid)){
            // A negative amount lowers the count: 4 stored plus -6 writes -2.
            setWins(uuid, getWins(uuid) + wins);
        }else{
            createPlayer(uuid);
            addWins(uuid, wins);
        }
    }

    public static void addGames(String uuid, Integer games){
        if(playerExists(uuid)){
            setGames(uuid, getGames(uuid) + games);
        }else{
            createPlayer(uuid);
            addGames(uuid, games);
        }
    }

    /**
     * All remove methods below follow this pattern and subtract with no lower bound. Example: with
     * 2 stored, removing 5 writes -3.
     */
    public static void removeLuckyBlock(String uuid, Integer luckyblocks){
        if(playerExists(uuid)){
            // The getter result and the amount are unboxed before subtracting, so a null amount
            // throws NullPointerException before any UPDATE; a negative amount raises the count,
            // as 2 minus -4 writes 6.
            setLuckyBlocks(uuid, getLuckyBlocks(uuid) - luckyblocks);
        }else{
            createPlayer(uuid);
            removeLuckyBlock(uuid, luckyblocks);
        }
    }

    public static void removePlayedMinutes(String uuid, Integer minutes){
        if(playerExists(uuid)){
            // Minutes can drop below zero, and nothing is borrowed from hours: 10 stored minus 25
            // writes -15.
            setPlayedMinutes(uuid, getPlayedMinutes(uuid) - minutes);
        }else{
            createPlayer(uuid);
            removePlayedMinutes(uuid, minutes);
       }
    }

    public static void removePlayedHours(String uuid, Integer hours){
        if(playerExists(uuid)){
            setPlayedHours(uuid, getPlayedHours(uuid) - hours);
        }else{
            createPlayer(uuid);
            removePlayedHours(uuid, hours);
        }
    }

    public static void removeLoses(String uuid, Integer loses){
        if(playerExists(uuid)){
            setLoses(uuid, getLoses(uuid) - loses);
        }else{
            createPlayer(uuid);
            removeLoses(uuid, loses);
        }
    }

    public static void removeBrokenBeds(String uuid, Integer beds){
        if(playerExists(uuid)){
            setBrokenBeds(uuid, getBrokenBeds(uuid) - beds);
        }else{
            createPlayer(uuid);
            removeBrokenBeds(uuid, beds);
        }
    }

    public static void removeBrokenBlocks(String uuid, Integer blocks){
        if(playerExists(uuid)){
            setBrokenBlocks(uuid, getBrokenBlocks(uuid) - blocks);
        }else{
            createPlayer(uuid);
            removeBrokenBlocks(uuid, blocks);
        }
    }

    public static void removeKills(String uuid, Integer kills){
        if(playerExists(uuid)){
            setKills(uuid, getKills(uuid) - kills);
        }else{
            createPlayer(uuid);
            removeKills(uuid, kills);
        }
    }

    public static void removeDeaths(String uuid, Integer deaths){
        if(playerExists(uuid)){
            setDeaths(uuid, getDeaths(uuid) - deaths);
        }else{
            createPlayer(uuid);
            removeDeaths(uuid, deaths);
        }
    }

    public static void removeWins(String uuid, Integer wins){
        if(playerExists(uuid)){
            setWins(uuid, getWins(uuid) - wins);
        }else{
            createPlayer(uuid);
            removeWins(uuid, wins);
        }
    }

    public static void removeGames(String uuid, Integer games){
        if(playerExists(uuid)){
            // Like the adders, each remover changes one column and leaves the rest of the row
            // untouched; subtracting past Integer.MIN_VALUE wraps to a large positive number.
            setGames(uuid, getGames(uuid) - games);
        }else{
            createPlayer(uuid);
            // After createPlayer this call subtracts from the stored 0, so removing 3 from a new
            // player writes -3.
            removeGames(uuid, games);
        }
    }
}
