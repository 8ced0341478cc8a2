/*
 * Shows the help layout with a back button that plays a click when the "sound" preference is on
 * and then closes the screen. continueMusic is set before finish, so music carries on across that
 * exit but stops when the app is left any other way.
 */
package com.torroro.rect;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.torroro.rect.utils.PrefManager;
import com.torroro.rect.utils.SoundHandler;

public class Help extends Activity
{

	private ImageView back_button;
	
	protected boolean continueMusic = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		
		back_button = (ImageView) findViewById(R.id.back_button); 
		back_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				if(PrefManager.getInstance(Help.this).getBoolean("sound", true))
					SoundHandler.playSound(Help.this, "katt");
				continueMusic = true;
				finish();
			}
		});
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
	}
}
