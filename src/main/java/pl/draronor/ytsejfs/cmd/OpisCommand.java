/*
 * Handles /opis, which sets a 2-16 character description on the sejf chest the sender holds, and
 * only if the sender owns that sejf. The sejf id is parsed from the item's display name. The new
 * text goes both into the Sejf object from SejfManager and into the item's lore.
 */
package pl.draronor.ytsejfs.cmd;

import java.util.Arrays;

import org.apache.commons.lang.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import pl.draronor.ytsejfs.manager.SejfManager;
import pl.draronor.ytsejfs.objects.Sejf;
import pl.draronor.ytsejfs.utils.ChatUtil;

public class OpisCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("opis")) {
			// Only players have a hand. For console senders hand stays null, so valid arguments
			// skip every branch and reach return false.
			ItemStack hand = sender instanceof Player ? ((Player) sender).getItemInHand() : null;
			if(args.length == 0) return ChatUtil.sendMessage(sender, "&cUzyj: &7/opis <tresc>");
			// The arguments are joined with single spaces and passed through fixColor, then
			// stripColor removes colour codes. The length check therefore counts only the
			// characters left after that.
			String message = ChatColor.stripColor(ChatUtil.fixColor(StringUtils.join(args, " ", 0, args.length)));
			if(message.length() > 16 || message.length() < 2) return ChatUtil.sendMessage(sender, "&c&lBlad: &7Opis sejfu musi zawierac 2-16 znakow!");
			if(hand != null) {
				ItemMeta meta = hand.getItemMeta();
				if(meta != null) {
					// A sejf is recognised as a chest carrying FIRE_ASPECT, the same marker
					// SejfListener checks.
					if(hand.getType() == Material.CHEST) {
						if(meta.hasEnchant(Enchantment.FIRE_ASPECT)) {
							// Id sejfu jest zapisane w nazwie przedmiotu
							String name = meta.getDisplayName();
							// Strips the fixed prefix from the name, e.g. "§7Sejf id: §642" leaves
							// "42". Any other leftover text makes Integer.valueOf throw
							// NumberFormatException.
							String newname = name.replace("§7Sejf id: §6", "");
							Integer sejfId = Integer.valueOf(newname);

							Sejf sejf = SejfManager.getSejf(sejfId);
							String sejfowner = sejf.getOwner();
							// Ownership is a case-insensitive match of player names.
							if(!sender.getName().equalsIgnoreCase(sejfowner)) {
								return ChatUtil.sendMessage(sender, "&c&lBlad: &7Nie jestes wlascicielem sejfu!");
							}
							sejf.setOpis(message);

							// Replaces the whole lore, rebuilding the owner and description lines
							// with blank spacer lines between them.
							meta.setLore(Arrays.asList(
									"",
									ChatUtil.fixColor("&8» &7Wlasciciel: &6"+sejfowner),
									"",
									ChatUtil.fixColor("&8» &7Opis: &6"+message)
									));

							// getItemMeta gives a copy, so the edited meta only reaches the held
							// item through setItemMeta.
							hand.setItemMeta(meta);
							return ChatUtil.sendMessage(sender, "&8» &7Ustawiles nowy opis sejfu! &6"+message);
						}else {
							return ChatUtil.sendMessage(sender, "&c&lBlad: &7Musisz miec sejf w rece!");
						}
					}else {
						return ChatUtil.sendMessage(sender, "&c&lBlad: &7Musisz miec sejf w rece!");
					}
				}else {
					return ChatUtil.sendMessage(sender, "&c&lBlad: &7Musisz miec sejf w rece!");
				}
			}
		}
		// Returning false makes Bukkit show the command's usage text.
		return false;
	}
}
