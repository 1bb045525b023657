// Stand-in for the Bukkit API
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {

	/**
	 * Null throws here; Bukkit returns null.
	 */
	public static String stripColor(String text) {
		return text.replaceAll("(?i)\u00a7[0-9a-fk-or]", "");
	}

	public static String translateAlternateColorCodes(char code, String text) {
		return text.replaceAll("(?i)" + Pattern.quote("" + code) + "(?=[0-9a-fk-or])", "\u00a7");
	}
}
