// Stand-in for the Bukkit API
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent {

	private final Player player;
	private final Action action;
	private final ItemStack item;

	public PlayerInteractEvent(Player player, Action action, ItemStack item) {
		this.player = player;
		this.action = action;
		this.item = item;
	}

	public Action getAction() {
		return action;
	}

	public Player getPlayer() {
		return player;
	}

	public Material getMaterial() {
		return item == null ? Material.AIR : item.getType();
	}

	public ItemStack getItem() {
		return item;
	}

	/**
	 * Ignored here; in Bukkit it cancels the interaction.
	 */
	public void setCancelled(boolean cancel) {
	}
}
