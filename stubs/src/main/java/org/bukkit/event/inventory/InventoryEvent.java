// Stand-in for the Bukkit API
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * Unlike Bukkit's, extends no Event class.
 */
public class InventoryEvent {

	protected final Player player;
	private final Inventory inventory;

	protected InventoryEvent(Player player, Inventory inventory) {
		this.player = player;
		this.inventory = inventory;
	}

	public Inventory getInventory() {
		return inventory;
	}
}
