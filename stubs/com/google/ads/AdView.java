// Stand-in for the old Google AdMob SDK (not served, and an ad service is not rebuilt): a banner
// that stays the plain placeholder its layout draws; loadAd serves nothing.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
