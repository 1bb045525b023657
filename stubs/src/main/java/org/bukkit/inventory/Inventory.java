// Stand-in for the Bukkit API
package org.bukkit.inventory;

public class Inventory {

	private final ItemStack[] items;
	private final String name;

	public Inventory(int size, String name) {
		items = new ItemStack[size];
		this.name = name;
	}

	public ItemStack[] getContents() {
		return items.clone();
	}

	public void setContents(ItemStack[] contents) {
		for(int i = 0; i < items.length; i++) items[i] = i < contents.length ? contents[i] : null;
	}

	public String getName() {
		return name;
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item;
	}

	public ItemStack getItem(int index) {
		return items[index];
	}

	public int getSize() {
		return items.length;
	}

	// A similar stack takes the amount before the first empty slot takes the item
	public void addItem(ItemStack... add) {
		// No stack cap and no leftovers returned, unlike Bukkit; a full inventory drops the item.
		for(ItemStack item : add) {
			int free = -1;
			for(int i = items.length - 1; i >= 0 && item != null; i--) {
				if(item.isSimilar(items[i])) {
					items[i].amount += item.amount;
					item = null;
				} else if(items[i] == null) free = i;
			}
			if(item != null && free >= 0) items[free] = item;
		}
	}

	public void removeItem(ItemStack... remove) {
		// Returns no leftovers, unlike Bukkit.
		for(ItemStack item : remove) {
			int left = item.amount;
			for(int i = 0; i < items.length && left > 0; i++) {
				if(item.isSimilar(items[i])) {
					int taken = Math.min(left, items[i].amount);
					left -= taken;
					if((items[i].amount -= taken) == 0) items[i] = null;
				}
			}
		}
	}
}
