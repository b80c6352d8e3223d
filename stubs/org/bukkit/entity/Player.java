// Stand-in for the Bukkit API's Player, which no registry here serves.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	Location getLocation();

	World getWorld();
}
