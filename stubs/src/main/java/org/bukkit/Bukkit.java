// Stand-in for the Bukkit API
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginManager;

import standin.Server;

public final class Bukkit {

	public static PluginManager getPluginManager() {
		return Server.current.pluginManager;
	}

	public static Collection<Player> getOnlinePlayers() {
		return Server.current.players.values();
	}

	public static Player getPlayer(String name) {
		return Server.current.players.get(name.toLowerCase());
	}

	/**
	 * The owner is dropped here; Bukkit keeps it as the inventory's holder.
	 */
	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new Inventory(size, title);
	}
}
