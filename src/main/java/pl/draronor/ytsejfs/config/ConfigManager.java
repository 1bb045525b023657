/*
 * Reads the plugin's database settings from Bukkit's config. load() must run first, because it
 * caches the FileConfiguration in a shared static field; a getter called before it throws
 * NullPointerException.
 */
package pl.draronor.ytsejfs.config;

import org.bukkit.configuration.file.FileConfiguration;

import pl.draronor.ytsejfs.Main;

public class ConfigManager {

	private static FileConfiguration config;

	public static void load() {
		config = Main.getInst().getConfig();
	}

	public static String getMode() {
		return config.getString("mode");
	}

	public static String getHost() {
		return config.getString("host");
	}

	/**
	 * A missing or non-numeric port gives 0, the default of Bukkit's getInt.
	 */
	public static int getPort() {
		return config.getInt("port");
	}

	public static String getUser() {
		return config.getString("user");
	}

	public static String getPass() {
		return config.getString("pass");
	}

	public static String getDatabase() {
		return config.getString("database");
	}
}
