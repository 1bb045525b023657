/*
 * Runs the built plugin jar end to end. start() copies target/YTSejf.jar into a temporary server
 * folder, may write config.yml, and starts standin.Server; run() feeds it console lines and checks
 * what they print; stored() polls the table the plugin writes. start() also sets the JDBC URL that
 * stored() reads, so it must come before the other helpers, and calling it again in one test
 * restarts the server on the same folder.
 */
package pl.draronor.ytsejfs;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.sql.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.*;

import standin.Server;

// The built jar in the stand-in server (stubs/), driven as its console drives it
class SejfTest {

	/**
	 * mysqlKeepsSejfs needs a MySQL server reachable here with user and password ytsejf, the same
	 * values start() writes into config.yml.
	 */
	static final String MYSQL = "jdbc:mysql://localhost:3306/ytsejf";

	// Kept: the plugin may still be writing there when a test ends
	@TempDir(cleanup = CleanupMode.NEVER)
	Path dir;
	Server server;
	String url;

	/**
	 * With mode null no config.yml is written, so the plugin's default file is used. The URL
	 * points at MySQL only for "mysql", so start("foo") still reads minecraft.db.
	 */
	String start(String mode) throws Exception {
		Path folder = Files.createDirectories(dir.resolve("plugins/YTSejf"));
		// REPLACE_EXISTING lets a second start() in the same test copy the jar over the first one.
		Files.copy(Paths.get("target/YTSejf.jar"), dir.resolve("plugins/YTSejf.jar"), StandardCopyOption.REPLACE_EXISTING);
		if(mode != null) Files.write(folder.resolve("config.yml"), ("mode: " + mode + "\nhost: localhost\nport: 3306\nuser: ytsejf\npass: ytsejf\ndatabase: ytsejf").getBytes());
		url = "mysql".equals(mode) ? MYSQL : "jdbc:sqlite:" + dir.resolve("plugins/YTSejf/minecraft.db");
		// The new Server becomes Server.current, which the Bukkit classes read, so after a restart
		// every call goes to it.
		server = new Server(dir.toFile());
		return server.start();
	}

	// What the lines printed, which must hold each part
	String run(String parts, String... lines) {
		StringBuilder out = new StringBuilder();
		for(String line : lines) out.append(server.line(line));
		// An empty parts string splits to one empty part, which is always found. "a|b" needs both
		// a and b somewhere in the combined output.
		for(String part : parts.split("\\|")) assertTrue(out.indexOf(part) >= 0, part + " not in:\n" + out);
		return out.toString();
	}

	// Sejf 1's column once it is no longer old, as the plugin writes it later
	String stored(String column, String old) throws Exception {
		String value = old;
		// Polls every 20 ms for up to 5 seconds until the value is non-null and differs from old,
		// since the plugin may write on its background thread. On timeout it returns the last
		// value read, which can still be old or null.
		for(long end = System.currentTimeMillis() + 5000; (value == null || value.equals(old)) && System.currentTimeMillis() < end; Thread.sleep(20)) {
			try(Connection c = DriverManager.getConnection(url, "ytsejf", "ytsejf"); ResultSet rs = c.createStatement().executeQuery("SELECT " + column + " FROM YTSejf_sejfs WHERE id = 1")) {
				value = rs.next() ? rs.getString(1) : null;
			}
		}
		return value;
	}

	@Test
	void startWritesConfigAndTable() throws Exception {
		String out = start(null);
		// The output must open with the plugin's two startup info lines and report 0 loaded sejfs.
		assertTrue(out.startsWith("[YTSejf] INFO: YTSejf by PluginAuthor\n[YTSejf] INFO: Kontakt") && out.contains("Loaded 0 sejfs"), out);
		assertTrue(new String(Files.readAllBytes(dir.resolve("plugins/YTSejf/config.yml"))).contains("mode: sqlite"));
		// COUNT(*) is never null, so the poll ends at once with "0" when the table exists and is
		// empty.
		assertEquals("0", stored("COUNT(*)", null));
	}

	@Test
	void unknownDatabaseModeUsesSqlite() throws Exception {
		String out = start("foo");
		assertTrue(out.contains("WARNING: Value of databse mode is not valid!") && out.contains("Loaded 0 sejfs"), out);
	}

	@Test
	void sejfGivesChestAndRow() throws Exception {
		start(null);
		try(Connection c = DriverManager.getConnection(url)) {
			// A row with id 5 is added and removed first, and the checks below still expect ids 1
			// and 3.
			c.createStatement().executeUpdate("INSERT INTO YTSejf_sejfs VALUES (5, '', '', ''); DELETE FROM YTSejf_sejfs");
		}
		// Sejf 1 goes to Alice, and "all" gives one to each online player in join order, so Bob's
		// chest is expected as id 3.
		run("Dales graczowi §3Alice §a§lSejf|0: CHEST x1 §7Sejf id: §61 [, §8» §7Wlasciciel: §6Alice, , §8» §7Opis: §6Brak] {FIRE_ASPECT=10}", "join Alice", "join Bob", "sejf sejf Alice 1", "Alice inv");
		assertEquals("Alice", stored("owner", null));
		run("0: CHEST x1 §7Sejf id: §63", "sejf sejf all 1", "Bob inv");
	}

	@Test
	void lomGivesCrowbars() throws Exception {
		start(null);
		// "all 1" adds one crowbar to Alice's two, and similar stacks merge, giving STICK x3 in
		// slot 0.
		run("Alice: §8» §7Otrzymales §a§lLom §bx§72|Dales graczowi §3Alice §a§lLom §bx§72|0: STICK x2 §cLom [, §8» §7Sluzy do przejecia cudzego sejfu!] {DURABILITY=10}", "join Alice", "sejf lom Alice 2", "Alice inv");
		run("0: STICK x3", "sejf lom all 1", "Alice inv");
	}

	@Test
	void opisDescribesSejfInHand() throws Exception {
		start(null);
		// &aSkarb is typed with a colour code, yet the lore shows §6Skarb and the opis column
		// holds plain Skarb.
		run("Ustawiles nowy opis sejfu! §6Skarb|§7Opis: §6Skarb]", "join Alice", "sejf sejf Alice 1", "Alice /opis &aSkarb", "Alice inv");
		// Brak is the column's value before /opis, so the poll waits for the new text.
		assertEquals("Skarb", stored("opis", "Brak"));
	}

	@Test
	void openingIsForOwnerEveryFiveSeconds() throws Exception {
		start(null);
		// Alice passes her sejf in slot 0 to Bob. His use is refused, so no open inventory titled
		// with id 1 may be listed.
		String out = run("Bob: §c§lBlad: §7Nie jestes wlascicielem sejfu!", "join Alice", "join Bob", "sejf sejf Alice 1", "Alice pass 0 Bob", "Bob use", "Bob inv");
		assertFalse(out.contains("Sejf id: §61:"), out);
		// Once the sejf is passed back, Alice's use plays the sound, and inv lists the open sejf
		// under its title.
		run("Alice hears HORSE_ARMOR|§7Sejf id: §61:", "Bob pass 0 Alice", "Alice use", "Alice inv");
		// Opening again right after closing hits the five-second wait.
		run("Sejf mozesz otwierac co 5 sekund!", "Alice close", "Alice use");
	}

	@Test
	void closingStoresItemsAcrossRestart() throws Exception {
		start(null);
		// Alice's slots become 0 sejf, 1 crowbar and 2 three vines.
		run("", "join Alice", "sejf sejf Alice 1", "sejf lom Alice 1", "give Alice VINE 3");
		// Waits for the first non-null itemy, the stored form of the empty sejf.
		String empty = stored("itemy", null);
		// With a 54-slot sejf, click 55 picks up player slot 1 (the crowbar) and click 3 drops it
		// in sejf slot 3; clicks 56 and 53 move the vines the same way.
		String open = run("3: STICK x1 §cLom|53: VINE x3", "Alice use", "Alice click 55", "Alice click 3", "Alice click 56", "Alice click 53", "Alice inv");
		run("", "Alice close");
		// Waits until itemy differs from the empty value, meaning the close has been written.
		stored("itemy", empty);
		// stop saves Alice's inventory to players.dat, so the restart gives her the same slots.
		run("", "stop");
		assertTrue(start(null).contains("Loaded 1 sejfs"));
		run("", "join Alice");
		// The listing after the restart must match the one taken before closing, covering both the
		// sejf contents and Alice's own slots.
		assertEquals(open, run("", "Alice use", "Alice inv"));
	}

	@Test
	void sejfCannotGoIntoSejf() throws Exception {
		start(null);
		// The click on player slot 1 holds the second sejf (id 2); it is cancelled, so that sejf
		// stays in slot 1.
		run("Nie mozesz wlozyc sejfu do sejfu!\nAlice click cancelled|1: CHEST x1 §7Sejf id: §62", "join Alice", "sejf sejf Alice 1", "sejf sejf Alice 1", "Alice use", "Alice click 55", "Alice inv");
	}

	@Test
	void lomTakesAnotherPlayersSejfOncePerOpening() throws Exception {
		start(null);
		String out = run("§7Wloz sejf w puste pole!:|12: VINE|14: VINE|26: VINE", "join Alice", "join Bob", "sejf sejf Alice 1", "sejf sejf Alice 1", "sejf lom Bob 2", "Alice pass 0 Bob", "Alice pass 1 Bob", "Bob use", "Bob inv");
		// Slot 13 is the only empty field, framed by vines at 12, 14 and 26.
		assertFalse(out.contains("13: VINE"), out);
		// Only one take may succeed: one of Bob's two crowbars is used up, and sejf 1 now lists
		// Bob as owner.
		run("Gratulacje! Od teraz ten sejf jest twoj!|Ten lom jest zuzyty!|0: STICK x1 §cLom|1: CHEST x1 §7Sejf id: §61 [, §8» §7Wlasciciel: §6Bob", "Bob click 28", "Bob click 13", "Bob click 13", "Bob click 28", "Bob click 29", "Bob click 13", "Bob click 13", "Bob close", "Bob inv");
		assertEquals("Bob", stored("owner", "Alice"));
	}

	@Test
	void lomRefusesOwnSejfAndCancelsOtherClicks() throws Exception {
		start(null);
		String out = run("Nie mozesz przejac swojego sejfu!|1: CHEST x1 §7Sejf id: §61", "join Bob", "sejf lom Bob 1", "sejf sejf Bob 1", "Bob use", "Bob click 0", "Bob click -999", "Bob click 27", "Bob click 28", "Bob click 13", "Bob click 13", "Bob click 13", "Bob close", "Bob inv");
		// split gives one piece more than there are matches, so 4 means exactly three cancelled
		// clicks.
		assertEquals(4, out.split("click cancelled").length, out);
	}

	@Test
	void sejfCommandErrors() throws Exception {
		start(null);
		// Alice is no operator, so the permission check fails, while the console is an operator.
		run("Nie posiadasz uprawnien!", "join Alice", "Alice /sejf sejf Alice 1");
		run("Uzyj §7/sejf sejf/lom", "sejf sejf Alice");
		run("To nie jest liczba!", "sejf sejf Alice x");
		// Bob never joined, so both commands find him offline.
		run("Gracz jest offline!", "sejf sejf Bob 1");
		run("Gracz jest offline!", "sejf lom Bob 1");
		run("Uzyj §7/sejf sejf/lom", "sejf foo Alice 1");
	}

	@Test
	void opisErrors() throws Exception {
		start(null);
		// Alice ends with sejf 1 in slot 0, a plain chest in slot 1 and Bob's sejf 2 in slot 2,
		// the first free slot; slot 0 is in hand when /opis is run without text.
		run("Uzyj: §7/opis <tresc>", "join Alice", "join Bob", "sejf sejf Alice 1", "give Alice CHEST", "sejf sejf Bob 1", "Bob pass 0 Alice", "Alice /opis");
		// The five typed characters fail, which shows the length is counted without colour codes:
		// X alone is one character.
		run("Opis sejfu musi zawierac 2-16 znakow!", "Alice /opis &a&lX");
		// Seventeen characters, one over the limit of 16.
		run("Opis sejfu musi zawierac 2-16 znakow!", "Alice /opis 12345678901234567");
		// Slot 1 is the plain chest and slot 5 is empty; neither counts as a sejf.
		run("Musisz miec sejf w rece!", "Alice hold 1", "Alice /opis Skarb");
		run("Musisz miec sejf w rece!", "Alice hold 5", "Alice /opis Skarb");
		run("Nie jestes wlascicielem sejfu!", "Alice hold 2", "Alice /opis Skarb");
	}

	@Test
	void mysqlKeepsSejfs() throws Exception {
		// Dropping the table first makes the MySQL run start with no sejfs.
		try(Connection c = DriverManager.getConnection(MYSQL, "ytsejf", "ytsejf")) {
			c.createStatement().executeUpdate("DROP TABLE IF EXISTS YTSejf_sejfs");
		}
		start("mysql");
		run("", "join Alice", "sejf sejf Alice 1", "Alice /opis Skarb");
		assertEquals("Skarb", stored("opis", "Brak"));
		run("", "stop");
		assertTrue(start("mysql").contains("Loaded 1 sejfs"));
		// In mysql mode no SQLite file may be created.
		assertFalse(Files.exists(dir.resolve("plugins/YTSejf/minecraft.db")));
	}
}
