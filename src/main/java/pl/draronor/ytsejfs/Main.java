/*
 * Sets up the plugin when the server enables it, and keeps the plugin instance and the database
 * store in static fields for other classes. The order matters. The config is written and loaded
 * first. Then the store is chosen and connected, and the sejfs table is created. Only after that
 * does SejfManager.loadSejfs run. The commands and the listener are registered last, so player
 * actions only arrive once sejfs are loaded.
 */
package pl.draronor.ytsejfs;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import pl.draronor.ytsejfs.cmd.OpisCommand;
import pl.draronor.ytsejfs.cmd.SejfCommand;
import pl.draronor.ytsejfs.config.ConfigManager;
import pl.draronor.ytsejfs.listeners.SejfListener;
import pl.draronor.ytsejfs.manager.SejfManager;
import pl.draronor.ytsejfs.mysql.store.Store;
import pl.draronor.ytsejfs.mysql.store.modes.StoreMode;
import pl.draronor.ytsejfs.mysql.store.modes.StoreMySQL;
import pl.draronor.ytsejfs.mysql.store.modes.StoreSQLITE;
import pl.draronor.ytsejfs.utils.Logger;

public class Main extends JavaPlugin {

	/**
	 * Set at the start of onEnable; it stays null until then, so getInst must not be used before
	 * enable.
	 */
	private static Main inst;

	private static Store store;
	
	public void onEnable() {
		inst = this;

		Logger.info("YTSejf by PluginAuthor");
		Logger.info("Kontakt: kontakt@mail.example");
		// Writes the bundled config only when none exists, so ConfigManager.load reads the
		// server's own settings.
		saveDefaultConfig();
		ConfigManager.load();
		registerDatabase();
		SejfManager.loadSejfs();
		registerCommands();
		Bukkit.getPluginManager().registerEvents(new SejfListener(), this);
	}

	public static Main getInst() {
		return inst;
	}

	/*
	 * Rejestrowanie bazy danych (MYSQL lub SQLITE).
	 */
	protected boolean registerDatabase() {
		// A mode that is neither SQLITE nor MYSQL takes the default branch and falls back to a
		// SQLite store with the same file and prefix.
		switch(StoreMode.getByName(ConfigManager.getMode())) {
		case SQLITE:
			store = new StoreSQLITE("minecraft.db", "YTSejf_");
			break;
		case MYSQL:
			store = new StoreMySQL(ConfigManager.getHost(), ConfigManager.getPort(), ConfigManager.getUser(), ConfigManager.getPass(), ConfigManager.getDatabase(), "YTSejf_");
			break;
		default:
			Logger.warning("Value of databse mode is not valid! Using SQLITE as database!");
			store = new StoreSQLITE("minecraft.db", "YTSejf_");
			break;
		}
		// The table is created only after a successful connect; the result is returned to the
		// caller either way.
		boolean conn = store.connect();
		if(conn) {
			StringBuilder query = new StringBuilder();
			query.append("CREATE TABLE IF NOT EXISTS `{P}sejfs` (");

			// The two databases spell auto-increment differently, so only the id column definition
			// depends on the mode.
			if(store.getStoreMode() == StoreMode.MYSQL) query.append("`id` int(11) NOT NULL PRIMARY KEY AUTO_INCREMENT,");
			else query.append("`id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,");

			query.append("`owner` varchar(32) NOT NULL, `opis` varchar(32) NOT NULL, `itemy` text NOT NULL);");

			
			store.update(true, query.toString());
		}
		return conn;
	}

	public static Store getStore() {
		return store;
	}
	
	/*
	 * Rejestrowanie komend.
	 */
	public void registerCommands() {
		getCommand("opis").setExecutor(new OpisCommand());
		getCommand("sejf").setExecutor(new SejfCommand());
	}
}
