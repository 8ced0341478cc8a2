/*
 * Prints log text to standard output while NEED_LOG is set. Each numeric or boolean overload turns
 * its value into a string with String.valueOf and hands it to the matching string form; the tagged
 * forms print the tag, a comma and a space, then the text.
 */
package com.torroro.rect.utils;

public class L {
	
	private static boolean NEED_LOG = true;
	
	public static void l(boolean b){
		l(String.valueOf(b));
	}
	
	public static void l(int num){
		l(String.valueOf(num));
	}
	
	public static void l(long num){
		l(String.valueOf(num));
	}
	
	public static void l(float num){
		l(String.valueOf(num));
	}
	
	public static void l(double num){
		l(String.valueOf(num));
	}
	
	public static void l(String text){
		
		if(NEED_LOG){
			System.out.println(text);
		}
	}
	
	public static void l(String TAG, boolean b){
		l(TAG, String.valueOf(b));
	}
	
	public static void l(String TAG, int num){
		l(TAG, String.valueOf(num));
	}
	
	public static void l(String TAG, long num){
		l(TAG, String.valueOf(num));
	}
	
	public static void l(String TAG, float num){
		l(TAG, String.valueOf(num));
	}
	
	public static void l(String TAG, double num){
		l(TAG, String.valueOf(num));
	}
	
	public static void l(String TAG, String text){
		
		if(NEED_LOG){
			System.out.println(TAG + ", " + text);
		}
	}

}
