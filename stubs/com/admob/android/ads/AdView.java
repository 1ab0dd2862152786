/*
 * Stand-in for the AdMob SDK's AdView, which no registry serves: the ad service is not reached. Once
 * attached to a window it adds one plain placeholder child, as an arriving ad would.
 */
package com.admob.android.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdView extends RelativeLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		post(new Runnable() {
			public void run() {
				if (getChildCount() == 0) {
					TextView ad = new TextView(getContext());
					ad.setText("Ad");
					ad.setTextColor(Color.WHITE);
					ad.setBackgroundColor(Color.DKGRAY);
					addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				}
			}
		});
	}
}
