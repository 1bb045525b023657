/*
 * Sends info and warning messages to the logger of the plugin instance from Main.getInst().
 */
package pl.draronor.ytsejfs.utils;

import pl.draronor.ytsejfs.Main;

public class Logger {

	public static void info(String message) {
		Main.getInst().getLogger().info(message);
	}

	public static void warning(String message) {
		Main.getInst().getLogger().warning(message);
	}
}
