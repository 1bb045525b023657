/*
 * A storage box with an id, owner, description and item array that it keeps in step with its row
 * in the sejfs table. The new-sejf constructor inserts a row holding an empty item array, and the
 * owner, opis and itemy setters each send an UPDATE for that id at once. setId changes only
 * memory.
 */
package pl.draronor.ytsejfs.objects;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.inventory.ItemStack;

import pl.draronor.ytsejfs.Main;
import pl.draronor.ytsejfs.utils.ItemSerializer;

public class Sejf 
{
    private int		   	 id;
    private String     	 owner;
    private String     	 opis;
    private ItemStack[]  itemy;
    
    public Sejf(Integer id, String opis, String owner) 
    {
        this.id = id;
        this.owner = owner;
        this.opis = opis;
        
        // 54 slots is six rows of nine.
        this.itemy = new ItemStack[54];
        insert();
    }
    
    public Sejf(ResultSet rs) throws SQLException 
    {
		 id 		= rs.getInt("id");
		 owner      = rs.getString("owner");
		 opis       = rs.getString("opis");
		 // Reverses ItemSerializer.itemsToString, which insert and setItemy use for this column.
		 itemy      = ItemSerializer.stringToItems(rs.getString("itemy"));
	}

	// Escapes a value for use inside a single-quoted SQL string literal
	private static String escape(String value)
	{
		if (value == null) {
			return null;
		}
		// Doubles backslashes and single quotes, so O'Brien becomes O''Brien and a\b becomes a\\b.
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	private void insert() 
    {
    	// The int id goes in unquoted, while the text values are escaped.
    	Main.getStore().update(false, "INSERT INTO `{P}sejfs`(`id`, `owner`, `opis`, `itemy`) "
	    		+ "VALUES (" + id + ", '" 
	    		+ escape(getOwner()) + "','"
	    		+ escape(getOpis()) + "','"
	    		+ escape(ItemSerializer.itemsToString(itemy)) + "');");
    }
    
    public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
		Main.getStore().update(false, "UPDATE `{P}sejfs` SET `owner` ='" + escape(this.owner) + "' WHERE `id` ='" + this.id + "'");
	}
	
    public String getOpis() {
		return opis;
	}

	public void setOpis(String opis) {
		this.opis = opis;
		Main.getStore().update(false, "UPDATE `{P}sejfs` SET `opis` ='" + escape(this.opis) + "' WHERE `id` ='" + this.id + "'");
	}

	public Integer getId() {
		return id;
	}
	
	/**
	 * Neither the database row nor the SejfManager map key follows this change.
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	public ItemStack[] getItemy() {
		return itemy;
	}

	public void setItemy(ItemStack[] itemy) {
		// Keeps the caller's array itself and writes the whole serialized array on every call.
		this.itemy = itemy;
		Main.getStore().update(false, "UPDATE `{P}sejfs` SET `itemy` ='" + escape(ItemSerializer.itemsToString(itemy)) + "' WHERE `id` ='" + this.id + "'");
	}
}
