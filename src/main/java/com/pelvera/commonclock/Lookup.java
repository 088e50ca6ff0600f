/*
 * Holds date patterns keyed 0 to 10, built on the first getDateFormats call; every later call
 * returns the same map, so any change a caller makes is seen by all callers.
 */
package com.pelvera.commonclock;

import java.util.Hashtable;

public class Lookup {

	private Hashtable<Integer, String> dateFormats;
	
	public Hashtable<Integer, String> getDateFormats() {
		if (dateFormats==null) {
			LoadDateFormats();
		}
		return dateFormats;
	}
	
	private void LoadDateFormats() {
		
		dateFormats = new Hashtable<Integer, String>();
		
		dateFormats.put(0, "dd MMM");
		dateFormats.put(1, "dd MMM yyyy");
		dateFormats.put(2, "MMM dd yyyy");
		dateFormats.put(3, "dd/MMM/yyyy");
		dateFormats.put(4, "MMM/dd/yyyy");
		dateFormats.put(5, "dd-MM-yyyy");
		dateFormats.put(6, "MM-dd-yyyy");
		dateFormats.put(7, "dd MMM yy");
		dateFormats.put(8, "MMM dd yy");
		dateFormats.put(9, "d.M.yyyy");
		dateFormats.put(10, "d. MMM yyyy");
	}

}
