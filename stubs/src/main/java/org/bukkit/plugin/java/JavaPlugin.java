// Stand-in for the Bukkit API
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.logging.*;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

import standin.Server;

public abstract class JavaPlugin implements Plugin {

	private final File dataFolder = new File(Server.current.dir, "plugins/" + Server.current.loading);
	private final Logger logger = new Logger(Server.current.loading, null) {
		@Override
		public void log(LogRecord record) {
			Server.current.print("[" + getName() + "] " + record.getLevel() + ": " + record.getMessage());
		}
	};
	private FileConfiguration config;

	public void onEnable() {
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		dataFolder.mkdirs();
		if(file.exists()) return;
		try(InputStream in = getClass().getResourceAsStream("/config.yml")) {
			Files.copy(in, file.toPath());
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * A missing file throws here, and the jar's config.yml is not set as defaults; Bukkit gives an
	 * empty config with those defaults.
	 */
	public FileConfiguration getConfig() {
		if(config == null) config = new FileConfiguration(new File(dataFolder, "config.yml"));
		return config;
	}

	public PluginCommand getCommand(String name) {
		return Server.current.commands.get(name);
	}

	public Logger getLogger() {
		return logger;
	}

	public File getDataFolder() {
		return dataFolder;
	}
}
