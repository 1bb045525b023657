// Stand-in for a Minecraft server: loads plugins/*.jar, keeps players (players.dat), reads a console (see README)
package standin;

import java.io.*;
import java.lang.reflect.InvocationTargetException;
import java.net.*;
import java.util.*;
import java.util.jar.JarFile;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	public static Server current;
	public final File dir;
	public final Map<String, Player> players = new LinkedHashMap<>();
	public final Map<String, PluginCommand> commands = new HashMap<>();
	public final PluginManager pluginManager = new PluginManager();
	public String loading;
	private final CommandSender console = new CommandSender("CONSOLE", true);
	private final StringBuffer printed = new StringBuffer();

	public Server(File dir) {
		this.dir = dir;
		current = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		do {
			line = in.readLine();
			server.line(line == null ? "stop" : line);
		} while(line != null && !line.trim().equals("stop"));
	}

	public String start() throws Exception {
		File[] jars = new File(dir, "plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		// Enables each jar in listing order, with no onLoad call and no dependency ordering,
		// unlike Bukkit.
		for(File file : jars == null ? new File[0] : jars) {
			Map<String, Object> yml;
			try(JarFile jar = new JarFile(file)) {
				yml = new Yaml().load(jar.getInputStream(jar.getEntry("plugin.yml")));
			}
			loading = (String) yml.get("name");
			for(Object name : ((Map<?, ?>) yml.get("commands")).keySet()) commands.put((String) name, new PluginCommand((String) name));
			ClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, Server.class.getClassLoader());
			((JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance()).onEnable();
		}
		return printed.toString();
	}

	public void print(String text) {
		System.out.println(text);
		printed.append(text).append('\n');
	}

	// One console line; hands back what it printed
	public String line(String line) {
		printed.setLength(0);
		String[] words = line.trim().split(" +");
		Player player = players.get(words[0].toLowerCase());
		try {
			if(player == null) {
				switch(words[0]) {
				case "join":
					player = new Player(words[1]);
					players.put(words[1].toLowerCase(), player);
					ItemStack[] saved = saved().get(words[1]);
					if(saved != null) player.getInventory().setContents(saved);
					print(words[1] + " joined");
					break;
				case "give":
					Bukkit.getPlayer(words[1]).getInventory().addItem(new ItemStack(Material.valueOf(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1));
					break;
				case "stop":
					stop();
					break;
				default:
					command(console, words);
				}
			} else {
				switch(words[1]) {
				case "hold":
					player.held = Integer.parseInt(words[2]);
					break;
				case "use":
					ItemStack hand = player.getItemInHand();
					pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, hand.getType() == Material.AIR ? null : hand));
					break;
				case "click":
					click(player, Integer.parseInt(words[2]));
					break;
				case "close":
					close(player);
					break;
				case "pass":
					Inventory own = player.getInventory();
					int slot = Integer.parseInt(words[2]);
					Bukkit.getPlayer(words[3]).getInventory().addItem(own.getItem(slot));
					own.setItem(slot, null);
					break;
				case "inv":
					show(player.getName(), player.getInventory());
					if(player.open != null) show(player.open.getName(), player.open);
					break;
				default:
					words[1] = words[1].substring(1);
					command(player, Arrays.copyOfRange(words, 1, words.length));
				}
			}
		} catch(Exception e) {
			print("Error: " + (e instanceof InvocationTargetException ? e.getCause() : e));
		}
		return printed.toString();
	}

	private void command(CommandSender sender, String[] words) {
		PluginCommand command = commands.get(words[0].toLowerCase());
		if(command == null) print("Unknown command: " + words[0]);
		else command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	// Slots below the open inventory's size are its own, the next ones the player's; a click outside holds no item
	private void click(Player player, int raw) throws ReflectiveOperationException {
		// A click only swaps the slot with the cursor; there is no stacking and no shift-click as
		// in Minecraft.
		Inventory top = player.open;
		Inventory clicked = raw < top.getSize() ? top : player.getInventory();
		int slot = clicked == top ? raw : raw - top.getSize();
		boolean inside = slot >= 0 && slot < clicked.getSize();
		ItemStack item = inside ? clicked.getItem(slot) : null;
		InventoryClickEvent event = new InventoryClickEvent(player, top, slot, inside && item == null ? new ItemStack(Material.AIR) : item);
		pluginManager.callEvent(event);
		if(event.isCancelled()) print(player.getName() + " click cancelled");
		else if(inside) {
			clicked.setItem(slot, player.cursor);
			player.cursor = item;
		}
	}

	private void close(Player player) throws ReflectiveOperationException {
		if(player.open == null) return;
		pluginManager.callEvent(new InventoryCloseEvent(player, player.open));
		player.open = null;
		if(player.cursor != null) player.getInventory().addItem(player.cursor);
		player.cursor = null;
	}

	private void show(String title, Inventory inventory) {
		print(title + ":");
		for(int i = 0; i < inventory.getSize(); i++) {
			if(inventory.getItem(i) != null) print("  " + i + ": " + inventory.getItem(i));
		}
	}

	private void stop() throws Exception {
		Map<String, ItemStack[]> saved = saved();
		for(Player player : players.values()) {
			close(player);
			saved.put(player.getName(), player.getInventory().getContents());
		}
		try(ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, "players.dat")))) {
			out.writeObject(saved);
		}
		print("Server stopped");
	}

	@SuppressWarnings("unchecked")
	private Map<String, ItemStack[]> saved() throws Exception {
		File file = new File(dir, "players.dat");
		if(!file.exists()) return new HashMap<>();
		try(ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			return (Map<String, ItemStack[]>) in.readObject();
		}
	}
}
