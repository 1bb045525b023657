/*
 * Admin command /sejf, gated by the sejf.admin permission. "/sejf sejf <all|nick> <n>" creates a
 * new sejf record through SejfManager.addSejf for one online player or for each online player.
 * "/sejf lom <all|nick> <n>" gives a stack of n lom sticks instead. All three arguments and an
 * integer third one are required for both forms. Only the lom form uses that number.
 */
package pl.draronor.ytsejfs.cmd;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import pl.draronor.ytsejfs.manager.SejfManager;
import pl.draronor.ytsejfs.utils.ChatUtil;
import pl.draronor.ytsejfs.utils.ItemBuilder;

public class SejfCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("sejf")) {
			if(sender.hasPermission("sejf.admin")) {
				// Checked before the subcommand is known, so the sejf form also needs a third,
				// numeric argument.
				if(args.length < 3) {return ChatUtil.sendMessage(sender, "&cUzyj &7/sejf sejf/lom <all/nick> <ilosc>");}
				if(!ChatUtil.isInteger(args[2])) return ChatUtil.sendMessage(sender, "&c&lBlad: &7To nie jest liczba!");
				int size = Integer.parseInt(args[2]);
				switch(args[0]) {
				case "sejf":
					if(args[1].equalsIgnoreCase("all")) {
						for(Player all : Bukkit.getOnlinePlayers()) {
							// The new id is the collection's current size plus one, e.g. 5 stored
							// sejfs give id 6. The size is read again on each loop pass. The owner
							// is the player's name and the description starts as "Brak".
							SejfManager.addSejf(SejfManager.sejfs.size() + 1, all.getName(), "Brak");
						}
						return ChatUtil.sendMessage(sender, "&8» &7Caly serwer otrzymal &a&lSejf&7!");
					}else {
						Player target = Bukkit.getPlayer(args[1]);
						if(target != null && target.isOnline()) {
							SejfManager.addSejf(SejfManager.sejfs.size() + 1, target.getName(), "Brak");
							return ChatUtil.sendMessage(sender, "&8» &7Dales graczowi &3"+target.getName()+" &a&lSejf");
						}else {
							return ChatUtil.sendMessage(sender, "&c&lBlad: &7Gracz jest offline!");
						}
					}
				// Every path of the sejf case returns, so control never falls through into this
				// case.
				case "lom":
					if(args[1].equalsIgnoreCase("all")) {
						for(Player all : Bukkit.getOnlinePlayers()) {
							giveLom(all, size);
						}
						return ChatUtil.sendMessage(sender, "&8» &7Caly serwer otrzymal &a&lLom&e!");
					}else {
						Player target = Bukkit.getPlayer(args[1]);
						if(target != null && target.isOnline()) {
							giveLom(target, size);
							return ChatUtil.sendMessage(sender, "&8» &7Dales graczowi &3"+target.getName() +" &a&lLom &bx&7"+size);
						}else {
							return ChatUtil.sendMessage(sender, "&c&lBlad: &7Gracz jest offline!");
						}
					}
				// An unknown first argument only repeats the usage line.
				default:
					return ChatUtil.sendMessage(sender, "&cUzyj &7/sejf sejf/lom <all/nick> <ilosc>");
				}
			}else {
				return ChatUtil.sendMessage(sender, "&c&lBlad: &7Nie posiadasz uprawnien!");
			}
		}
		return false;
	}
	/**
	 * Builds a stack of size sticks titled "&cLom" with one blank lore line, one text lore line
	 * and DURABILITY level 10. SejfListener identifies a lom by that enchantment and protects it
	 * by that title. It then gives the stack to the player and calls updateInventory so the client
	 * shows the change at once.
	 */
	private void giveLom(Player p, int size) {
		ItemStack lom = new ItemBuilder(Material.STICK, size).setTitle(ChatUtil.fixColor("&cLom")).addLore(ChatUtil.fixColor("")).addLore(ChatUtil.fixColor("&8» &7Sluzy do przejecia cudzego sejfu!"))
				.addEnchantment(Enchantment.DURABILITY, 10).build();
		ChatUtil.giveItems(p, lom);
		p.updateInventory();
		ChatUtil.sendMessage(p, "&8» &7Otrzymales &a&lLom &bx&7"+size);
	}

}
