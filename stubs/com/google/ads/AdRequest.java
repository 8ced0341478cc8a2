/*
 * Stand-in for the ad SDK: a request for an ad, which fetches nothing.
 */
package com.google.ads;

public class AdRequest {
	
	public enum ErrorCode {
	}
}
