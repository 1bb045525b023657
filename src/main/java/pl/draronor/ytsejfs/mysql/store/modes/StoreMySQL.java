/*
 * Sets up a Store in MYSQL mode from the given connection settings.
 */
package pl.draronor.ytsejfs.mysql.store.modes;

import pl.draronor.ytsejfs.mysql.store.Store;

public class StoreMySQL extends Store {

	public StoreMySQL(String host, int port, String user, String pass, String database, String prefix) {
		super(StoreMode.MYSQL, "jdbc:mysql://" + host + ":" + port + "/" + database, user, pass, prefix);
	}
}
