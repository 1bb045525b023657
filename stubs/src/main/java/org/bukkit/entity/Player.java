// Stand-in for the Bukkit API
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.*;

import standin.Server;

public class Player extends CommandSender implements InventoryHolder {

	private final UUID id = UUID.randomUUID();
	private final Inventory inventory = new Inventory(36, "container.inventory");
	// The server's part: the inventory open on top, the item on the cursor and the hotbar slot in hand
	public Inventory open;
	public ItemStack cursor;
	public int held;

	public Player(String name) {
		super(name, false);
	}

	public Inventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		ItemStack item = inventory.getItem(held);
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	public boolean isOnline() {
		return true;
	}

	public void updateInventory() {
	}

	public UUID getUniqueId() {
		return id;
	}

	public void openInventory(Inventory inventory) {
		open = inventory;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		Server.current.print(getName() + " hears " + sound);
	}

	public Location getLocation() {
		return new Location();
	}
}
