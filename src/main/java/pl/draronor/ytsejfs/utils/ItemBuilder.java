/*
 * Builds an ItemStack step by step. The constructor makes the stack and takes its meta once, each
 * setter changes that meta or collects lore lines, and build() writes the lore and meta back and
 * returns the stack.
 */
package pl.draronor.ytsejfs.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemBuilder {

	private final ItemStack item;
	private final ItemMeta meta;
	private final List<String> lore = new ArrayList<>();

	public ItemBuilder(Material material) {
		this(material, 1);
	}

	public ItemBuilder(Material material, int amount) {
		item = new ItemStack(material, amount);
		// Material.AIR gives null meta, so every later call would throw NullPointerException.
		meta = item.getItemMeta();
	}

	public ItemBuilder setTitle(String title) {
		meta.setDisplayName(title);
		return this;
	}

	public ItemBuilder addLore(String line) {
		lore.add(line);
		return this;
	}

	// The level stays even above the enchantment's natural maximum
	public ItemBuilder addEnchantment(Enchantment enchantment, int level) {
		meta.addEnchant(enchantment, level, true);
		return this;
	}

	public ItemStack build() {
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}
}
