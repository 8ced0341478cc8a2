/*
 * Serves as the main screen: it inflates the home layout into the content area inherited from
 * MenuHolder and routes every button through one click listener. The game length is kept as a
 * string under the "gameTime" preference, shown on the label and passed to Game as an extra. The
 * music and sound toggles flip boolean preferences, and checkSoundIconState keeps their icons in
 * step. continueMusic is cleared on each resume and set before another screen opens, so that
 * onPause leaves the background music running.
 */
package com.torroro.rect;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.torroro.konvex.font.FontableTextView;
import com.torroro.rect.menu.MenuHolder;
import com.torroro.rect.utils.PrefManager;
import com.torroro.rect.utils.SoundHandler;

public class Home extends MenuHolder {
	
	private View center_content;
	private ImageView menu_button;
	private ImageView help_button;
	private ImageView start;
	private FontableTextView gameTime;
	private ImageView popup_music;
	private ImageView popup_sound;
	
	private RelativeLayout ad_layout;
	
	/**
	 * Must match the strings Game checks to pick a length.
	 */
	private String[] times = {"4", "8", "12", "16"};
	
	protected boolean continueMusic = true;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// Runs before any listener can play a sound.
		SoundHandler.init(this);
		
		center_content = inflater.inflate(R.layout.home, null);
		menu_button = (ImageView) center_content.findViewById(R.id.menu_button);
		help_button = (ImageView) center_content.findViewById(R.id.help_button);
		start = (ImageView) center_content.findViewById(R.id.start);
		ad_layout = (RelativeLayout) center_content.findViewById(R.id.ad_layout);
		gameTime = (FontableTextView) center_content.findViewById(R.id.gameTime);
		
		popup_music = (ImageView) center_content.findViewById(R.id.popup_music);
		popup_sound = (ImageView) center_content.findViewById(R.id.popup_sound);
		
		menu_button.setOnClickListener(click_listener);
		help_button.setOnClickListener(click_listener);
		start.setOnClickListener(click_listener);
		gameTime.setOnClickListener(click_listener);
		
		popup_music.setOnClickListener(click_listener);
		popup_sound.setOnClickListener(click_listener);
		
		addContent(center_content);
		init();
		
		// The default "4" matches the one used when a game starts.
		gameTime.setText(PrefManager.getInstance(this).getString("gameTime", "4"));
		
		checkSoundIconState();
		
		// Any exception during ad setup is dropped, so the screen still opens without an ad.
		try
		{
			AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
			ad_layout.addView(adView);
			AdRequest request = new AdRequest();
			adView.loadAd(request);
			
			adView.setAdListener(new AdListener() {
				
				@Override
				public void onReceiveAd(Ad ad)
				{
					// ad_layout is made visible only once an ad has been received.
					ad_layout.setVisibility(View.VISIBLE);
				}
				
				@Override
				public void onPresentScreen(Ad ad)
				{
				}
				
				@Override
				public void onLeaveApplication(Ad ad)
				{
				}
				
				@Override
				public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error)
				{
				}
				
				@Override
				public void onDismissScreen(Ad ad)
				{
				}
			});
		} catch(Exception e)
		{}
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		if(!continueMusic) SoundHandler.stopBackMusic(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		continueMusic = false;
		SoundHandler.startBackMusic(this);
		checkSoundIconState();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Music stops when this screen is destroyed, whatever continueMusic says.
		SoundHandler.stopBackMusic(this);
	}
	
	
	private View.OnClickListener click_listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId())
			{
				case R.id.menu_button:
					SoundHandler.playSound(Home.this, "katt");
					openMenu();
					break;
				case R.id.start:
					SoundHandler.playSound(Home.this, "katt");
					// Set before startActivity so that this screen's onPause keeps the music
					// playing into the game.
					continueMusic = true;
					Intent intent = new Intent(Home.this, Game.class);
					intent.putExtra("gameTime", PrefManager.getInstance(Home.this).getString("gameTime", "4"));
					startActivity(intent);
					break;
				case R.id.gameTime:
					SoundHandler.playSound(Home.this, "katt");
					continueMusic = true;
					
					AlertDialog.Builder builder = new AlertDialog.Builder(Home.this);

					// The tapped entry updates both the label and the preference, and the next
					// start reads the preference.
					builder.setItems(times, new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int item) {
					        gameTime.setText(times[item]);
					        PrefManager.getInstance(Home.this).setString("gameTime", times[item]);
					    }
					});

					AlertDialog alert = builder.create();
					alert.show();
					break;
				case R.id.help_button:
					SoundHandler.playSound(Home.this, "katt");
					continueMusic = true;
					Intent helpIntent = new Intent(Home.this, Help.class);
					startActivity(helpIntent);
					break;
				case R.id.popup_music:
					if(PrefManager.getInstance(Home.this).getBoolean("sound", true))
						SoundHandler.playSound(Home.this, "katt");
					
					// Turning music off stops it now and clears continueMusic, so a later pause
					// also stops it; turning it on starts it and sets continueMusic.
					if(PrefManager.getInstance(Home.this).getBoolean("music", true))
					{
						popup_music.setImageResource(R.drawable.music_off);
						PrefManager.getInstance(Home.this).setBoolean("music", false);
						SoundHandler.stopBackMusic(Home.this);
						continueMusic = false;
					} else
					{
						popup_music.setImageResource(R.drawable.music_on);
						PrefManager.getInstance(Home.this).setBoolean("music", true);
						SoundHandler.startBackMusic(Home.this);
						continueMusic = true;
					}
					break;
				case R.id.popup_sound:
					// The click is checked before the toggle, so turning sound off still clicks
					// and turning it on is silent.
					if(PrefManager.getInstance(Home.this).getBoolean("sound", true))
						SoundHandler.playSound(Home.this, "katt");
					
					if(PrefManager.getInstance(Home.this).getBoolean("sound", true))
					{
						popup_sound.setImageResource(R.drawable.sound_off);
						PrefManager.getInstance(Home.this).setBoolean("sound", false);
					} else
					{
						popup_sound.setImageResource(R.drawable.sound_on);
						PrefManager.getInstance(Home.this).setBoolean("sound", true);
					}
					break;
			}
			
		}
	};
	
	/**
	 * Missing preferences count as on; this runs on create and on each resume so the icons match
	 * the stored values.
	 */
	private void checkSoundIconState()
	{
		if(!PrefManager.getInstance(this).getBoolean("music", true))
			popup_music.setImageResource(R.drawable.music_off);
		else popup_music.setImageResource(R.drawable.music_on);
		
		if(!PrefManager.getInstance(this).getBoolean("sound", true))
			popup_sound.setImageResource(R.drawable.sound_off);
		else popup_sound.setImageResource(R.drawable.sound_on);
	}
}
