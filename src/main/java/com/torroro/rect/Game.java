/*
 * Runs a timed 10x10 board game in which each tap on a cell goes through click_listener. That
 * listener collects up to four same-colored cells forming rectangle corners, and on the fourth it
 * scores and rerolls every cell inside the rectangle. A Handler runs countDown once per second
 * from the chosen length down to zero, and then gameOver stores any new record and shows the end
 * popup. Back, menu or onPause removes the pending tick and shows a popup whose listener restarts,
 * exits or posts the tick again. Points, timer and selection are shared state, and restart and
 * exchange reset them together.
 */
package com.torroro.rect;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.torroro.rect.utils.Popup;
import com.torroro.rect.utils.PrefManager;
import com.torroro.rect.utils.SoundHandler;

import java.util.ArrayList;

public class Game extends Activity
{
	
	private TextView minuteText;
	private TextView secText;
	private RelativeLayout gamePlace;
	private TextSwitcher pointsText;
	private ImageView exchange;
	
	/**
	 * Indexed [column][row]: the first index sets a cell's left margin and the second its top
	 * margin, matching GameItem x and y.
	 */
	private GameItem[][] items;
	/**
	 * Holds the selected cells in tap order, at most four; it is emptied when a rectangle
	 * completes or a tap breaks the pattern.
	 */
	private ArrayList<GameItem> selectItems;
	
	/**
	 * Remaining time in milliseconds; each countDown tick subtracts SEC before displaying.
	 */
	private long counting;
	/**
	 * Each length carries one extra second because the first tick subtracts a second before
	 * showing, so 4 minutes starts at 241000 and first shows 4:00.
	 */
	private long[] gameTimes = {60000*4+1000, 60000*8+1000, 60000*12+1000, 60000*16+1000}; 
	
	private int SIZE = 10;
	private long GAME_MIN = gameTimes[0];
	private long MIN = 60000;
	private long SEC = 1000;
	
	/**
	 * Points that exchange takes away, with the score floored at zero.
	 */
	private long RELOAD_POINTS = 25;
	
	private int points = 0;
	/**
	 * Cleared by gameOver so the pause menu is not shown over the end popup; restart sets it
	 * again.
	 */
	private boolean isPlaying = true;
	
	/**
	 * Set false on every resume and set true by onExit just before finish, so that onPause leaves
	 * the background music playing.
	 */
	protected boolean continueMusic = true;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.game);
		
		// Only the four strings Home offers select a length; any other value keeps the 4-minute
		// default.
		String gameTime = getIntent().getStringExtra("gameTime");
		if(gameTime.equals("4"))
		{
			GAME_MIN = gameTimes[0];
		} else if(gameTime.equals("8"))
		{
			GAME_MIN = gameTimes[1];
		} else if(gameTime.equals("12"))
		{
			GAME_MIN = gameTimes[2];
		} else if(gameTime.equals("16"))
		{
			GAME_MIN = gameTimes[3];
		}
		
		minuteText = (TextView) findViewById(R.id.minuteText);
		secText = (TextView) findViewById(R.id.secText);
		gamePlace = (RelativeLayout) findViewById(R.id.gamePlace);
		pointsText = (TextSwitcher) findViewById(R.id.pointsText);
		exchange = (ImageView) findViewById(R.id.exchange);

		pointsText.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_up_in));
		pointsText.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_up_out));
		
		pointsText.setText(getPointString(points+""));
		
		minuteText.setText("0");
		secText.setText("00");
		
		// Trims leftover pixels so the board divides evenly: width 1081 gives size 1 and cells of
		// 108, while 1080 has no remainder, subtracts a full 10 and gives 107.
		int size = width % SIZE == 0 ? SIZE : width % SIZE;
		int item_size = (width-size) / SIZE;
		
		selectItems = new ArrayList<GameItem>();
		items = new GameItem[SIZE][];
		for(int i=0; i<SIZE; i++)
		{
			items[i] = new GameItem[SIZE];
		}
		for(int i=0; i<SIZE; i++)
			for(int j=0; j<SIZE; j++)
			{
				
				items[i][j] = new GameItem(this);
				items[i][j].init(this, i, j);
				
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(item_size, item_size);
				params.leftMargin = i * item_size;
				params.topMargin = j * item_size;
				items[i][j].setLayoutParams(params);
				items[i][j].setOnClickListener(click_listener);
				gamePlace.addView(items[i][j]);
			}
		
		counting = GAME_MIN;
		handler = new Handler();
		
		exchange.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				exchange();
			}
		});
		
		// The first tick runs at once and uses up the extra second.
		handler.post(countDown);
	}
	
	/**
	 * Back and menu open the pause menu instead of the default handling; all other keys go to the
	 * superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean back = false;
		if(keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK)
		{
			addPauseMenu();
		} else
		{
			back = super.onKeyDown(keyCode, event);
		}
		
		return back;
	}
	
	/**
	 * Does nothing after game over; otherwise it drops the pending tick, so time stops until the
	 * popup's onResume posts it again.
	 */
	private void addPauseMenu()
	{
		if(isPlaying)
		{
			handler.removeCallbacks(countDown);
			Popup.add(0, this, popupListener, true, false, false);
		}
	}
	
	/**
	 * The best score is stored under "record"; the fifth Popup argument is true only when this
	 * score beats it.
	 */
	private void gameOver()
	{
		isPlaying = false;
		int record = PrefManager.getInstance(this).getInt("record", 0);
		if(points > record)
		{
			PrefManager.getInstance(this).setInt("record", points);
			Popup.add(points, this, popupListener, false, true, false);
		} else
		{
			Popup.add(points, this, popupListener, false, false, false);
		}
	}
	
	/**
	 * Rerolls and unselects every cell, resets score, timer and selection, then starts ticking
	 * again.
	 */
	private void restart()
	{
		isPlaying = true;
		counting = GAME_MIN;
		for(int i=0; i<SIZE; i++)
			for(int j=0; j<SIZE; j++)
			{
				items[i][j].addNewColor();
				items[i][j].setSelected(false);
			}
		points = 0;
		pointsText.setText(getPointString(points+""));
		selectItems.clear();
		handler.post(countDown);
	}
	
	private Popup.PopupListener popupListener = new Popup.PopupListener() {
		
		@Override
		public void onRestart() {
			restart();
		}
		
		@Override
		public void onExit() {
			continueMusic = true;
			finish();
		}
		@Override
		public void onResume() {
			handler.post(countDown);
		}
	};
	
	private Handler handler;
	
	private Runnable countDown = new Runnable() {
		
		@Override
		public void run() {
			counting -= SEC;
			// Splits the remaining milliseconds: 125000 gives min 2 and sec 5, shown as "2" and
			// "05".
			int min = (int) (counting / MIN);
			int sec = (int) ((counting - min * MIN)/SEC);
			minuteText.setText(min+"");
			secText.setText(sec < 10 ? "0"+sec : sec+"");
			// The count reaches zero exactly because it starts on a whole number of seconds and
			// drops by SEC each tick.
			if(counting != 0)
			{
				handler.postDelayed(this, SEC);
			} else
			{
				handler.removeCallbacks(countDown);
				gameOver();
			}
		}
	};
	
	/**
	 * Builds a rectangle from taps in order. The second cell must share a row or column with the
	 * first and the third with the second, all in the same color, and the fourth must close the
	 * shape against the first and third. Any miss clears the whole selection, and taps on cells
	 * that are already selected are ignored.
	 */
	private View.OnClickListener click_listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v)
		{
			GameItem item = (GameItem)v;
			SoundHandler.playSound(Game.this, "katt");
			if(!item.isSelected())
			{
				if(selectItems.size() >= 1)
				{
					if(selectItems.size() == 1)
					{
						if( (selectItems.get(0).x == item.x || selectItems.get(0).y == item.y) && selectItems.get(0).color == item.color)
						{
							item.setSelected(true);
							selectItems.add(item);
						} else
						{
							clearSelects();
						}
					} else if(selectItems.size() == 2)
					{
						if( (selectItems.get(1).x == item.x || selectItems.get(1).y == item.y) && selectItems.get(1).color == item.color)
						{
							item.setSelected(true);
							selectItems.add(item);
						} else
						{
							clearSelects();
						}
					} else if(selectItems.size() == 3)
					{
						// If the fourth tap shares the first cell's column it must share the
						// third's row; otherwise it must share the first's row and the third's
						// column.
						if(selectItems.get(0).x == item.x)
						{
							if(selectItems.get(2).y == item.y && selectItems.get(2).color == item.color)
							{
								item.setSelected(true);
								selectItems.add(item);
								addNewColorToSelects();
							} else clearSelects();
						} else
						{
							if(selectItems.get(0).y == item.y)
							{
								if(selectItems.get(2).x == item.x && selectItems.get(2).color == item.color)
								{
									item.setSelected(true);
									selectItems.add(item);
									addNewColorToSelects();
								} else clearSelects();
							} else clearSelects();
						}
					}
				} else
				{
					item.setSelected(true);
					selectItems.add(item);
				}
			}
		}
	};
	
	private void clearSelects()
	{
		for(GameItem item : selectItems)
		{
			item.setSelected(false);
		}
		selectItems.clear();
	}
	
	/**
	 * Treats the first and third selected cells as opposite corners. Their min and max coordinates
	 * bound the rectangle, and every cell inside, edges included, adds its point value and gets a
	 * new color with the fade. Corners (2,3) and (4,5) clear 9 cells.
	 */
	private void addNewColorToSelects()
	{
		int x1 = selectItems.get(0).x < selectItems.get(2).x ? selectItems.get(0).x : selectItems.get(2).x;
		int x2 = selectItems.get(0).x > selectItems.get(2).x ? selectItems.get(0).x : selectItems.get(2).x;
		int y1 = selectItems.get(0).y < selectItems.get(2).y ? selectItems.get(0).y : selectItems.get(2).y;
		int y2 = selectItems.get(0).y > selectItems.get(2).y ? selectItems.get(0).y : selectItems.get(2).y;
		
		int pointSum = 0;
		
		for(int i=x1; i<x2+1; i++)
			for(int j=y1; j<y2+1; j++)
			{
				pointSum += items[i][j].point;
				items[i][j].addNewColor();
				items[i][j].animToNew();
			}
		
		SoundHandler.playSound(this, "badsel");
		
		points += pointSum;
		pointsText.setText(getPointString(points+""));
		
		selectItems.clear();
	}
	
	private void exchange()
	{
		for(int i=0; i<SIZE; i++)
			for(int j=0; j<SIZE; j++)
			{
				items[i][j].addNewColor();
				items[i][j].setSelected(false);
			}
		// Applies the fixed cost, then clamps at zero so the score never shows negative.
		points -= RELOAD_POINTS;
		if(points < 0) points = 0;
		pointsText.setText(getPointString(points+""));
		selectItems.clear();
	}
	
	/**
	 * Left-pads with zeros to seven characters, so "42" becomes "0000042"; longer strings come
	 * back unchanged.
	 */
	private String getPointString(String point)
	{
		String back = "";
		for(int i=0; i <(7 - point.length()); i++)
		{
			back += "0";
		}
		
		return back + point;
	}

	/**
	 * Leaving the screen also pauses the game, and the music stops unless onExit set
	 * continueMusic.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		addPauseMenu();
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
