/*
 * Static helpers around commands: fixColor turns & colour codes into § codes, messages are
 * coloured before they are sent, and items are added to or taken from a player's inventory.
 */
package pl.draronor.ytsejfs.utils;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ChatUtil {

	public static String fixColor(String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
	}

	public static boolean sendMessage(CommandSender sender, String message) {
		sender.sendMessage(fixColor(message));
		return true;
	}

	/**
	 * null, empty text and values past the int range, such as 3000000000, all give false.
	 */
	public static boolean isInteger(String text) {
		try {
			Integer.parseInt(text);
			return true;
		} catch(NumberFormatException e) {
			return false;
		}
	}

	public static void giveItems(Player p, ItemStack... items) {
		p.getInventory().addItem(items);
	}

	public static void removeItems(Player p, ItemStack... items) {
		p.getInventory().removeItem(items);
	}
}
