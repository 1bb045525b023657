/*
 * Keeps every known sejf in one shared static map keyed by id, which is filled from the sejfs
 * table by loadSejfs and extended by addSejf. Adding a sejf builds a Sejf, whose constructor
 * inserts its database row, and then hands the owner a chest item labelled with the id, owner and
 * description. Lookups go through this same map.
 */
package pl.draronor.ytsejfs.manager;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import pl.draronor.ytsejfs.Main;
import pl.draronor.ytsejfs.objects.Sejf;
import pl.draronor.ytsejfs.utils.ChatUtil;
import pl.draronor.ytsejfs.utils.ItemBuilder;
import pl.draronor.ytsejfs.utils.Logger;

public class SejfManager {
	
	public final static ConcurrentHashMap<Integer, Sejf> sejfs = new ConcurrentHashMap<>();
	
	/**
	 * Scans every value and compares each Sejf's own id instead of using the map key, returning
	 * null when none matches.
	 */
	public static Sejf getSejf(Integer id)
	{
		for(Sejf sejf : sejfs.values()) 
		{
			if(id.equals(sejf.getId()))
			{
				return sejf;
			}
		}
		return null;
    }
	
    public static void addSejf(Integer id, String owner, String opis) 
    {
		// A put with an id already in the map replaces that entry.
		sejfs.put(id, new Sejf(id, opis, owner));
		ItemStack sejf = new ItemBuilder(Material.CHEST, 1)
				.setTitle(ChatUtil.fixColor("&7Sejf id: &6" + id))
		        .addLore(ChatUtil.fixColor(""))
		        .addLore(ChatUtil.fixColor("&8\u00bb &7Wlasciciel: &6" + owner))
		        .addLore(ChatUtil.fixColor(""))
		        .addLore(ChatUtil.fixColor("&8\u00bb &7Opis: &6" + opis))
		        .addEnchantment(Enchantment.FIRE_ASPECT, 10)
		        .build();
		
		// The chest goes to the player looked up by the owner name.
		Player player = Bukkit.getPlayer(owner);
		ChatUtil.giveItems(player, sejf);
    }
    
    public static void loadSejfs()
    {
  	    try {
            ResultSet rs = Main.getStore().query("SELECT * FROM `{P}sejfs`");

            while(rs.next()) 
            {
                // Each row becomes a Sejf through its ResultSet constructor, which reads without
                // writing back.
                Sejf sejf = new Sejf(rs);
                sejfs.put(sejf.getId(), sejf);
            }
            rs.close();
            
    		// The count is the whole map, so it includes entries that were present before loading.
    		Logger.info("Loaded " + sejfs.size() + " sejfs");
        } 
        catch (SQLException e) 
  	    {
        	// Entries read before the failure stay in the map.
        	Logger.info("Can not load sejfs Error " + e.getMessage());
            e.printStackTrace();
        }
    }
    
    public static ConcurrentHashMap<Integer, Sejf> getSejfs() {
		return sejfs;
	}
}
