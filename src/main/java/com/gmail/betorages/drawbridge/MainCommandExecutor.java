package com.gmail.betorages.drawbridge;

import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /mbridges. Every bridge is laid out relative to the block position of the player who
 * created it.
 */
public class MainCommandExecutor implements CommandExecutor{
	private Main plugin;
	public MainCommandExecutor(Main plugin){
		this.plugin = plugin;
	}

	//when we run the command:  /mbridges [args], this method is called.
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		//if we only enter in the command without any arguments, then give some help text.
		if (args.length == 0){
			sender.sendMessage("To create a bridge use /mbridges create, to delete a bridge use /mbridges delete");
		}
		//if we enter in the command right, so of the form of: "/command delete bridgename"
		else if (args.length == 2 && args[0].equalsIgnoreCase("delete")){
			sender.sendMessage("Deleting bridge " + args[1] + ".");
			// The bridge name is a single argument, so it cannot contain spaces.
			this.delete(sender, args[1]);
		}
		//if we entered in the command right, so of the form of: "/command create bridgename length" ...
		else if (args.length == 6 && args[0].equalsIgnoreCase("create")){
			//check that length and width are ints
			try {
				// These parses only validate the input. The values are parsed again when create is
				// called.
				Integer.parseInt(args[2]);
				Integer.parseInt(args[3]);
			} catch(NumberFormatException nFE) {
				sender.sendMessage("Please make sure you are using integers for the length and width.");
				return false;
			}
			//only a player has a location to build from
			if(!(sender instanceof Player)) {
				sender.sendMessage("Only a player can create a bridge.");
				return true;
			}
			//get the location of the player who entered in the command
			Player player = (Player) sender;
			Location playerLoc = player.getLocation();
			//send a message saying we are creating the bridge, and then actually create it
			sender.sendMessage("Creating bridge " + args[1] + ".");
			// Stored as the block the player stands in (each coordinate rounded down, so -3.7
			// becomes -4), which the (int) casts used when placing blocks keep as it is.
			double[] coordinates = {Math.floor(playerLoc.getX()), Math.floor(playerLoc.getY()), Math.floor(playerLoc.getZ())};
			this.create(sender, args[1], coordinates, Integer.parseInt(args[2]), Integer.parseInt(args[3]), args[4], args[5]);
			return true;
		}
		else {
			sender.sendMessage("Wrong number of arguments or wrong command name. Please check what you type and try again!");
		}
		// Returning false makes Bukkit also send the command's usage text.
		return false;
	}
	
	//this will create a bridge, and store it in the already existing hashmap from the main class (where onEnable and onDisable are) 
	public void create(CommandSender sender, String name, double[] coordinates, int length, int width, String direction, String blockID) {
		Player player = (Player) sender;
		//if the bridge direction is invalid, send message and return
		if(!direction.equalsIgnoreCase("north") && !direction.equalsIgnoreCase("south") && !direction.equalsIgnoreCase("east") && !direction.equalsIgnoreCase("west")) {
			sender.sendMessage("You entered an invalid direction, please enter either: north, south, east, or west");
		}
		//if the block ID is invalid, send message and return
		else if(!Arrays.asList(this.plugin.getValidBlockIDs()).contains(blockID)) {
			sender.sendMessage("You entered an invalid block ID, please try again.");
		}
		
		else if(this.plugin.getDrawBridge(name) == null) {
			//if the bridge length is too long (more than 50 blocks)
			if(length > 50) {
				// Exactly 50 passes this check. Only lengths above 50 are refused.
				sender.sendMessage("Bridge length is too long, please make it less than 50 blocks long.");
				return;
			}
			//if the bridge width is too big (more than 11 blocks)
			else if(width > 11) {
				sender.sendMessage("Bridge width is too big, please make it less than 11 blocks wide (including the sides");
				return;
			}
			
			//if everything checks out, then actually make the bridge
			else {
				//create the draw bridge object and then store it in the main class (which is plugin)
				DrawBridges drawbridge = new DrawBridges(name, coordinates, length, width, direction, this.plugin.getValidBlocks().get(blockID), player.getWorld().getName());
				this.plugin.addDrawBridge(name, drawbridge);
				sender.sendMessage("Bridge Created:  " + name);
				//print the coordinates of where the player stood when they made the bridge
				double[] storedCoords = this.plugin.getDrawBridge(name).getCoordinates();
				// Sends x, y and z as three separate messages.
				for(int i = 0; i < storedCoords.length; i++) {
					player.sendMessage(storedCoords[i] + " ");
				}
				//activate the bridge, which will make it appear in game
				this.activateBridge(drawbridge);
			}
		}
		//if we enter the name of a bridge, that already exists, then don't create it
		else {
			sender.sendMessage("You entered the name of a bridge that already exists, please try again.");
		}
	}
	//delete the bridge
	public void delete(CommandSender sender, String name) {
		DrawBridges drawbridge = this.plugin.getDrawBridge(name);
		//nothing to remove if no bridge has that name
		if(drawbridge == null) {
			sender.sendMessage("No bridge with that name exists, please try again.");
			return;
		}
		this.deActivateBridge(drawbridge);
		this.plugin.removeDrawBridge(name);
		sender.sendMessage("Bridge: " + name + " Deleted.");
	}
	
	//this is where we actually make the bridge appear, it is only called when the bridge is created
	public void activateBridge(DrawBridges drawbridge) {
		//get the coordinates of where the user standing when they created the bridge
		double[] coordinates = drawbridge.getCoordinates();
		// Bridges are built in the world of the player who created them.
		String worldName = drawbridge.getWorld();
		World world = this.plugin.getServer().getWorld(worldName);
		String blockName = drawbridge.getBlockID();
		Block block = world.getBlockAt((int)coordinates[0], (int)(coordinates[1]), (int)coordinates[2]);
		
		//here is when we actually activate the bridge.
		//first, check if we are making the bridge on the north side of the block the user is standing on
		if(drawbridge.getDirection().equalsIgnoreCase("north")){
			//iterating trough the length given to get a long bridge
			for(int i = 0; i < drawbridge.getLength(); i++){
				//iterating through the width given, so we can make really wide bridges
				for(int j = 0; j < drawbridge.getWidth(); j++){
					//Placing the bottom layer of blocks
				    block = world.getBlockAt((int)coordinates[0]+j, (int)(coordinates[1])-1, (int)coordinates[2]-i);
				    // North is -z: the length runs toward -z and the width toward +x from the
				    // starting block. The stored name must be a Material constant name for
				    // getMaterial to find it.
				    block.setType(Material.getMaterial(blockName));
				    //place the top layer of blocks as AIR (or non-existent blocks, except we put lamps at every 7 blocks in length (and on the end sides))
				    if(j != 0 && j != drawbridge.getWidth()-1){
				    	// Inner columns are cleared at foot and head height to leave a walkway two
				    	// blocks high.
				    	block = world.getBlockAt((int)coordinates[0]+j, (int)(coordinates[1]), (int)coordinates[2]-i);
				    	block.setType(Material.AIR);
				    	block = world.getBlockAt((int)coordinates[0]+j, (int)(coordinates[1])+1, (int)coordinates[2]-i);
				    	block.setType(Material.AIR);
				    }
				    else {
				    	// Edge columns (j = 0 and width-1) become a one-block-high railing at foot
				    	// level. Glowstone goes on rows 0, 7, 14 and so on, so a length of 50 gets
				    	// 8 lit rows per side. With a width of 1 or 2, every column is a railing.
				    	block = world.getBlockAt((int)coordinates[0]+j, (int)(coordinates[1]), (int)coordinates[2]-i);
				    	if(i%7 == 0 && j==0){
				    		block.setType(Material.getMaterial("GLOWSTONE"));
				    	} else if(i%7 == 0 && j==(drawbridge.getWidth()-1)){
				    		block.setType(Material.getMaterial("GLOWSTONE"));
				    	}else {
				    		block.setType(Material.getMaterial(blockName));
				    	}
				    }
				}
			}
		}
		else if(drawbridge.getDirection().equalsIgnoreCase("south")){
			//iterating trough the length given to get a long bridge
			for(int i = 0; i < drawbridge.getLength(); i++){
				//iterating through the width given, so we can make really wide bridges
				for(int j = 0; j < drawbridge.getWidth(); j++){
					//Placing the bottom layer
				    block = world.getBlockAt((int)coordinates[0]+j, (int)(coordinates[1])-1, (int)coordinates[2]+i);
				    // Same layout as north, mirrored toward +z. The width still runs toward +x.
				    block.setType(Material.getMaterial(blockName));
				    //place the top layer of blocks as AIR (or non-existent blocks, except we put lamps at every 7 blocks in length (and on the end sides))
				    if(j != 0 && j != drawbridge.getWidth()-1){
				    	block = world.getBlockAt((int)coordinates[0]+j, (int)(coordinates[1]), (int)coordinates[2]+i);
				    	block.setType(Material.AIR);
				    	block = world.getBlockAt((int)coordinates[0]+j, (int)(coordinates[1])+1, (int)coordinates[2]+i);
				    	block.setType(Material.AIR);
				    }
				    else {
				    	block = world.getBlockAt((int)coordinates[0]+j, (int)(coordinates[1]), (int)coordinates[2]+i);
				    	if(i%7 == 0 && j==0){
				    		block.setType(Material.getMaterial("GLOWSTONE"));
				    	} else if(i%7 == 0 && j==(drawbridge.getWidth()-1)){
				    		block.setType(Material.getMaterial("GLOWSTONE"));
				    	}else {
				    		block.setType(Material.getMaterial(blockName));
				    	}
				    }
				}
			}
			
		}
		else if(drawbridge.getDirection().equalsIgnoreCase("east")){
			//iterating trough the length given to get a long bridge
			for(int i = 0; i < drawbridge.getLength(); i++){
				//iterating through the width given, so we can make really wide bridges
				for(int j = 0; j < drawbridge.getWidth(); j++){
					//Placing the bottom layer
				    block = world.getBlockAt((int)coordinates[0]+i, (int)(coordinates[1])-1, (int)coordinates[2]-j);
				    // East is +x. Here the width runs toward -z.
				    block.setType(Material.getMaterial(blockName));
				    //place the top layer of blocks as AIR (or non-existent blocks, except we put lamps at every 7 blocks in length (and on the end sides))
				    if(j != 0 && j != drawbridge.getWidth()-1){
				    	block = world.getBlockAt((int)coordinates[0]+i, (int)(coordinates[1]), (int)coordinates[2]-j);
				    	block.setType(Material.AIR);
				    	block = world.getBlockAt((int)coordinates[0]+i, (int)(coordinates[1])+1, (int)coordinates[2]-j);
				    	block.setType(Material.AIR);
				    }
				    else {
				    	block = world.getBlockAt((int)coordinates[0]+i, (int)(coordinates[1]), (int)coordinates[2]-j);
				    	if(i%7 == 0 && j==0){
				    		block.setType(Material.getMaterial("GLOWSTONE"));
				    	} else if(i%7 == 0 && j==(drawbridge.getWidth()-1)){
				    		block.setType(Material.getMaterial("GLOWSTONE"));
				    	}else {
				    		block.setType(Material.getMaterial(blockName));
				    	}
				    }
				}
			}
			
		}
		else if(drawbridge.getDirection().equalsIgnoreCase("west")){
			//iterating trough the length given to get a long bridge
			for(int i = 0; i < drawbridge.getLength(); i++){
				//iterating through the width given, so we can make really wide bridges
				for(int j = 0; j < drawbridge.getWidth(); j++){
					//Placing the bottom layer
				    block = world.getBlockAt((int)coordinates[0]-i, (int)(coordinates[1])-1, (int)coordinates[2]+j);
				    // West is -x. Here the width runs toward +z.
				    block.setType(Material.getMaterial(blockName));
				    //place the top layer of blocks as AIR (or non-existent blocks, except we put lamps at every 7 blocks in length (and on the end sides))
				    if(j != 0 && j != drawbridge.getWidth()-1){
				    	block = world.getBlockAt((int)coordinates[0]-i, (int)(coordinates[1]), (int)coordinates[2]+j);
				    	block.setType(Material.AIR);
				    	block = world.getBlockAt((int)coordinates[0]-i, (int)(coordinates[1])+1, (int)coordinates[2]+j);
				    	block.setType(Material.AIR);
				    }
				    else {
				    	block = world.getBlockAt((int)coordinates[0]-i, (int)(coordinates[1]), (int)coordinates[2]+j);
				    	if(i%7 == 0 && j==0){
				    		block.setType(Material.getMaterial("GLOWSTONE"));
				    	} else if(i%7 == 0 && j==(drawbridge.getWidth()-1)){
				    		block.setType(Material.getMaterial("GLOWSTONE"));
				    	}else {
				    		block.setType(Material.getMaterial(blockName));
				    	}
				    }
				}
			}
			
		}
	}
	
	//this is called when we delete a bridge. It makes the draw bridge disappear by turning its floor and side blocks into air.
	public void deActivateBridge(DrawBridges drawbridge) {
		double[] coordinates = drawbridge.getCoordinates();
		// Acts on the world that activateBridge built in. Bridges saved before the world was stored
		// were built in the first world the server lists.
		String worldName = drawbridge.getWorld() != null ? drawbridge.getWorld() : this.plugin.getServer().getWorlds().get(0).getName();
		World world = this.plugin.getServer().getWorld(worldName);
		Block block = world.getBlockAt((int)coordinates[0], (int)(coordinates[1]), (int)coordinates[2]);
		// The offsets for each direction must match activateBridge exactly, or deletion clears
		// blocks that the bridge never placed. Cleared blocks become air and nothing that stood
		// there before is restored.
		if(drawbridge.getDirection().equalsIgnoreCase("north")){
			for(int i = 0; i < drawbridge.getLength(); i++){
				for(int j = 0; j < drawbridge.getWidth(); j++){
				    block = world.getBlockAt((int)coordinates[0]+j, (int)(coordinates[1])-1, (int)coordinates[2]-i);
				    block.setType(Material.AIR);
				    // Only the railing columns need clearing at foot level, since activation
				    // already set the inner columns to air.
				    if(j == 0 || j == drawbridge.getWidth()-1){
				    	block = world.getBlockAt((int)coordinates[0]+j, (int)(coordinates[1]), (int)coordinates[2]-i);
				    	block.setType(Material.AIR);
				    }
				}
			}
		}
		else if(drawbridge.getDirection().equalsIgnoreCase("south")){
			for(int i = 0; i < drawbridge.getLength(); i++){
				for(int j = 0; j < drawbridge.getWidth(); j++){
				    block = world.getBlockAt((int)coordinates[0]+j, (int)(coordinates[1])-1, (int)coordinates[2]+i);
				    block.setType(Material.AIR);
				    if(j == 0 || j == drawbridge.getWidth()-1){
				    	block = world.getBlockAt((int)coordinates[0]+j, (int)(coordinates[1]), (int)coordinates[2]+i);
				    	block.setType(Material.AIR);
				    }
				}
			}
		}
		else if(drawbridge.getDirection().equalsIgnoreCase("east")){
			for(int i = 0; i < drawbridge.getLength(); i++){
				for(int j = 0; j < drawbridge.getWidth(); j++){
				    block = world.getBlockAt((int)coordinates[0]+i, (int)(coordinates[1])-1, (int)coordinates[2]-j);
				    block.setType(Material.AIR);
				    if(j == 0 || j == drawbridge.getWidth()-1){
				    	block = world.getBlockAt((int)coordinates[0]+i, (int)(coordinates[1]), (int)coordinates[2]-j);
				    	block.setType(Material.AIR);
				    }
				}
			}
		}
		else if(drawbridge.getDirection().equalsIgnoreCase("west")){
			for(int i = 0; i < drawbridge.getLength(); i++){
				for(int j = 0; j < drawbridge.getWidth(); j++){
				    block = world.getBlockAt((int)coordinates[0]-i, (int)(coordinates[1])-1, (int)coordinates[2]+j);
				    block.setType(Material.AIR);
				    if(j == 0 || j == drawbridge.getWidth()-1){
				    	block = world.getBlockAt((int)coordinates[0]-i, (int)(coordinates[1]), (int)coordinates[2]+j);
				    	block.setType(Material.AIR);
				    }
				}
			}
		}
	}
	
}
