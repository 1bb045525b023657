/*
 * Turns sejf chests and lom sticks into working items through Bukkit events. Right-clicking a sejf
 * opens a 54-slot view filled from the Sejf's stored items, and closing that view writes its
 * contents back. Right-clicking a lom opens a 27-slot screen where only slot 13 is free. Clicking
 * a sejf in that slot gives it to the clicker and uses up one lom. Static per-player maps carry
 * state from the open event to the later click and close events, and every screen is recognised
 * only by its title string.
 */
package pl.draronor.ytsejfs.listeners;

import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import pl.draronor.ytsejfs.manager.SejfManager;
import pl.draronor.ytsejfs.objects.Sejf;
import pl.draronor.ytsejfs.utils.ChatUtil;
import pl.draronor.ytsejfs.utils.ItemBuilder;

public class SejfListener implements Listener {
	/**
	 * Time of each player's last sejf open in milliseconds, used for the 5-second cooldown.
	 * Entries are overwritten but never removed.
	 */
	private static final HashMap<UUID, Long> times = new HashMap<>();

	// Nazwa ostatnio otwartego sejfu gracza
	public static final HashMap<UUID, String> openSejfs = new HashMap<>();
	// Czy otwarty lom gracza jest jeszcze niezuzyty
	public static final HashMap<UUID, Boolean> unusedLoms = new HashMap<>();
	@EventHandler
	public void onOpenSejf(PlayerInteractEvent e){
		final Action action = e.getAction();
		Player p = e.getPlayer();
		if(!action.equals(Action.RIGHT_CLICK_AIR) && !action.equals(Action.RIGHT_CLICK_BLOCK)) return;
		if(!e.getMaterial().equals(Material.CHEST)) return;
		if(!e.getItem().containsEnchantment(Enchantment.FIRE_ASPECT)) return;
		// Cancelling stops the chest from being placed as a block.
		e.setCancelled(true);

		String name = e.getItem().getItemMeta().getDisplayName();
		String newname = name.replace("§7Sejf id: §6", "");
		Integer sejfId = Integer.valueOf(newname);

		Sejf sejf = SejfManager.getSejf(sejfId);
		String sejfowner = sejf.getOwner();
		// Ownership is checked before the cooldown, so a refused non-owner does not start one.
		if(!p.getName().equalsIgnoreCase(sejfowner)) {
			 ChatUtil.sendMessage(p, "&c&lBlad: &7Nie jestes wlascicielem sejfu!");
			 return;
		}
		Long lastOpen = times.get(p.getUniqueId());
		// Within 5000 ms of the last open the request is refused; e.g. opening again 3000 ms later
		// fails, 5000 ms later succeeds.
		if(lastOpen != null && System.currentTimeMillis() - lastOpen < 5000) {
			ChatUtil.sendMessage(p, "&c&lBlad: &7Sejf mozesz otwierac co 5 sekund!");
			return;
		}
		// 6*9 gives 54 slots, so the stored item array must fit in 54 for setContents.
		Inventory inv = Bukkit.createInventory(null, 6*9, ChatUtil.fixColor("&7Sejf id: &6"+sejfId));
		inv.setContents(sejf.getItemy());
		p.openInventory(inv);
		// Recorded before the close event can fire, so onCloseChest can match this view.
		openSejfs.put(p.getUniqueId(), name);
		times.put(p.getUniqueId(), System.currentTimeMillis());
		p.playSound(p.getLocation(), Sound.HORSE_ARMOR, 1f, 1f);
	}
	@EventHandler
	public void onClickInnySejf(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		ItemStack item = e.getCurrentItem();
		String inv = openSejfs.get(p.getUniqueId());
		if(item != null){
			final ItemMeta meta = item.getItemMeta();
			if(meta != null) {
			// Cancels any click on a sejf item while the player's sejf view is open, whichever
			// inventory the item sits in, so a sejf cannot be moved into a sejf.
			if(e.getInventory().getName().equalsIgnoreCase(inv)) {
				if(item.getType() == Material.CHEST) {
					if(meta.hasEnchant(Enchantment.FIRE_ASPECT)){
						e.setCancelled(true);
						ChatUtil.sendMessage(p, "&c&lBlad: &7Nie mozesz wlozyc sejfu do sejfu!");
						return;
					}
				}
			}
		}
	}
	}
	@EventHandler
	public void onCloseChest(InventoryCloseEvent e) {
		Player p = (Player) e.getPlayer();
		if(!(e.getPlayer() instanceof Player)) return;
		String inv = openSejfs.get(p.getUniqueId());
		// Other inventories, or a player with no recorded sejf, leave the stored items untouched.
		if(!e.getInventory().getName().equalsIgnoreCase(inv)) return;
		String name = e.getInventory().getName();
		String newname = name.replace("§7Sejf id: §6", "");
		// The id is read back from the view's title, which must carry the same prefix as the item
		// name for the parse to succeed.
		Integer sejfId = Integer.valueOf(newname);

		Sejf sejf = SejfManager.getSejf(sejfId);
		// The view's full contents, empty slots included, replace the sejf's stored items.
		sejf.setItemy(e.getInventory().getContents());
		p.playSound(p.getLocation(), Sound.HORSE_ARMOR, 1f, 1f);
	}
	@EventHandler
	public void onCloseLom(InventoryCloseEvent e) {
		Inventory inv = e.getInventory();
		// Returns whatever sits in slot 13 to the player when the lom screen closes, so a sejf
		// placed there is not lost.
		if(inv.getName().equalsIgnoreCase(ChatUtil.fixColor("&7Wloz sejf w puste pole!")) && inv.getItem(13) != null) ChatUtil.giveItems((Player) e.getPlayer(), inv.getItem(13));
	}
	@EventHandler
	public void onOpenLom(PlayerInteractEvent e){
		final Action action = e.getAction();
		Player p = e.getPlayer();
		if(!action.equals(Action.RIGHT_CLICK_AIR) && !action.equals(Action.RIGHT_CLICK_BLOCK)) return;
		if(!e.getMaterial().equals(Material.STICK)) return;
		if(e.getItem().containsEnchantment(Enchantment.DURABILITY)) {
					Inventory inv = Bukkit.createInventory(p, 3*9, ChatUtil.fixColor("&7Wloz sejf w puste pole!"));

					ItemBuilder tlo = new ItemBuilder(Material.VINE).setTitle(ChatUtil.fixColor("&8•"));
					
					// With a size of 27, offsets 27..15 fill slots 0..12 and offsets 13..1 fill
					// slots 14..26. Offset 14, slot 13, is the only empty slot.
					inv.setItem(inv.getSize()-27, tlo.build());
					inv.setItem(inv.getSize()-26, tlo.build());
					inv.setItem(inv.getSize()-25, tlo.build());
					inv.setItem(inv.getSize()-24, tlo.build());
					inv.setItem(inv.getSize()-23, tlo.build());
					inv.setItem(inv.getSize()-22, tlo.build());
					inv.setItem(inv.getSize()-21, tlo.build());
					inv.setItem(inv.getSize()-20, tlo.build());
					inv.setItem(inv.getSize()-19, tlo.build());
					inv.setItem(inv.getSize()-18, tlo.build());
					inv.setItem(inv.getSize()-17, tlo.build());
					inv.setItem(inv.getSize()-16, tlo.build());
					inv.setItem(inv.getSize()-15, tlo.build());

					inv.setItem(inv.getSize()-13, tlo.build());

					inv.setItem(inv.getSize()-12, tlo.build());
					inv.setItem(inv.getSize()-11, tlo.build());
					inv.setItem(inv.getSize()-10, tlo.build());
					inv.setItem(inv.getSize()-9, tlo.build());
					inv.setItem(inv.getSize()-8, tlo.build());
					inv.setItem(inv.getSize()-7, tlo.build());
					inv.setItem(inv.getSize()-6, tlo.build());
					inv.setItem(inv.getSize()-5, tlo.build());
					inv.setItem(inv.getSize()-4, tlo.build());
					inv.setItem(inv.getSize()-3, tlo.build());
					inv.setItem(inv.getSize()-2, tlo.build());
					inv.setItem(inv.getSize()-1, tlo.build());
					p.openInventory(inv);
					unusedLoms.put(p.getUniqueId(), true);
		}
	}
	@EventHandler
	public void onClickLom(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		ItemStack item = e.getCurrentItem();
		// Clicks on an empty slot or on the VINE filler are cancelled, which leaves slot 13 as the
		// only place to work with.
		if(e.getInventory().getName().equalsIgnoreCase(ChatUtil.fixColor("&7Wloz sejf w puste pole!"))) {
			if(item == null) {
				e.setCancelled(true);
				return;
			}
			if(item.getType() == Material.VINE) {
				e.setCancelled(true);
				return;
			}
			int slot = e.getSlot();
			if(slot == 13) {
				if(item != null){
					final ItemMeta meta = item.getItemMeta();
					if(meta != null) {
						if(item.getType() == Material.CHEST) {
							if(meta.hasEnchant(Enchantment.FIRE_ASPECT)){
						String name = meta.getDisplayName();
						String newname = name.replace("§7Sejf id: §6", "");
						Integer sejfId = Integer.valueOf(newname);

						Sejf sejf = SejfManager.getSejf(sejfId);
						String sejfowner = sejf.getOwner();
						// A player cannot take over a sejf they already own.
						if(p.getName().equalsIgnoreCase(sejfowner)) {
							 ChatUtil.sendMessage(p, "&c&lBlad: &7Nie mozesz przejac swojego sejfu!");
							 return;
						}
						// Only an explicit false blocks, so a lom screen with no recorded state is
						// still treated as unused.
						if(Boolean.FALSE.equals(unusedLoms.get(p.getUniqueId()))) {
							ChatUtil.sendMessage(p, "&c&lBlad: &7Ten lom jest zuzyty!");
							return;
						}
						// The lore now names the clicker as owner and keeps the existing
						// description; setItemMeta writes it into the clicked item.
						meta.setLore(Arrays.asList(
								"",
								ChatUtil.fixColor("&8» &7Wlasciciel: &6"+p.getName()),
								"",
								ChatUtil.fixColor("&8» &7Opis: &6"+sejf.getOpis())
								));
						item.setItemMeta(meta);
						sejf.setOwner(p.getName());
						 ChatUtil.sendMessage(p, "&8» &aGratulacje! Od teraz ten sejf jest twoj!");
							// Built the same way as SejfCommand.giveLom but with an amount of 1,
							// so it describes one lom to remove from the player.
							ItemStack lom = new ItemBuilder(Material.STICK, 1).setTitle(ChatUtil.fixColor("&cLom")).addLore(ChatUtil.fixColor("")).addLore(ChatUtil.fixColor("&8» &7Sluzy do przejecia cudzego sejfu!"))
									.addEnchantment(Enchantment.DURABILITY, 10).build();
							ChatUtil.removeItems(p, lom);
							// Marking the lom used stops a second takeover from the same open
							// screen.
							unusedLoms.put(p.getUniqueId(), false);
							return;
					}
				}
			}
		}
		}
	}
	}
	@EventHandler
	public void onClickLomItem(InventoryClickEvent e){
		ItemStack item = e.getCurrentItem();
		if(item != null) {
			final ItemMeta meta = item.getItemMeta();
			if(meta != null) {
						// Cancels clicks on any item titled "&cLom" while the lom screen is open,
						// so the lom itself cannot be placed in slot 13 or moved around.
						if(e.getInventory().getName().equalsIgnoreCase(ChatUtil.fixColor("&7Wloz sejf w puste pole!"))) {
							if(meta.getDisplayName() != null) {
								if(meta.getDisplayName().equals(ChatUtil.fixColor("&cLom"))) {
									e.setCancelled(true);
									return;
								}
							}
					}
			}
		}
	}
}
