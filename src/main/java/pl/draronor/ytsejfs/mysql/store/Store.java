/*
 * Keeps one JDBC connection and runs the plugin's SQL on it, replacing each {P} with the table
 * prefix first. connect() must succeed before update() or query() is used, since both rely on the
 * connection it opens; a failed connect is logged and returns false. update() runs a statement on
 * the caller's thread or queues it on later, and a failing statement is only logged. query()
 * throws instead, and hands back a live ResultSet that the caller must close.
 */
package pl.draronor.ytsejfs.mysql.store;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import pl.draronor.ytsejfs.mysql.store.modes.StoreMode;
import pl.draronor.ytsejfs.utils.Logger;

public abstract class Store {

	private final StoreMode mode;
	private final String url, user, pass, prefix;
	// One thread at most, so later statements run in order; it ends when idle
	private final ExecutorService later = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
	private Connection connection;

	protected Store(StoreMode mode, String url, String user, String pass, String prefix) {
		this.mode = mode;
		this.url = url;
		this.user = user;
		this.pass = pass;
		this.prefix = prefix;
	}

	public StoreMode getStoreMode() {
		return mode;
	}

	public boolean connect() {
		try {
			connection = DriverManager.getConnection(url, user, pass);
			return true;
		} catch(SQLException e) {
			Logger.warning("Can not connect to the database: " + e.getMessage());
			return false;
		}
	}

	public void update(boolean now, final String sql) {
		if(now) execute(sql);
		else later.execute(() -> execute(sql));
	}

	private void execute(String sql) {
		try(Statement statement = connection.createStatement()) {
			statement.executeUpdate(sql.replace("{P}", prefix));
		} catch(SQLException e) {
			Logger.warning("Can not run " + sql + ": " + e.getMessage());
		}
	}

	public ResultSet query(String sql) throws SQLException {
		Statement statement = connection.createStatement();
		// Ties the statement to its result set, so closing the ResultSet also closes the
		// statement.
		statement.closeOnCompletion();
		return statement.executeQuery(sql.replace("{P}", prefix));
	}
}
