/*
 * Builds an SQLite store on the named file in the plugin's data folder, with no user or password.
 */
package pl.draronor.ytsejfs.mysql.store.modes;

import java.io.File;

import pl.draronor.ytsejfs.Main;
import pl.draronor.ytsejfs.mysql.store.Store;

public class StoreSQLITE extends Store {

	public StoreSQLITE(String file, String prefix) {
		super(StoreMode.SQLITE, "jdbc:sqlite:" + new File(Main.getInst().getDataFolder(), file), null, null, prefix);
	}
}
