/*
 * Horizontal scroll view that lays the views handed to initViews side by side. Once it has been
 * laid out it asks the MenuScrollViewSizeCallback for each child's size, scrolls to the chosen
 * child and reports the layout pass; MenuHolder then slides between the children with
 * smoothScrollTo.
 */
package com.torroro.rect.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class MenuScrollView extends HorizontalScrollView {

	public MenuScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void initViews(final View[] children, final int scrollToViewIdx, final MenuScrollViewSizeCallback sizeCallback) {
		
		final LinearLayout parent = new LinearLayout(getContext());
		for (View child : children) {
			parent.addView(child);
		}
		addView(parent);
		
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			public void onGlobalLayout() {
				getViewTreeObserver().removeOnGlobalLayoutListener(this);
				
				int[] dims = new int[2];
				int scrollX = 0;
				for (int i = 0; i < children.length; i++) {
					sizeCallback.getViewSize(i, getMeasuredWidth(), getMeasuredHeight(), dims);
					children[i].setLayoutParams(new LinearLayout.LayoutParams(dims[0], dims[1]));
					if (i < scrollToViewIdx) {
						scrollX += dims[0];
					}
				}
				
				final int x = scrollX;
				// The new sizes take effect on the next layout pass, so the scroll waits for it.
				post(new Runnable() {
					public void run() {
						scrollTo(x, 0);
						sizeCallback.onGlobalLayout();
					}
				});
			}
		});
	}
}
