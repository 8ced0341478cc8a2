/*
 * Builds and shows the game's end or pause dialog in one static call, reporting the player's
 * choice through a PopupListener. The flags choose its content: pauseMode shows a play button
 * instead of retry and hides the scores, newRecord shows the points as the record and plays a
 * sound, and cancelable sets whether the dialog can be cancelled. The music and sound buttons
 * toggle flags in PrefManager that SoundHandler reads, and the music one also starts or stops the
 * background track at once. The menu, retry and play buttons each call their listener method
 * before dismissing the dialog.
 */
package com.torroro.rect.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.torroro.rect.R;

public class Popup {

	public static void add(int points, final Activity activity, final PopupListener popupListener, boolean pauseMode, boolean newRecord, boolean cancelable) {
		
		final Dialog dialog = new Dialog(activity);
		Window w = dialog.getWindow();
		// The title feature has to be dropped before the content view is set; the empty drawable
		// replaces the window's default background.
		w.requestFeature(Window.FEATURE_NO_TITLE);
		w.setBackgroundDrawableResource(R.drawable.empty);
		dialog.setContentView(R.layout.popup);
		dialog.setCancelable(cancelable);

		final ImageView popup_music = (ImageView) dialog.findViewById(R.id.popup_music);
		final ImageView popup_sound = (ImageView) dialog.findViewById(R.id.popup_sound);
		ImageView popup_menu = (ImageView) dialog.findViewById(R.id.popup_menu);
		ImageView popup_retry = (ImageView) dialog.findViewById(R.id.popup_retry);
		ImageView popup_play = (ImageView) dialog.findViewById(R.id.popup_play);
		TextView popup_text_record = (TextView) dialog.findViewById(R.id.popup_text_record);
		TextView popup_text = (TextView) dialog.findViewById(R.id.popup_text);
		
		if(!newRecord){
			// Without a new record the stored best score, read as 0 when none is saved, is shown
			// beside this round's points.
			popup_text_record.setText("" + PrefManager.getInstance(activity).getInt("record", 0));
			popup_text.setText("" + points);
		}
		else{
			popup_text_record.setText("" + points);
			popup_text.setVisibility(View.GONE);
			
			SoundHandler.playSound(activity, "taps");
		}
		
		// ---------- define play_button mode
		
		if(pauseMode){
			popup_play.setVisibility(View.VISIBLE);
			popup_retry.setVisibility(View.GONE);
			
			popup_text_record.setVisibility(View.GONE);
			popup_text.setVisibility(View.GONE);
		}
		else{
			popup_play.setVisibility(View.GONE);
			popup_retry.setVisibility(View.VISIBLE);
			
			popup_text_record.setVisibility(View.VISIBLE);
			popup_text.setVisibility(newRecord ? View.GONE : View.VISIBLE);
		}
		
		// ---------- define music icon
		
		if(!PrefManager.getInstance(activity).getBoolean("music", true)){
			
			popup_music.setImageResource(R.drawable.music_off);
		}
		
        popup_music.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads the flag with the same default of true as the icon check above, then flips
				// it, swaps the icon and starts or stops the music to match.
				if(PrefManager.getInstance(activity).getBoolean("music", true)){
					PrefManager.getInstance(activity).setBoolean("music", false);
					popup_music.setImageResource(R.drawable.music_off);
					
					SoundHandler.stopBackMusic(activity);
				}
				else{
					PrefManager.getInstance(activity).setBoolean("music", true);
					popup_music.setImageResource(R.drawable.music_on);
					
					SoundHandler.startBackMusic(activity);
				}
			}
		});
        
        // ---------- define sound icon

        if(!PrefManager.getInstance(activity).getBoolean("sound", true)){
			
			popup_sound.setImageResource(R.drawable.sound_off);
		}
		
        popup_sound.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the stored flag and the icon change here; SoundHandler.playSound checks the
				// flag again on each later call.
				if(PrefManager.getInstance(activity).getBoolean("sound", true)){
					PrefManager.getInstance(activity).setBoolean("sound", false);
					
					popup_sound.setImageResource(R.drawable.sound_off);
				}
				else{
					PrefManager.getInstance(activity).setBoolean("sound", true);
					
					popup_sound.setImageResource(R.drawable.sound_on);
				}
			}
		});
        
        // ---------- define buttons
		
        popup_menu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupListener.onExit();
				dialog.dismiss();
			}
		});
        
        popup_retry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupListener.onRestart();
				dialog.dismiss();
			}
		});
        
        popup_play.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupListener.onResume();
				dialog.dismiss();
			}
		});
        
        dialog.show();

	}
	
	public interface PopupListener{
		public void onRestart();
		public void onResume();
		public void onExit();
	}

}
