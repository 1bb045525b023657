// Stand-in for the Bukkit API
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.*;

public class InventoryClickEvent extends InventoryEvent {

	private final int slot;
	private final ItemStack current;
	private boolean cancelled;

	public InventoryClickEvent(Player player, Inventory top, int slot, ItemStack current) {
		super(player, top);
		this.slot = slot;
		this.current = current;
	}

	public Player getWhoClicked() {
		return player;
	}

	/**
	 * Returns the constructor's item; Bukkit reads the clicked slot's contents.
	 */
	public ItemStack getCurrentItem() {
		return current;
	}

	public int getSlot() {
		return slot;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
