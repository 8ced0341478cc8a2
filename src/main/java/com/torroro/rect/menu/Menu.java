/*
 * Wires the items of an inflated side-menu layout to one click listener and carries out each
 * choice through the MenuHolder activity that created it. The constructor looks up the back,
 * email, rate, apps and share views, so the layout must contain all of them: a missing one leaves
 * a null field and setting its listener fails. Every click, whatever it does, ends by asking the
 * holder to close the menu.
 */
package com.torroro.rect.menu;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torroro.rect.R;

public class Menu {

	private LinearLayout options_back = null;
	
	private TextView options_email = null;
	private TextView options_rate = null;
	private TextView options_apps = null;
	private TextView options_share = null;
	
	private MenuHolder holder = null;
	
	/**
	 * constructor
	 * @param layout
	 * @param holder
	 */
	public Menu(View layout, MenuHolder holder){
		
		this.holder = holder;
		
		options_back = (LinearLayout) layout.findViewById(R.id.options_back);
		options_email = (TextView) layout.findViewById(R.id.options_email);
		options_rate = (TextView) layout.findViewById(R.id.options_rate);
		options_apps = (TextView) layout.findViewById(R.id.options_apps);
		options_share = (TextView) layout.findViewById(R.id.options_share);
		
		options_back.setOnClickListener(click_listener);
		options_email.setOnClickListener(click_listener);
		options_rate.setOnClickListener(click_listener);
		options_apps.setOnClickListener(click_listener);
		options_share.setOnClickListener(click_listener);
	}

	/**
	 * listener
	 */
	private View.OnClickListener click_listener = new View.OnClickListener() {
		
		public void onClick(View v) {
			
			// Branches on the clicked view's id; the back item has no case of its own, so it
			// reaches the default and only closes the menu.
			switch (v.getId()) {
			case R.id.options_email:{
				
				holder.startEmailIntent();
				
				break;
			}
			case R.id.options_rate:{
				
				// Builds a store URI from the running app's package name, so it points at
				// whichever package this code is built into.
				final Uri uri = Uri.parse("market://details?id=" + holder.getContext().getPackageName());   
				final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);   
				// The activity is started from the application context, which is not an activity,
				// so the new-task flag is required.
				goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				// With no store app to handle the URI this throws; the exception is dropped and
				// the menu still closes below.
				try {   
					holder.getApplicationContext().startActivity(goToMarket);   
				} catch (ActivityNotFoundException e) {
					
				}
				break;
			}
			case R.id.options_apps:{
				
				Intent apps = new Intent(Intent.ACTION_VIEW);
				apps.setData(Uri.parse("market://search?q=pub:examplestudio"));
				apps.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					holder.getApplicationContext().startActivity(apps);
				} catch (ActivityNotFoundException e) {
					
				}
				
				break;
			}
			case R.id.options_share:{
				
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + holder.getContext().getPackageName());
				
				try {
					// The chooser lets the user pick the sharing app and is titled with the select
					// string; any failure is swallowed.
					Intent c = Intent.createChooser(sharingIntent, holder.getString(R.string.select));
					c.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					holder.getApplicationContext().startActivity(c);
				} catch (Exception e) {
					
				}	
				
				break;
			}
				
			default:
				break;
			}
			
			holder.closeMenu();
			
		}
	};
}
