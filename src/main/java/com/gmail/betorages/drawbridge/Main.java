package com.gmail.betorages.drawbridge;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	/**
	 * Bridges keyed by name. onDisable saves this map, and onEnable replaces it with the saved
	 * copy.
	 */
	private HashMap<String, DrawBridges> drawBridges = new HashMap<String, DrawBridges>();
	private HashMap<String, String> validBlocks = new HashMap<String, String>();
	/**
	 * Parallel to validBlockNames: the ID at index i maps to the name at index i, so an addition
	 * has to go into both arrays at the same position.
	 */
	private String[] validBlockIDs = {"1", "2", "3", "4", "5", "5:1", "5:2", "5:3", "17", "17:1", "17:2", "17:3", "20", "24", "24:1", "24:2", "35", 
			"35:1", "35:2", "35:3", "35:4", "35:5", "35:6", "35:7", "35:8", "35:9", "35:10", "35:11", "35:12", 
			"35:13", "35:14", "35:15", "43", "43:1", "43:2", "43:3", "43:4", "43:5", "43:6", "43:7", "45", "48", "49", "60", 
			"78", "79", "80", "82", "87", "88", "89", "98", "98:1", "98:2", "98:3", "110", "112", "121", "125", 
			"125:1", "125:2", "125:3", "155", "159", "159:1", "159:2", "159:3", "159:4", "159:5", "159:6", "159:7", 
			"159:8", "159:9", "159:10", "159:11", "159:12", "159:13", "159:14", "159:15", "170", "172"};
	private String[] validBlockNames = {"STONE", "GRASS", "DIRT", "COBBLESTONE", "OAK_WOOD_PLANK", "SPRUCE_WOOD_PLANK", "BIRCH_WOOD_PLANK", "JUNGLE_WOOD_PLANK", 
			"OAK_WOOD", "SPRUCE_WOOD", "BIRCH_WOOD", "JUNGLE_WOOD", "GLASS", "SANDSTONE", "CHISELED_SANDSTONE", 
			"SMOOTH_SANDSTONE", "WHITE_WOOL", "ORANGE_WOOL", "MAGENTA_WOOL", "LIGHT_BLUE_WOOL", "YELLOW_WOOL", 
			"LIME_WOOL", "PINK_WOOL", "GRAY_WOOL", "LIGHT_GRAY_WOOL", "CYAN_WOOL", "PURPLE_WOOL", "BLUE_WOOL", 
			"BROWN_WOOL", "GREEN_WOOL", "RED_WOOL", "BLACK_WOOL", "DOUBLE_STONE_SLAB", "DOUBLE_SANDSTONE_SLAB", 
			"DOUBLE_WOODEN_SLAB", "DOUBLE_COBBLESTONE_SLAB", "DOUBLE_BRICK_SLAB", "DOUBLE_STONE_BRICK_SLAB", 
			"DOUBLE_NETHER_BRICK_SLAB", "DOUBLE_QUARTZ_SLAB", "BRICK", "MOSSY_COBBLESTONE", "OBSIDIAN", "SOIL", 
			"SNOW", "ICE", "SNOW_BLOCK", "CLAY", "NETHERRACK", "SOUL_SAND", "GLOWSTONE", "STONE_BRICK", 
			"MOSSY_STONE_BRICK", "CRACKED_STONE_BRICK", "CHISELED_STONE_BRICK", "MYCELIUM", "NETHER_BRICK", 
			"END_STONE", "DOUBLE_OAK_WOOD_SLAB", "DOUBLE_SPRUCE_WOOD_SLAB", "DOUBLE_BIRCH_WOOD_SLAB", "DOUBLE_JUNGLE_WOOD_SLAB", "QUARTZ_BLOCK", "WHITE_STAINED_CLAY", "ORANGE_STAINED_CLAY", "MAGENTA_STAINED_CLAY", "LIGHT_BLUE_STAINED_CLAY",
			"YELLOW_STAINED_CLAY", "LIME_STAINED_CLAY", "PINK_STAINED_CLAY", "GRAY_STAINED_CLAY", "LIGHT_GRAY_STAINED_CLAY", "CYAN_STAINED_CLAY",
			"PURPLE_STAINED_CLAY", "BLUE_STAINED_CLAY", "BROWN_STAINED_CLAY", "GREEN_STAINED_CLAY", "RED_STAINED_CLAY", "BLACK_STAINED_CLAY",
			"HAY_BALE", "HARDENED_CLAY"};
	
	//This turns the ID numbers into String names for the corresponding bukkit material values, so that 
	//users can just type the ID numbers they wish to use. Each ID is mapped to the name at the same
	//position in the array of names.
	public void initializeBlockIDs() {
		// validBlockNames must be at least as long as validBlockIDs, or this throws during
		// onEnable.
		for(int i = 0; i < this.validBlockIDs.length; i++) {
			this.validBlocks.put(this.validBlockIDs[i], this.validBlockNames[i]);
		}
	}
	//when we start the plugin, this method is obviously called
	public void onEnable(){
		getLogger().info("Opening Bridges To The Public.");
		this.getCommand("mbridges").setExecutor(new MainCommandExecutor(this));
		this.initializeBlockIDs();
		try {
			// On any failure other than a missing file the plugin starts with the empty map and no
			// bridges, and the unreadable file is moved aside so that onDisable does not overwrite it.
			this.drawBridges = (HashMap<String, DrawBridges>) SLAPI.load("plugins/MoltenBridges/BridgeLocations.bin");
		} catch (FileNotFoundException e) {
			getLogger().info("File was not found, creating one now.");
			File filelocation = new File("plugins/MoltenBridges");
			File file = new File("plugins/MoltenBridges/BridgeLocations.bin");
			// createNewFile throws if the folder does not exist, so the folders are made first.
			filelocation.mkdirs();
			try {
				file.createNewFile();
			} catch (Exception f) {
				f.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
			new File("plugins/MoltenBridges/BridgeLocations.bin").renameTo(new File("plugins/MoltenBridges/BridgeLocations.bin.unreadable"));
			getLogger().warning("Could not read the saved bridges, the file was kept as BridgeLocations.bin.unreadable.");
		}
		getLogger().info("Bridges Opened.");
	}
	//when we end the plugin, this method is called and saves the bridges to disk
	public void onDisable(){
		getLogger().info("Closing Bridges To The Public.");
		try {
			// Bridges are written to disk only here, so the file holds the map as it was the last
			// time the plugin was disabled.
			SLAPI.save(drawBridges, "plugins/MoltenBridges/BridgeLocations.bin");
		} catch (Exception e) {
			e.printStackTrace();
		}
		getLogger().info("Bridges Closed, Get The Hell Out!");
	}
	 /**
	  * Returns the live map, so changes made through it also change what gets saved.
	  */
	 public HashMap<String, DrawBridges> getDrawBridges() {
		 return this.drawBridges;
	 }
	 public HashMap<String, String> getValidBlocks() {
		 return this.validBlocks;
	 }
	 public String[] getValidBlockIDs() {
		 return this.validBlockIDs;
	 }
	 public DrawBridges getDrawBridge(String name) {
		return this.drawBridges.get(name);
	 }
	 /**
	  * put replaces any bridge with the same name. create checks for an existing name before
	  * calling this.
	  */
	 public void addDrawBridge(String name, DrawBridges drawBridge) {
		 this.drawBridges.put(name, drawBridge);
	 }
	 public void removeDrawBridge(String name) {
		 this.drawBridges.remove(name);
	 }
}
