/*
 * Converts an ItemStack array to Base64 text and back for storage, with Bukkit's object streams
 * writing and reading the whole array; I/O and class errors become IllegalStateException with the
 * cause kept.
 */
package pl.draronor.ytsejfs.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.io.BukkitObjectInputStream;
import org.bukkit.util.io.BukkitObjectOutputStream;

public class ItemSerializer {

	public static String itemsToString(ItemStack[] items) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try(BukkitObjectOutputStream out = new BukkitObjectOutputStream(bytes)) {
			out.writeObject(items);
		} catch(IOException e) {
			throw new IllegalStateException("Can not save items", e);
		}
		// The bytes are read only after the try has closed the stream, so every buffered byte is
		// flushed first.
		return Base64.getEncoder().encodeToString(bytes.toByteArray());
	}

	public static ItemStack[] stringToItems(String data) {
		try(BukkitObjectInputStream in = new BukkitObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(data)))) {
			return (ItemStack[]) in.readObject();
		} catch(IOException | ClassNotFoundException e) {
			throw new IllegalStateException("Can not load items", e);
		}
	}
}
