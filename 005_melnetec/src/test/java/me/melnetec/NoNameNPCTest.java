/*
 * Tests the NoNameNPC plug-in end to end, with a new server for each test. Each test makes NPCs
 * through Citizens, keeps a save file of their ids, dispatches commands as the console or as
 * joined players, ticks the server and stops it. start resets plugins/ through startFresh, and
 * every test but the version one sets NoNameNPC.justStarted before loading the classes folder. The
 * tests then check the mounted armor stands, the save file's lines and the exact chat replies. The
 * helpers share the server, world, console and player fields set in start, and say reads the
 * message lists that those senders collect.
 */
package me.melnetec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NoNameNPCTest {
	/**
	 * The save file holds one NPC id per line, in the order the tests expect back. The old-format
	 * test instead makes this path a folder holding one empty file per id.
	 */
	private static final Path NPCS = Path.of("plugins/NoNameNPC/no-name-npcs");
	private static final Path README = Path.of("plugins/NoNameNPC/README.txt");
	/**
	 * These are the exact prefix of the plug-in's console lines and its refusal text. Both are
	 * compared whole, colour codes included, so changing either wording breaks many asserts.
	 */
	private static final String TAG = "§b[NoNameNPC]", DENIED = "§cYou don't have permission to use that command.";
	private Server server;
	private World world;
	private ConsoleCommandSender console;
	private CraftPlayer player;

	@BeforeEach
	void start() throws Exception {
		// Deleting plugins/ first keeps one test's save file and README from being read by the
		// next test.
		server = Server.startFresh();
		world = server.getWorlds().get(0);
		console = server.getConsoleSender();
		// Steve starts with no permissions, and each command test grants him the nodes it needs.
		player = server.join("Steve");
	}

	/**
	 * Makes a wolf NPC named §bRex through the Citizens registry, spawned at 0, 64, 0 only when
	 * asked, so tests can also list NPCs that are not in the world.
	 */
	private NPC npc(boolean spawned) {
		NPC npc = CitizensAPI.getNPCRegistry().createNPC(EntityType.WOLF, "§bRex");
		if(spawned) {
			npc.spawn(new Location(world, 0, 64, 0));
		}
		return npc;
	}

	/**
	 * Turns NPCs into their ids and anything else, such as 99999, which the plug-in reports as
	 * missing, into its text. For example, with a of id 3, ids(a, 99999) gives the strings 3 and
	 * 99999, the form that lines() reads back.
	 */
	private static List<String> ids(Object... ids) {
		return Stream.of(ids).map(o -> String.valueOf(o instanceof NPC n ? n.getId() : o)).toList();
	}

	private List<String> lines() throws IOException {
		return Files.readAllLines(NPCS);
	}

	/** A later start: the save file lists these ids, and the plug-in's classes are freshly loaded. */
	private void load(Object... listed) throws IOException {
		Files.createDirectories(NPCS.getParent());
		Files.write(NPCS, ids(listed));
		NoNameNPC.justStarted = true;
		server.load(new File("classes"));
	}

	/**
	 * Checks and returns the stand riding the NPC, which must be invisible, without gravity and
	 * named with the NPC's id. With no passenger the cast gives null, so the next line fails with
	 * a NullPointerException rather than an assertion.
	 */
	private ArmorStand stand(NPC npc) {
		ArmorStand stand = (ArmorStand) npc.getEntity().getPassenger();
		assertTrue(!stand.isVisible() && !stand.hasGravity());
		assertEquals(String.valueOf(npc.getId()), stand.getCustomName());
		return stand;
	}

	/**
	 * Players keep their own message list, and every other sender is read through the console's
	 * list. Clearing first means the result is only this command's reply, with its lines joined by
	 * newlines.
	 */
	private String say(CommandSender sender, String line) {
		List<String> messages = sender instanceof CraftPlayer p ? p.messages : console.messages;
		messages.clear();
		server.dispatchCommand(sender, line);
		return String.join("\n", messages);
	}

	/**
	 * Fires the event as Steve and returns whether a listener cancelled it. In the last test the
	 * plug-in's stand gives true and a loose stand gives false.
	 */
	private boolean manipulate(ArmorStand stand) {
		PlayerArmorStandManipulateEvent event = new PlayerArmorStandManipulateEvent(player, stand);
		server.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	@Test
	void enableRegistersThePermissionsAndMakesTheSaveFiles() throws Exception {
		NoNameNPC.justStarted = true;
		server.load(new File("classes"));
		// The wildcard node and the four command nodes must all be registered under exactly these
		// names.
		for(String node : List.of("*", "help", "add", "remove", "list")) {
			assertEquals("nonamenpc." + node, server.getPluginManager().getPermission("nonamenpc." + node).getName());
		}
		assertTrue(Files.readString(README).startsWith("Every no name NPC created is stored (by ID) in the \"no-name-npcs\" file."));
		// A first enable leaves an empty save file, so lines() reads an empty list.
		assertEquals(List.of(), lines());
		assertTrue(console.messages.contains(TAG + "§a NoNameNPC v1.0 has been enabled!"));
	}

	@Test
	void onAFirstStartAnAddedNPCsStandFollowsItsDespawnAndSpawn() {
		NPC a = npc(true);
		NoNameNPC.justStarted = true;
		server.load(new File("classes"));
		// The NPC was spawned before loading, so add mounts its stand at once. Despawning then
		// kills that stand, and spawning again mounts a fresh one, which stand(a) checks.
		say(console, "nnpc add " + a.getId());
		ArmorStand stand = stand(a);
		a.despawn();
		assertTrue(stand.isDead());
		a.spawn(new Location(world, 0, 64, 0));
		stand(a);
	}

	@Test
	void fiveTicksLaterEachSpawnedListedNPCGetsOneStandAndMissingOnesAreDropped() throws Exception {
		NPC a = npc(true), b = npc(false), c = npc(false);
		// Here a is spawned, b and c are not yet, and no NPC has 99999. c spawns before the fifth
		// tick, so it is mounted along with a.
		load(a, b, 99999, c);
		c.spawn(new Location(world, 5, 64, 0));
		// Four ticks are not enough, since the registration runs on the fifth tick. After it, a
		// and c have one stand each, which makes 2 stands in the world.
		server.tick(4);
		assertNull(a.getEntity().getPassenger());
		server.tick();
		stand(a);
		stand(c);
		assertEquals(2, world.getEntities().stream().filter(e -> e instanceof ArmorStand).count());
		// b stays listed while despawned and 99999 is dropped; the registered count is 2 (a and
		// c), and b is mounted as soon as it spawns later.
		assertEquals(ids(a, b, c), lines());
		b.spawn(new Location(world, 9, 64, 0));
		stand(b);
		assertTrue(console.messages.containsAll(List.of(TAG + "§6 A no name NPC (ID: " + b.getId() + ") is despawned.",
				TAG + "§6 A no name NPC (ID: 99999) doesn't exist. Removing it...", TAG + "§a Successfully registered 2 no name NPCs.")));
		assertTrue(server.errors.isEmpty());
	}

	@Test
	void anOldSaveFolderBecomesOneIdALineAndTheReadmeIsRewritten() throws Exception {
		NPC a = npc(true), b = npc(true);
		// In the old layout the save path is a folder with one empty file per id. After loading it
		// is a file with one id a line, compared as a set since the order is not checked.
		Files.createDirectories(NPCS);
		for(String id : ids(a, b)) {
			Files.createFile(NPCS.resolve(id));
		}
		Files.writeString(README, "old");
		NoNameNPC.justStarted = true;
		server.load(new File("classes"));
		assertTrue(console.messages.contains(TAG + "§6 Found old NoNameNPC save data. Updating it..."));
		assertEquals(Set.copyOf(ids(a, b)), Set.copyOf(lines()));
		assertEquals(2, lines().size());
		assertTrue(Files.readString(README).startsWith("Every no name NPC"));
		server.tick(5);
		stand(a);
		stand(b);
	}

	@Test
	void anotherMinecraftVersionIsRefused() {
		server.setVersion("stand-in (MC: 1.9.4)");
		// Refusal means the plug-in is left disabled, the console gets exactly one line, no
		// permission is registered and no plugins/NoNameNPC folder is created.
		assertFalse(server.load(new File("classes")).get(0).isEnabled());
		assertEquals(List.of(TAG + "§c Incompatible Minecraft version detected! Please upgrade/downgrade to a compatible version."), console.messages);
		assertNull(server.getPluginManager().getPermission("nonamenpc.*"));
		assertFalse(Files.exists(NPCS.getParent()));
	}

	@Test
	void stopTakesTheStandsOffAndDropsMissingNPCs() throws Exception {
		NPC a = npc(true), b = npc(true), c = npc(true);
		load(a, b, c);
		server.tick(5);
		ArmorStand stand = stand(a);
		b.despawn();
		stand(c).remove();
		// The file is rewritten behind the plug-in to add 99999, and stop reports that id, so stop
		// works from the file. It keeps the despawned b and counts 2 (a and c), even though c's
		// stand was already removed by hand.
		Files.write(NPCS, ids(a, b, 99999, c));
		console.messages.clear();
		server.stop();
		assertTrue(stand.isDead());
		assertNull(a.getEntity().getPassenger());
		assertNull(c.getEntity().getPassenger());
		assertEquals(ids(a, b, c), lines());
		assertEquals(List.of(TAG + " Unregistering no name NPCs...", TAG + "§6 A no name NPC (ID: " + b.getId() + ") is despawned.",
				TAG + "§6 A no name NPC (ID: 99999) doesn't exist. Removing it...", TAG + "§a Successfully unregistered 2 no name NPCs.",
				TAG + "§a NoNameNPC v1.0 has been disabled!"), console.messages);
	}

	@Test
	void helpNeedsTheHelpNodeAndEachSubcommandItsOwn() throws Exception {
		load();
		String help = "§bHelp for NoNameNPC v1.0 by ExampleAuthor:\n§a/nnpc - Help for NoNameNPC.\n§a/nnpc add <NPCID> - Add a no name NPC.\n"
				+ "§a/nnpc remove <NPCID> - Remove a no name NPC.\n§a/nnpc list - Lists every no name NPC.";
		// Alex has the wildcard, Steve only help and Bob only add. Bob is refused even add, so add
		// also needs the help node, and Steve's help node alone opens no subcommand. The console
		// is answered without any grant.
		CraftPlayer all = server.join("Alex"), none = server.join("Bob");
		all.givePermission("nonamenpc.*");
		player.givePermission("nonamenpc.help");
		none.givePermission("nonamenpc.add");
		assertEquals(help, say(player, "nnpc"));
		assertEquals(help, say(all, "nnpc"));
		assertEquals(help, say(console, "nnpc"));
		assertEquals(DENIED, say(none, "nnpc"));
		assertEquals(DENIED, say(none, "nnpc add 1"));
		for(String line : List.of("nnpc list", "nnpc add 1", "nnpc remove 1")) {
			assertEquals(DENIED, say(player, line));
		}
		// With nothing listed, list answers only its header line.
		assertEquals("§aList of all no name NPCs:", say(all, "nnpc list"));
	}

	@Test
	void listNamesEachListedNPCWithItsId() throws Exception {
		NPC a = npc(true), b = npc(true);
		load(a, b);
		server.tick(5);
		player.givePermission("nonamenpc.help");
		player.givePermission("nonamenpc.list");
		// Each line gives the NPC's name, then its id in green, in save-file order.
		String list = "§aList of all no name NPCs:\n§bRex§a (ID: " + a.getId() + ")\n§bRex§a (ID: " + b.getId() + ")";
		assertEquals(list, say(player, "nnpc list"));
		assertEquals(list, say(console, "nnpc list"));
	}

	@Test
	void addAppendsTheIdAndMountsAStand() throws Exception {
		NPC a = npc(true), b = npc(true), c = npc(true);
		load(a);
		server.tick(5);
		assertTrue(console.messages.contains(TAG + "§a Successfully registered 1 no name NPC."));
		player.givePermission("nonamenpc.help");
		player.givePermission("nonamenpc.add");
		// The reply puts §b before a name that already starts with §b, hence the doubled code. The
		// stand is mounted at once, without waiting for a tick.
		assertEquals("§aAdded §b§bRex§a as a no name NPC.", say(player, "nnpc add " + b.getId()));
		stand(b);
		assertEquals("§aAdded §b§bRex§a as a no name NPC.", say(console, "nnpc add " + c.getId()));
		stand(c);
		assertEquals(ids(a, b, c), lines());
	}

	@Test
	void addAndRemoveRefuseWhatTheyCannotDo() throws Exception {
		NPC a = npc(true), b = npc(true), off = npc(false);
		load(a);
		server.tick(5);
		player.givePermission("nonamenpc.*");
		for(CommandSender sender : List.of(player, console)) {
			assertEquals("§cThat NPC is already a no name NPC.", say(sender, "nnpc add " + a.getId()));
			assertEquals("§cThat NPC is not a no name NPC.", say(sender, "nnpc remove " + b.getId()));
			for(String verb : List.of("nnpc add ", "nnpc remove ")) {
				// off is neither listed nor spawned, yet both verbs answer that it isn't spawned,
				// so for remove that check comes before the listed check.
				assertEquals("§cThat NPC isn't spawned.", say(sender, verb + off.getId()));
				assertEquals("§cThat NPC doesn't exist.", say(sender, verb + 99999));
				assertTrue(say(sender, verb + "Rex").startsWith("§6Whoops! Looks like you've entered a name."));
				assertEquals("§cInsufficient args.", say(sender, verb));
			}
			assertEquals("§cToo many args.", say(sender, "nnpc add 1 2"));
			assertEquals("§cIncorrect args.", say(sender, "nnpc foo"));
			assertEquals("§cIncorrect args.", say(sender, "nnpc foo 1"));
		}
		// None of the refused commands changed the file or mounted a stand, so only a's stand
		// remains.
		assertEquals(ids(a), lines());
		assertNull(b.getEntity().getPassenger());
		assertEquals(1, world.getEntities().stream().filter(e -> e instanceof ArmorStand).count());
	}

	@Test
	void removeDeletesTheFirstAMiddleAndTheLastLineAndTakesTheStandOff() throws Exception {
		NPC a = npc(true), b = npc(true), c = npc(true), d = npc(true), e = npc(true);
		load(a, b, c, d, e);
		server.tick(5);
		// The steps remove the first line (a), a middle one (d of b, c, d, e) and the last one
		// (e). Removal still succeeds for e and b, whose stands were already removed by hand.
		ArmorStand stand = stand(a);
		player.givePermission("nonamenpc.help");
		player.givePermission("nonamenpc.remove");
		assertEquals("§aRemoved §b§bRex§a as a no name NPC.", say(player, "nnpc remove " + a.getId()));
		assertTrue(stand.isDead());
		assertNull(a.getEntity().getPassenger());
		assertEquals(ids(b, c, d, e), lines());
		assertEquals("§aRemoved §b§bRex§a as a no name NPC.", say(console, "nnpc remove " + d.getId()));
		assertNull(d.getEntity().getPassenger());
		assertEquals(ids(b, c, e), lines());
		stand(e).remove();
		assertEquals("§aRemoved §b§bRex§a as a no name NPC.", say(player, "nnpc remove " + e.getId()));
		assertEquals(ids(b, c), lines());
		stand(b).remove();
		assertEquals("§aRemoved §b§bRex§a as a no name NPC.", say(console, "nnpc remove " + b.getId()));
		// After stop only c is left, and a count of 1 uses the singular noun.
		server.stop();
		assertEquals(ids(c), lines());
		assertTrue(console.messages.contains(TAG + "§a Successfully unregistered 1 no name NPC."));
	}

	@Test
	void listedNPCsKeepAStandWhileSpawnedAndLoseTheirLineWhenDestroyed() throws Exception {
		NPC a = npc(true), b = npc(true), c = npc(true), d = npc(true), e = npc(true), other = npc(true);
		load(a, b, c, d, e);
		server.tick(5);
		ArmorStand stand = stand(b);
		b.despawn();
		assertTrue(stand.isDead());
		b.spawn(new Location(world, 0, 64, 0));
		// A respawned listed NPC gets its stand back, and the plug-in cancels a player's
		// manipulation of it.
		assertTrue(manipulate(stand(b)));
		other.despawn();
		other.spawn(new Location(world, 0, 64, 0));
		assertNull(other.getEntity().getPassenger());
		// A stand the plug-in did not mount is not protected, even while it rides an unlisted NPC.
		// Destroying that NPC leaves the stand alive.
		ArmorStand loose = world.spawn(new Location(world, 0, 64, 0), ArmorStand.class);
		assertFalse(manipulate(loose));
		other.getEntity().setPassenger(loose);
		assertFalse(manipulate(loose));
		other.destroy();
		assertFalse(loose.isDead());
		stand = stand(a);
		// Destroying a listed NPC kills its stand and deletes its line: the first (a), then a
		// middle one (d), then the last (e).
		a.destroy();
		assertTrue(stand.isDead());
		assertEquals(ids(b, c, d, e), lines());
		d.destroy();
		assertEquals(ids(b, c, e), lines());
		e.destroy();
		assertEquals(ids(b, c), lines());
		// c loses its stand and is despawned before it is destroyed, and its line still goes.
		stand(c).remove();
		c.despawn();
		c.destroy();
		assertEquals(ids(b), lines());
		// The server records in errors anything a listener, task or command threw, so this checks
		// that nothing threw during the whole sequence.
		assertTrue(server.errors.isEmpty());
	}
}
