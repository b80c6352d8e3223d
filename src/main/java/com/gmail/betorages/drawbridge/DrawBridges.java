/*
 * Holds one bridge's settings (name, position, size, direction, block name and world), set once by
 * the constructor and afterwards only read through getters, and serializable so that bridges can
 * be saved to disk and read back.
 */
package com.gmail.betorages.drawbridge;

import java.io.Serializable;

public class DrawBridges implements Serializable{
	/**
	 * Java serialization checks this value against the one stored with a saved object, so changing
	 * it stops previously saved bridges from loading.
	 */
	private static final long serialVersionUID = 1L;
	//Instances
	private double[] coordinates;
	private String name;
	private int length, width;
    private String direction, blockID;
    // Null in bridges saved before the world was stored, which were built in the first world.
    private String world;
    
    //Constructor
    public DrawBridges(String name, double[] coordinates, int length, int width, String direction, String blockID, String world) {
    	this.coordinates = coordinates;
    	this.name = name;
    	this.length = length;
    	this.width = width;
    	this.direction = direction;
    	this.blockID = blockID;
    	this.world = world;
    }
    
    //Getters
    public String getName() {
    	return this.name;
    }
    public String getDirection() {
    	return this.direction;
    }
    public int getLength() {
    	return this.length;
    }
    public int getWidth() {
    	return this.width;
    }
    public double[] getCoordinates() {
    	// Returns the stored array itself rather than a copy, so a caller that changes its
    	// elements moves this bridge.
    	return this.coordinates;
    }
    public String getBlockID() {
    	return this.blockID;
    }
    public String getWorld() {
    	return this.world;
    }
}
