package me.obmevik.admintoolkit;

import static org.bukkit.potion.PotionEffectType.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs in every part (the parent pom points each part's tests here): 001, 002, 003 or 004. */
class ToolkitTest {
	/**
	 * new File("") resolves to the working folder, and the part is its first three characters, so
	 * a folder named 003-x gives "003"; a name shorter than three characters fails the class's
	 * initialisation.
	 */
	static final String PART = new File("").getAbsoluteFile().getName().substring(0, 3);
	static final Logger LOGGER = Logger.getLogger("Minecraft");
	static final List<String> LOG = new ArrayList<>();
	static {
		// Without this, records would also reach the root console handler; now only the capturing
		// handler below sees them, and LOG keeps just the message text.
		LOGGER.setUseParentHandlers(false);
		LOGGER.addHandler(new Handler() {
			public void publish(LogRecord record) {
				LOG.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
	}

	/**
	 * JUnit gives each test an empty folder, so the plug-in's data files (config.yml and the rest)
	 * start from the defaults every time.
	 */
	@TempDir
	File folder;
	Path data;
	/**
	 * Collects everything the server prints, including stack traces of exceptions that onCommand
	 * lets escape, which dispatch catches and prints.
	 */
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;
	AdminToolkit plugin;
	Player alice;
	Player bob;

	@BeforeEach
	void start() throws Exception {
		// LOG is static and shared by all tests, and it is cleared before load so that the enable
		// message is its first record.
		LOG.clear();
		server = new Server(folder, new PrintStream(out, true));
		plugin = (AdminToolkit) server.load(getClass().getClassLoader());
		data = folder.toPath().resolve("plugins/AdminToolkit");
		alice = server.join("Alice", new Location(server.world, 0, 64, 0, 0, 0));
		bob = server.join("Bob", new Location(server.world, -3.7, 70, 5.2, 0, 0));
		// Bob gets only toolkit.use, so tests can compare a sender who has each sub-node with one
		// who has none.
		for (String node : "use help reload clearchat shutdown wb superpvp punish ec inv find info itemsearch staff"
				.split(" ")) {
			alice.permissions.add("toolkit." + node);
		}
		bob.permissions.add("toolkit.use");
	}

	/**
	 * True when the running part is among those given; in part 002, part("001", "003") is false.
	 */
	static boolean part(String... parts) {
		return List.of(parts).contains(PART);
	}

	static String prefixed(String text) {
		// The prefix the plug-in puts before most of its replies.
		return "\u00a78[\u00a76AdminToolkit\u00a78] " + text;
	}

	static String last(Player player) {
		// Throws when the player has received nothing.
		return player.messages.get(player.messages.size() - 1);
	}

	void type(Player player, String line) {
		// The line must start with "/", since dispatch drops its first character.
		server.dispatch(player, line);
	}

	@Test
	void enableWritesTheDataFolderAndShutdownDisables() throws IOException {
		assertEquals(List.of("AdminToolkit1.0Has Been Eenabled!"), LOG);
		assertTrue(Files.readString(data.resolve("config.yml")).contains("punishenable: true"));
		// log.txt is written only in parts 001 and 003, and staff.yml only in 001.
		assertEquals(part("001", "003"), Files.exists(data.resolve("log.txt")));
		assertEquals(part("001"), Files.exists(data.resolve("staff.yml")));
		type(alice, "/toolkit shutdown");
		assertTrue(server.stopped);
		// shutdown makes the server call onDisable, whose record comes second, after the one from
		// onEnable.
		assertEquals("AdminToolkitHas Been Disabled!", LOG.get(1));
	}

	@Test
	void toolkitAloneShowsNameAndVersion() {
		type(alice, "/toolkit");
		// Four lines are expected, but only the first two are checked by content.
		assertEquals(4, alice.messages.size());
		assertEquals(List.of("\u00a79AdminToolkit", "\u00a7aVersion: 1.0"), alice.messages.subList(0, 2));
	}

	@Test
	void help() {
		type(alice, "/toolkit help");
		assertEquals(List.of("\u00a7cToolkit Help Coming Soon !"), alice.messages);
	}

	@Test
	void nothingWithoutToolkitUse() {
		alice.permissions.remove("toolkit.use");
		type(alice, "/toolkit");
		type(alice, "/toolkit help");
		type(alice, "/toolkit punish Bob");
		assertEquals(List.of(), alice.messages);
		assertEquals(List.of(), bob.effects);
	}

	@Test
	void nothingWithoutTheSubPermission() {
		// Skipped in part 001, where sub-nodes are not checked.
		assumeTrue(part("002", "003", "004"));
		alice.permissions.remove("toolkit.help");
		alice.permissions.remove("toolkit.punish");
		alice.permissions.remove("toolkit.shutdown");
		type(alice, "/toolkit help");
		type(alice, "/toolkit punish Bob");
		type(alice, "/toolkit shutdown");
		assertEquals(List.of(), alice.messages);
		assertEquals(List.of(), bob.effects);
		assertFalse(server.stopped);
	}

	@Test
	void punishGivesEffectsExplodesAndBroadcasts() {
		type(alice, "/toolkit punish Bob");
		// Records compare by value, so the order, the 1000-tick duration and the amplifier 4 must
		// all match; the explosion has power 1 at Bob's own Location.
		assertEquals(List.of(new PotionEffect(CONFUSION, 1000, 4), new PotionEffect(HUNGER, 1000, 4)), bob.effects);
		assertEquals(List.of(new org.bukkit.World.Explosion(bob.getLocation(), 1)), server.world.explosions);
		assertEquals(0, alice.fireTicks);
		assertEquals(List.of("\u00a7cBob\u00a77 has been punished by staff!"), bob.messages);
		assertEquals(bob.messages, alice.messages);
	}

	@Test
	void theConsoleGetsAReply() {
		List<String> console = new ArrayList<>();
		// CommandSender has a single method, so console::add serves as a sender that stores its
		// replies.
		server.dispatch(console::add, "/toolkit reload");
		assertEquals(List.of("This command can only be run by a player."), console);
	}

	@Test
	void unknownNamesAndItemIdsGetAReply() {
		for (String line : List.of("ec Zed", "inv Zed", "find Zed", "info Zed", "itemsearch 264 Zed")) {
			// Clearing before each line makes the check demand exactly one reply per line.
			alice.messages.clear();
			type(alice, "/toolkit " + line);
			assertEquals(List.of(prefixed("That player is not online at the moment.")), alice.messages, line);
		}
		type(alice, "/toolkit itemsearch diamond Bob");
		assertEquals(prefixed("That is not a valid item id."), last(alice));
		type(alice, "/toolkit itemsearch Bob");
		// Too few arguments must not throw out of onCommand; otherwise dispatch prints "Unhandled
		// exception" to out.
		assertFalse(out.toString().contains("Unhandled exception"), out.toString());
	}

	@Test
	void punishAnOfflinePlayer() {
		type(alice, "/toolkit punish Zed");
		assertEquals(List.of(prefixed("That player is not online at the moment.")), alice.messages);
		assertEquals(List.of(), server.world.explosions);
	}

	@Test
	void reloadRereadsConfigAndPunishenableFalseSilencesTheBroadcast() throws IOException {
		type(alice, "/toolkit punish Bob");
		// punishmsg is appended to the coloured name, as the next check shows.
		Files.writeString(data.resolve("config.yml"), "punishenable: true\npunishmsg: ' was warned'\n");
		type(alice, "/toolkit reload");
		assertEquals(prefixed("Config \u00a7asucessfully \u00a78reloaded"), last(alice));
		type(alice, "/toolkit punish Bob");
		assertEquals("\u00a7cBob\u00a77 was warned", last(bob));
		Files.writeString(data.resolve("config.yml"), "punishenable: false\npunishmsg: ' was warned'\n");
		type(alice, "/toolkit reload");
		type(alice, "/toolkit punish Bob");
		assertEquals(2, bob.messages.size());
		// With punishenable false the broadcast stops but the effects do not: three punishes give
		// 3 × 2 = 6 effects, yet Bob has only the 2 messages from the first two.
		assertEquals(6, bob.effects.size());
	}

	@Test
	void clearchatSendsTwentyBlankLinesToEveryone() {
		type(alice, "/toolkit clearchat");
		assertEquals(Collections.nCopies(20, " "), bob.messages);
		assertEquals(bob.messages, alice.messages);
	}

	@Test
	void wbOpensAWorkbench() {
		type(alice, "/toolkit wb");
		assertEquals(List.of(prefixed("Workbench \u00a7aopened")), alice.messages);
		// assertSame requires the very Location object of Alice, not an equal copy.
		assertSame(alice.getLocation(), alice.workbench);
	}

	@Test
	void ecOpensTheEnderChest() {
		type(alice, "/toolkit ec Bob");
		assertSame(bob.getEnderChest(), alice.opened);
		assertEquals(List.of(prefixed("You have opened \u00a7aBob's \u00a78ender chest")), alice.messages);
	}

	@Test
	void invOpensTheInventory() {
		type(alice, "/toolkit inv Bob");
		assertSame(bob.getInventory(), alice.opened);
		assertEquals(List.of(prefixed("You have opened \u00a7aBob's \u00a78inventory")), alice.messages);
	}

	@Test
	void findAimsTheCompass() {
		type(alice, "/toolkit find Bob");
		assertSame(bob.getLocation(), alice.compassTarget);
		assertEquals(prefixed("Your compass has been set to\u00a7a Bob's \u00a78 location."), last(alice));
	}

	@Test
	void infoShowsPlaceItemInHandAndFlying() {
		bob.getInventory().addItem(new ItemStack(Material.DIAMOND));
		bob.flying = true;
		type(alice, "/toolkit info Bob");
		// Bob stands at (-3.7, 70, 5.2) and the lines show -3 and 5, a cut toward zero (a floor
		// would give -4). DIAMOND is in hand because addItem fills slot 0.
		assertEquals(List.of(prefixed("\u00a7aBob\u00a78's Location: "), "\u00a78X: \u00a7a-3", "\u00a78Y: \u00a7a70",
				"\u00a78Z: \u00a7a5", "\u00a78In hand: \u00a7aDIAMOND", "\u00a78Is Flying: \u00a7atrue"),
				alice.messages.subList(0, 6));
		// Parts other than 001 add a seventh line for money.
		assertEquals(part("001") ? 6 : 7, alice.messages.size());
	}

	@Test
	void infoShowsMoneyOnlyWithVault() {
		assumeTrue(part("002", "003", "004"));
		type(alice, "/toolkit info Bob");
		// Both spacings are accepted, since the parts word this line differently.
		assertTrue(last(alice).endsWith("\u00a74Unavaliable, requires Vault")
				|| last(alice).endsWith("\u00a74Unavaliable,requires Vault"));
		server.setBalance("Bob", 12.5);
		alice.messages.clear();
		type(alice, "/toolkit info Bob");
		assertEquals("\u00a78Money: \u00a7a12.5", last(alice));
		assertEquals(7, alice.messages.size());
	}

	@Test
	void itemsearchFindsTheItemIdOrNot() {
		bob.getInventory().addItem(new ItemStack(Material.DIAMOND));
		// 264 is DIAMOND's id in the Material stub, and id 1 (STONE) is not held.
		type(alice, "/toolkit itemsearch 264 Bob");
		assertEquals(prefixed("That item has been found in their inventory."), last(alice));
		type(alice, "/toolkit itemsearch 1 Bob");
		assertEquals(prefixed("That item couldn't be found in the players inventory."), last(alice));
	}

	@Test
	void selectedBlockIsTheFirstNonAirBlockInView() {
		server.world.setType(0, 64, 3, Material.DIRT);
		server.world.setType(0, 64, 6, Material.STONE);
		// Alice at (0, 64, 0) with yaw and pitch 0 looks along +z, so dirt at z = 3 is reached
		// before stone at z = 6.
		assertEquals(new Block(server.world, 0, 64, 3), plugin.getSelectedBlock(alice));
	}

	@Test
	void superpvpGivesTheFiveEffects() {
		assumeTrue(part("001", "003", "004"));
		type(alice, "/toolkit superpvp");
		// List equality makes the order of the five effects part of the check.
		assertEquals(List.of(new PotionEffect(ABSORPTION, 9999999, 1), new PotionEffect(DAMAGE_RESISTANCE, 1000, 2),
				new PotionEffect(FIRE_RESISTANCE, 1000, 4), new PotionEffect(HEALTH_BOOST, 1000, 4),
				new PotionEffect(REGENERATION, 1000, 4)), alice.effects);
	}

	@Test
	void logAppendsADatedLineOnlyForStaff() throws IOException {
		assumeTrue(part("001", "003"));
		// Bob lacks the staff node, so no line is written and he gets no reply. Alice's double
		// space disappears because dispatch splits on runs of spaces.
		type(bob, "/toolkit log not staff");
		type(alice, "/toolkit log left  base");
		List<String> lines = Files.readAllLines(data.resolve("log.txt"));
		assertEquals(1, lines.size());
		assertTrue(lines.get(0).matches("Alice \\(\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d\\): left base"), lines.get(0));
		assertEquals(List.of(prefixed("\u00a7aSuccessfully logged!")), alice.messages);
		assertEquals(List.of(), bob.messages);
	}

	@Test
	void msgstaffReachesTheOnlineStaffOnly() throws IOException {
		assumeTrue(part("001"));
		Player carol = server.join("Carol", new Location(server.world, 1, 64, 1, 0, 0));
		// staff.yml lists one name per line; Carol counts as staff with no permission nodes, and
		// Bob, who is not staff, can still send.
		Files.writeString(data.resolve("staff.yml"), "Alice\nCarol\n");
		type(bob, "/toolkit msgstaff meet at spawn");
		assertEquals(List.of(prefixed("meet at spawn")), alice.messages);
		assertEquals(alice.messages, carol.messages);
		assertEquals(List.of(), bob.messages);
		Files.writeString(data.resolve("staff.yml"), "");
		type(bob, "/toolkit msgstaff again");
		// Alice still has one message after staff.yml is emptied, so the list must be read anew
		// for each command.
		assertEquals(1, alice.messages.size());
	}

	@Test
	void twoArgumentCommandsFirstLookTheNameUpAndAimTheCompass() {
		// Only part 002 aims the compass on a lookup like inv.
		assumeTrue(part("002"));
		type(alice, "/toolkit inv Bob");
		assertSame(bob.getLocation(), alice.compassTarget);
	}
}
