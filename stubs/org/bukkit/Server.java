// Stand-in for the Bukkit API's Server, which no registry here serves.
package org.bukkit;

import java.util.List;

public interface Server {
	List<World> getWorlds();

	World getWorld(String name);
}
