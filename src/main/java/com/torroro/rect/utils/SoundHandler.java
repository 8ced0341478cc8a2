/*
 * Plays the game's audio through static state: one looping background track in a MediaPlayer and
 * four short effects in a SoundPool. Both paths first check the music or sound flag in PrefManager
 * and scale volume to the device's current music-stream level. init must run before playSound or
 * kill, since both use the pool it creates.
 */
package com.torroro.rect.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.torroro.rect.R;

public class SoundHandler {

	// music background 
	
	private static MediaPlayer music = null;
	
	public static void startBackMusic(Context context){
		
		if(PrefManager.getInstance(context).getBoolean("music", true)){
			
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Ratio of the current to the maximum music volume, from 0 to 1: at level 7 of 15 the
			// track plays at about 0.47.
			float volume = actualVolume / maxVolume;
			
			// Only one player exists at a time; a repeat call while one is held does nothing, and
			// stopBackMusic nulls it so the next call creates a fresh one.
			if(music == null){
				try{
					music = MediaPlayer.create(context, R.raw.bgsound);
					music.setLooping(true);
					music.setVolume(volume, volume);
					music.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						
						@Override
						public void onPrepared(MediaPlayer mp) {
							music.start();
						}
					});
					music.setOnErrorListener(new MediaPlayer.OnErrorListener() {
						
						@Override
						public boolean onError(MediaPlayer mp, int what, int extra) {
							return false;
						}
					});
				}
				catch(Exception e){
					
				}
			}
		}
	}
	
	public static void stopBackMusic(Context context){
		
		if(music != null){
			if(music.isPlaying()){
				music.stop();
			}
			music.release();
			music = null;
		}
	}
	
	// incident
	
	private static SoundPool soundPool;
	
	private static int badsel;
	private static int hide;
	private static int katt;
	private static int taps;
	
	public static void init(Context context) {
		// Up to ten effects can play at once on the music stream.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		
		/** Add ids to the pool **/
		badsel = soundPool.load(context,
				R.raw.badsel, 1);
		hide = soundPool.load(context,
				R.raw.hide, 1);
		katt = soundPool.load(context,
				R.raw.katt, 1);
		taps = soundPool.load(context,
				R.raw.taps, 1);
	}

	public static void kill() {
		soundPool.release();
	}

	public static void playSound(Context context, String soundName) {

		if (PrefManager.getInstance(context).getBoolean("sound", true)) {

			AudioManager audioManager = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
			
			float actualVolume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			float maxVolume = audioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			float volume = actualVolume / maxVolume;

			// Picks the loaded id by name, so a name other than these four plays nothing; each
			// play uses priority 1, no looping and normal rate.
			if (soundName.equals("badsel"))
				soundPool.play(badsel, volume, volume, 1, 0, 1f);

			else if (soundName.equals("hide"))
				soundPool.play(hide, volume, volume, 1, 0, 1f);

			else if (soundName.equals("katt"))
				soundPool.play(katt, volume, volume, 1, 0, 1f);

			else if (soundName.equals("taps"))
				soundPool.play(taps, volume, volume, 1, 0, 1f);
		}
	}

}
