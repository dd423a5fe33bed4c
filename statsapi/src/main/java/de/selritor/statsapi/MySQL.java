package de.selritor.statsapi;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

/**
 * The plugin's connection to its MySQL database, opened on construction. SQL errors are printed
 * on the console, not thrown.
 */
public class MySQL {

    private Connection connection;

    public MySQL(String host, String dbname, String username, String password){
        try {
            connection = DriverManager.getConnection("jdbc:mysql://" + host + ":3306/" + dbname, username, password);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(String sql){
        try (Statement statement = connection.createStatement()) {
            statement.executeUpdate(sql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The rows are copied out, so the statement is closed before they are read. Null when the
     * query fails.
     */
    public ResultSet query(String sql){
        try (Statement statement = connection.createStatement()) {
            CachedRowSet rows = RowSetProvider.newFactory().createCachedRowSet();
            rows.populate(statement.executeQuery(sql));
            return rows;
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }
}
