/*
 * A TextView that takes its typeface from the app's assets: the customFont attribute, set in the
 * layout or in the view's style, names the font file. Without it the default typeface stays.
 */
package com.torroro.konvex.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torroro.rect.R;

public class FontableTextView extends TextView {

	public FontableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontableTextView);
		String customFont = a.getString(R.styleable.FontableTextView_customFont);
		if (customFont != null) {
			setTypeface(Typeface.createFromAsset(context.getAssets(), customFont));
		}
		a.recycle();
	}
}
