/*
 * Builds a short time string: in 12-hour mode, hours 13–23 drop 12 and a "}" marks PM or "{" marks
 * AM, e.g. 15 and 7 give "3:07}". Minutes are zero-padded but hours are not, and hour 0 stays 0.
 */
package com.pelvera.commonclock;

public class Formatter {

	public static String FormatDate(int hour, int minute, Boolean hour24) {
		
		int newHour;

		String hrs;
		String mins;
		String returnString;
		
		newHour = hour;
		
		if (hour24==false) {
			if (hour>12) {
				newHour = hour - 12;						
			}
		}
		
		hrs = String.valueOf(newHour);
		
   	
		if (minute < 10) {
			mins = "0" + String.valueOf(minute);
		} else {
			mins = String.valueOf(minute);
		}

		if (hour24==false) {			
			if (hour>=12) {
				returnString = hrs + ":" + mins + "}";
			}
			else {
				returnString = hrs + ":" + mins + "{";
			}			
		}
		else {
			returnString = hrs + ":" + mins;
		}
		return returnString;
	}

}
