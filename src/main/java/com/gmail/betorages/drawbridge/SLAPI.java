/*
 * Stores one serializable object in a file and reads it back, each call opening and closing its
 * own stream.
 */
package com.gmail.betorages.drawbridge;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

//Saves and loads the bridge map with Java serialization.
public class SLAPI {
	public static void save(Object object, String path) throws Exception {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
			out.writeObject(object);
		}
	}
	//throws FileNotFoundException when there is no file at path yet
	public static Object load(String path) throws Exception {
		// The stream header is read in this constructor, so a file that save did not write fails
		// here with StreamCorruptedException before readObject runs.
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
			return in.readObject();
		}
	}
}
