/*
 * Base activity that hosts a sliding side menu beside the app's own content inside a
 * MenuScrollView. onCreate inflates the holder and menu layouts, creates an empty frame for
 * content and builds the Menu, which calls back into startEmailIntent, getContext and closeMenu.
 * Subclasses add their views with addContent and then call init, which hands the frame and the
 * menu to the scroll view. openMenu and closeMenu slide between the two by scrolling and track the
 * state in menuOut, which the back key also reads.
 */
package com.torroro.rect.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.torroro.rect.R;

public class MenuHolder extends FragmentActivity {
	
	protected MenuScrollView scrollView = null;
	private View left_menu = null;
	protected Menu leftmenu = null;
	private FrameLayout center_frame = null;
	
	/**
	 * True while the menu is scrolled into view; openMenu flips it and closeMenu clears it.
	 */
	private boolean menuOut = false;
	/**
	 * A fifth of the screen width in pixels, set in onCreate; on a 1080-pixel-wide display it is
	 * 216.
	 */
	private int sw;
	
	protected LayoutInflater inflater = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// The no-title feature has to be requested before any content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		inflater = LayoutInflater.from(this);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.menuholder, null);
		scrollView = (MenuScrollView) layout.findViewById(R.id.scroll);
		setContentView(layout);
		
		left_menu = inflater.inflate(R.layout.menu, null);
        center_frame = new FrameLayout(getApplicationContext());
        
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        sw = (int) (dm.widthPixels * 0.2f);
        
        // menu init
        leftmenu = new Menu(left_menu, this);
	}

		
	public Context getContext(){
		return getApplicationContext();
	}
	
	public void startEmailIntent(){
		
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ "support@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "rect");
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);    				
		startActivity(Intent.createChooser(emailIntent, ""));
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        
        if (keyCode == KeyEvent.KEYCODE_MENU) { 
        	openMenu();
            consumed = false;
        }
        else if (keyCode == KeyEvent.KEYCODE_BACK) {
        	
        	if(menuOut){
        		closeMenu();
        	}
        	else{
        		// With the menu closed, back ends the whole process rather than just finishing the
        		// activity.
        		android.os.Process.killProcess(android.os.Process.myPid());
        	}
            consumed = true;
        }
        else {
        	consumed = super.onKeyDown(keyCode, event);
        }

        return consumed;
    }
	
	private MenuScrollViewSizeCallback leftmenu_callback = new MenuScrollViewSizeCallback() {
		
		public void onGlobalLayout() {}
		
		// Reports each child's size as the given width and height, except the menu at index 1,
		// which is narrowed by sw: on a 1080-pixel screen it is reported 864 wide.
		public void getViewSize(int idx, int w, int h, int[] dims) {
			
			dims[0] = w;
			dims[1] = h;

			if (idx == 1) {
				dims[0] = w - sw;
			}
		}
	};
	
	public void addContent(View v){
		center_frame.addView(v);
	}
	
	//must call when contents added
	public void init(){
		// Order matters: the callback treats index 1 as the menu, so the content frame must stay
		// at index 0.
		View[] children = new View[] { center_frame, left_menu };

        scrollView.initViews(children, 0, leftmenu_callback);
	}
	
	public void openMenu(){
		
		// Hides any open soft keyboard before the menu slides.
		InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    mgr.hideSoftInputFromWindow(scrollView.getApplicationWindowToken(), 0);
	    left_menu.setVisibility(View.VISIBLE);
	    
        int menuWidth = left_menu.getMeasuredWidth();
        
        // Scrolling by the menu's measured width reveals it and scrolling back to 0 hides it, so
        // two calls in a row return to the content.
        if(!menuOut){
        	scrollView.smoothScrollTo(menuWidth, 0);
        }
        else{
        	scrollView.smoothScrollTo(0, 0);
        }

        menuOut = !menuOut;
	}
	
	public void closeMenu(){
		
		// The flip only runs while menuOut is true, so it always leaves the flag false; the
		// scroll back to 0 happens either way.
		if(menuOut){
			menuOut = !menuOut;
		}
        scrollView.smoothScrollTo(0, 0);
	}
}
