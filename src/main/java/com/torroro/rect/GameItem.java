/*
 * Represents one board cell: a layout holding a base image painted with a random color and an
 * overlay image shown while the cell is selected or fading after a clear. init must run before the
 * other methods because it creates both images. addNewColor rerolls the color and its point value
 * together.
 */
package com.torroro.rect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class GameItem extends RelativeLayout {
	
	public ImageView normalItem;
	public ImageView selectItem;
	/**
	 * Score for the current color, from 1 to 4, set together with color.
	 */
	public int point;
	/**
	 * Drawable resource id of the current color; Game compares it to decide whether cells match.
	 */
	public int color;
	/**
	 * Grid column and row, set by init.
	 */
	public int x, y;
	public boolean selected = false;
	
	private ObjectAnimator animator;

	public GameItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GameItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GameItem(Context context)
	{
		super(context);
	}
	
	public void setSelected(boolean bool)
	{
		// A fade still running from animToNew would unselect the cell when it ends.
		if(animator != null) animator.cancel();
		// cancel runs the end callback first, so the state set below is the one that remains.
		if(bool)
		{
			selectItem.setVisibility(View.VISIBLE);
			selected = true;
		} else
		{
			selectItem.setVisibility(View.INVISIBLE);
			selected = false;
		}
	}
	
	public boolean isSelected()
	{
		return selected;
	}
	
	public void init(Context context, int _x, int _y)
	{
		x = _x;
		y = _y;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.game_item, null);
		normalItem = (ImageView) item.findViewById(R.id.normalItem);
		selectItem = (ImageView) item.findViewById(R.id.selectItem);
		// The color is assigned before the inflated layout is attached, so the cell never shows
		// without one.
		addNewColor();
		
		addView(item);
	}
	
	public void addNewColor()
	{
		color = getRandomDrawable();
		normalItem.setBackgroundResource(color);
	}
	
	/**
	 * rand runs from 0 to 99: 0-25 is blue worth 1, 26-50 yellow worth 2, 51-75 red worth 3 and
	 * 76-99 green worth 4. point is set here as a side effect.
	 */
	private int getRandomDrawable()
	{
		int rand = (int) (Math.random()*100);
		
		int drawable = R.drawable.item_blue;
		if(rand < 26)
		{
			drawable = R.drawable.item_blue;
			point = 1;
		} else if(rand < 51)
		{
			drawable = R.drawable.item_yellow;
			point = 2;
		} else if(rand < 76)
		{
			drawable = R.drawable.item_red;
			point = 3;
		} else
		{
			drawable = R.drawable.item_green;
			point = 4;
		}
		
		return drawable;
	}
	
	/**
	 * Shows the overlay and fades it out over one second; the end callback restores full alpha so
	 * the next selection shows opaque.
	 */
	public void animToNew()
	{
		selectItem.setVisibility(View.VISIBLE);
		
		animator = ObjectAnimator.ofFloat(selectItem, "alpha", 1.0f, 0.0f);
		animator.setDuration(1000);
		animator.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				selectItem.setAlpha(1.0f);
				selectItem.setVisibility(View.INVISIBLE);
				selected = false;
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		animator.start();
	}
}
