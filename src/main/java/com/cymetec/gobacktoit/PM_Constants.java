/*
 * Holds a shared tracker id and three mutable static integer switches.
 */
package com.cymetec.gobacktoit;

public class PM_Constants {

	public static final String googletracker = "UA-XXXXXX-X";
	
	public static int adsgone=0;
	public static int adsinfo=0;
	public static int adssetting=0;
}
