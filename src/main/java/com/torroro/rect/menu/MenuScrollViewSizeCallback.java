/*
 * Lets the scroll view ask its owner for each child's size and report layout passes.
 */
package com.torroro.rect.menu;

public interface MenuScrollViewSizeCallback {
	
	public void getViewSize(int idx, int w, int h, int[] dims);
	public void onGlobalLayout();
}
