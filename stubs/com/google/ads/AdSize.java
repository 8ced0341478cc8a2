/*
 * Stand-in for the ad SDK: the banner size.
 */
package com.google.ads;

public class AdSize {
	
	public static final AdSize BANNER = new AdSize();
}
