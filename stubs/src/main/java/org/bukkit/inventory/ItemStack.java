// Stand-in for the Bukkit API
package org.bukkit.inventory;

import java.io.Serializable;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Java-serializable here; Bukkit's ItemStack is ConfigurationSerializable, converted by its object
 * streams.
 */
public class ItemStack implements Serializable {

	private final Material type;
	int amount;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
		meta = type == Material.AIR ? null : new ItemMeta();
	}

	public Material getType() {
		return type;
	}

	public ItemMeta getItemMeta() {
		return meta == null ? null : meta.clone();
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta.clone();
	}

	public boolean containsEnchantment(Enchantment enchantment) {
		return meta != null && meta.hasEnchant(enchantment);
	}

	public boolean isSimilar(ItemStack other) {
		return other != null && other.type == type && String.valueOf(other.meta).equals(String.valueOf(meta));
	}

	@Override
	public String toString() {
		return type + " x" + amount + (meta == null ? "" : meta);
	}
}
