// Stand-in for a Minecraft server, which no registry here serves, and for its host's part alone:
// it loads the plugin that plugin.yml names into two in-memory worlds, "world" and "world_nether",
// and reads console lines for one player standing in one of them.
package standin;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
	private final Map<List<Object>, Material> blocks = new HashMap<List<Object>, Material>();
	private final List<World> worlds = Arrays.asList(newWorld("world"), newWorld("world_nether"));
	//the player's world
	private World world = this.worlds.get(0);
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final PrintStream out;
	private final JavaPlugin plugin;
	private Location location = new Location(0, 64, 0);
	//the console's player, whose messages are printed
	private final Player player = new Player() {
		public Location getLocation() {
			return location;
		}

		public World getWorld() {
			return world;
		}

		public void sendMessage(String message) {
			out.println(message);
		}
	};

	//loads the plugin that plugin.yml names and enables it
	@SuppressWarnings("unchecked")
	public StandInServer(PrintStream out) throws Exception {
		this.out = out;
		Map<String, Object> description;
		try (InputStream in = StandInServer.class.getResourceAsStream("/plugin.yml")) {
			description = new Yaml().load(in);
		}
		Map<String, Map<String, Object>> listed = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> entry : listed.entrySet()) {
			this.commands.put(entry.getKey(), new PluginCommand((String) entry.getValue().get("usage")));
		}
		this.plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		this.plugin.init(this, Logger.getLogger((String) description.get("name")), this.commands);
		this.plugin.onEnable();
	}

	//a world whose blocks are each AIR until they are set
	private World newWorld(final String name) {
		return new World() {
			public String getName() {
				return name;
			}

			public Block getBlockAt(int x, int y, int z) {
				final List<Object> position = Arrays.<Object>asList(name, x, y, z);
				return new Block() {
					public Material getType() {
						// A block that was never set reads as AIR here, while a real server's
						// worlds hold generated terrain.
						return blocks.getOrDefault(position, Material.AIR);
					}

					public void setType(Material type) {
						blocks.put(position, type);
					}
				};
			}
		};
	}

	public List<World> getWorlds() {
		return this.worlds;
	}

	public World getWorld(String name) {
		for (World world : this.worlds) {
			if (world.getName().equals(name)) {
				return world;
			}
		}
		return null;
	}

	//runs one console line: tp X Y Z [WORLD], block X Y Z [WORLD] or a command of plugin.yml; false
	//on stop
	public boolean handle(String line) {
		String[] words = line.trim().split(" ");
		if (words[0].equals("stop")) {
			return false;
		} else if (words[0].equals("tp")) {
			this.location = new Location(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
			this.world = words.length > 4 ? getWorld(words[4]) : this.worlds.get(0);
		} else if (words[0].equals("block")) {
			this.out.println((words.length > 4 ? getWorld(words[4]) : this.worlds.get(0)).getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])).getType());
		} else if (words[0].startsWith("/") && this.commands.containsKey(words[0].substring(1))) {
			String label = words[0].substring(1);
			this.commands.get(label).execute(this.player, label, Arrays.copyOfRange(words, 1, words.length));
		} else {
			this.out.println("Unknown command: " + line);
		}
		return true;
	}

	public void stop() {
		// Only the plugin's onDisable runs and no world is saved, unlike a real server, so every
		// block set on this object is lost with it.
		this.plugin.onDisable();
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
		StandInServer server = new StandInServer(System.out);
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = console.readLine()) != null && server.handle(line)) {
		}
		server.stop();
	}
}
