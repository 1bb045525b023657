// Stand-in for the Bukkit API
package org.bukkit.command;

import standin.Server;

public class CommandSender {

	private final String name;
	private final boolean op;

	public CommandSender(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	/**
	 * The op flag answers every permission; Bukkit checks each one.
	 */
	public boolean hasPermission(String permission) {
		return op;
	}

	public void sendMessage(String message) {
		Server.current.print(name + ": " + message);
	}
}
