/*
 * Drives the bridge plugin through StandInServer console lines and checks both the replies the
 * player gets and the blocks left behind. start deletes the saved bridge file before the server's
 * constructor enables the plugin, so no test inherits bridges. Blocks live only in one server
 * object, while the data file outlives it, which the restart tests rely on.
 */
package com.gmail.betorages.drawbridge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.World;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

//Runs the plugin on the stand-in server, in the working folder that surefire sets under target/.
public class MainTest {
	/**
	 * Follows any reply for which the executor returned false, since PluginCommand then sends the
	 * registered usage; a reply without it means the executor returned true.
	 */
	private static final String USAGE = "/mbridges create NAME LENGTH WIDTH DIRECTION BLOCKID, or /mbridges delete NAME";
	private final File dataFile = new File("plugins/MoltenBridges/BridgeLocations.bin");
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private StandInServer server;
	private World world;

	@BeforeEach
	public void start() throws Exception {
		this.dataFile.delete();
		this.server = new StandInServer(new PrintStream(this.out, true));
		this.world = this.server.getWorld("world");
	}

	//the lines that the player got for one console line
	private String run(String line) {
		this.out.reset();
		this.server.handle(line);
		// trim drops the last println's line end and replace drops \r, so expected text uses \n
		// alone on any platform.
		return this.out.toString().trim().replace("\r", "");
	}

	private Material at(int x, int y, int z) {
		return this.world.getBlockAt(x, y, z).getType();
	}

	//checks floor, railings and walkway of a bridge built at block (x, y, z), or with floor AIR
	//that it is cleared; turn makes row i and column j the x and z offsets of its direction
	private void assertBridge(int x, int y, int z, int length, int width, Material floor, int[][] turn) {
		for (int i = 0; i < length; i++) {
			for (int j = 0; j < width; j++) {
				// Example, the east turn {{1, 0}, {0, -1}} from (0, 64, 0) with i 2 and j 3 gives
				// bx 2 and bz -3, so the floor is checked at (2, 63, -3).
				int bx = x + turn[0][0] * i + turn[0][1] * j, bz = z + turn[1][0] * i + turn[1][1] * j;
				assertEquals(floor, at(bx, y - 1, bz));
				boolean edge = j == 0 || j == width - 1;
				// Rails are the two outer columns: GLOWSTONE on rows where i % 7 is 0 (rows 0 and
				// 7 for length 9) and floor material elsewhere; inner cells must be AIR at this
				// height and one above.
				assertEquals(edge ? (i % 7 == 0 && floor != Material.AIR ? Material.GLOWSTONE : floor) : Material.AIR, at(bx, y, bz));
				if (!edge) {
					assertEquals(Material.AIR, at(bx, y + 1, bz));
				}
			}
		}
	}

	@Test
	public void enableCreatesTheDataFileAndTheCommandAnswers() {
		assertTrue(this.dataFile.isFile());
		assertEquals("Deleting bridge ghost.\nNo bridge with that name exists, please try again.\n" + USAGE, run("/mbridges delete ghost"));
	}

	@Test
	public void commandAloneGivesHelpThenUsage() {
		assertEquals("To create a bridge use /mbridges create, to delete a bridge use /mbridges delete\n" + USAGE, run("/mbridges"));
	}

	@Test
	public void createBuildsEachDirection() {
		String[] directions = {"north", "south", "east", "west"};
		// North runs i toward -z and j toward +x, south toward +z and +x, east toward +x and -z,
		// west toward -x and +z.
		int[][][] turns = {{{0, 1}, {-1, 0}}, {{0, 1}, {1, 0}}, {{1, 0}, {0, -1}}, {{-1, 0}, {0, 1}}};
		for (int d = 0; d < 4; d++) {
			int x = 100 * d;
			// walkway blocks that the bridge must clear
			this.world.getBlockAt(x + 1, 70, 1).setType(Material.DIRT);
			this.world.getBlockAt(x + 1, 71, 1).setType(Material.DIRT);
			run("tp " + x + ".5 70 1.5");
			// The start is printed as the player's block, x.0 rather than x.5, and no usage
			// follows, so create returned true.
			assertEquals("Creating bridge " + directions[d] + ".\nBridge Created:  " + directions[d] + "\n" + x + ".0 \n70.0 \n1.0",
					run("/mbridges create " + directions[d] + " 9 5 " + directions[d] + " 35:14"));
			assertBridge(x, 70, 1, 9, 5, Material.RED_WOOL, turns[d]);
		}
		assertEquals(Material.AIR, at(1, 70, 1));
	}

	@Test
	public void createAtNegativeCoordinatesStartsUnderThePlayersBlock() {
		// Flooring -3.7 and -10.2 gives block (-4, -11); truncating would give (-3, -10), which
		// must stay empty.
		run("tp -3.7 64 -10.2");
		assertTrue(run("/mbridges create neg 3 3 north 1").contains("Bridge Created:  neg"));
		assertBridge(-4, 64, -11, 3, 3, Material.STONE, new int[][] {{0, 1}, {-1, 0}});
		assertEquals(Material.AIR, at(-3, 63, -10));
		run("/mbridges delete neg");
		assertBridge(-4, 64, -11, 3, 3, Material.AIR, new int[][] {{0, 1}, {-1, 0}});
	}

	@Test
	public void createRefusesBadInput() {
		// Built at the default spot (0, 64, 0), so later checks find its STONE floor at (0, 63, 0)
		// and its name taken.
		run("/mbridges create taken 3 3 north 1");
		run("tp 50.5 64 50.5");
		// Only the two parse failures come without Creating bridge and end with usage, so the
		// executor returned false for them and true for the rest.
		String[][] refusals = {
				{"r x 5 north 1", "Please make sure you are using integers for the length and width.\n" + USAGE},
				{"r 5 5.5 north 1", "Please make sure you are using integers for the length and width.\n" + USAGE},
				{"r 5 5 up 1", "Creating bridge r.\nYou entered an invalid direction, please enter either: north, south, east, or west"},
				{"r 5 5 north 999", "Creating bridge r.\nYou entered an invalid block ID, please try again."},
				{"taken 5 5 north 2", "Creating bridge taken.\nYou entered the name of a bridge that already exists, please try again."},
				{"r 51 5 north 1", "Creating bridge r.\nBridge length is too long, please make it less than 50 blocks long."},
				{"r 5 12 north 1", "Creating bridge r.\nBridge width is too big, please make it less than 11 blocks wide (including the sides"}};
		for (String[] refusal : refusals) {
			assertEquals(refusal[1], run("/mbridges create " + refusal[0]));
			assertEquals(Material.AIR, at(50, 63, 50));
		}
		assertEquals(Material.STONE, at(0, 63, 0));
		assertTrue(run("/mbridges delete r").contains("No bridge with that name exists"));
	}

	@Test
	public void deleteClearsAndForgetsTheBridge() {
		run("/mbridges create gone 9 5 east 1");
		// Delete ends with usage even on success, so it returns false, unlike create.
		assertEquals("Deleting bridge gone.\nBridge: gone Deleted.\n" + USAGE, run("/mbridges delete gone"));
		assertBridge(0, 64, 0, 9, 5, Material.AIR, new int[][] {{1, 0}, {0, -1}});
		assertTrue(run("/mbridges create gone 9 5 east 1").contains("Bridge Created:  gone"));
	}

	@Test
	public void createAndDeleteActInThePlayersWorld() {
		run("tp 0.5 64 0.5 world_nether");
		run("/mbridges create far 9 5 east 1");
		assertEquals(Material.AIR, at(0, 63, 0));
		this.world = this.server.getWorld("world_nether");
		assertBridge(0, 64, 0, 9, 5, Material.STONE, new int[][] {{1, 0}, {0, -1}});
		run("tp 0.5 64 0.5");
		// The player is back in world, yet the nether bridge is cleared, so delete uses the world
		// kept with the bridge.
		run("/mbridges delete far");
		assertBridge(0, 64, 0, 9, 5, Material.AIR, new int[][] {{1, 0}, {0, -1}});
	}

	@Test
	public void wrongFormGivesTheError() {
		for (String args : new String[] {"create a 5 5", "remove a"}) {
			assertEquals("Wrong number of arguments or wrong command name. Please check what you type and try again!\n" + USAGE, run("/mbridges " + args));
		}
	}

	@Test
	public void bridgesOutliveARestart() throws Exception {
		run("/mbridges create kept 3 3 west 1");
		this.server.stop();
		this.server = new StandInServer(new PrintStream(this.out, true));
		this.world = this.server.getWorld("world");
		// A new server's blocks start as AIR, so this restores the west bridge's far floor corner
		// (i 2, j 2 from (0, 64, 0)); delete clearing it shows the reloaded record drives the
		// delete.
		this.world.getBlockAt(-2, 63, 2).setType(Material.STONE);
		assertTrue(run("/mbridges create kept 3 3 west 1").contains("already exists"));
		run("/mbridges delete kept");
		assertEquals(Material.AIR, at(-2, 63, 2));
	}

	@Test
	public void anUnreadableDataFileIsNotOverwritten() throws Exception {
		File kept = new File(this.dataFile.getPath() + ".unreadable");
		kept.delete();
		this.server.stop();
		// Written after the first server's stop so its onDisable cannot replace it; the second
		// server must read it on enable and keep these bytes in the .unreadable file.
		Files.write(this.dataFile.toPath(), "not a map".getBytes());
		new StandInServer(new PrintStream(this.out, true)).stop();
		assertEquals("not a map", new String(Files.readAllBytes(kept.toPath())));
	}
}
