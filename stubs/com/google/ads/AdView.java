/*
 * Stand-in for the ad SDK: a placeholder banner, a solid bar with the word "Ad". loadAd fetches
 * nothing; once the caller's current work is done it tells the listener, if one is set, that an
 * ad arrived.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
	
	private AdListener listener;
	
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.DKGRAY);
	}
	
	public void loadAd(AdRequest request) {
		post(new Runnable() {
			public void run() {
				if (listener != null) listener.onReceiveAd(AdView.this);
			}
		});
	}
	
	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}
}
