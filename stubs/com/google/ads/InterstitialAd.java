// Stand-in for the old Google AdMob SDK (not served, and an ad service is not rebuilt): a
// full-screen ad. loadAd answers later, on the main looper, with onReceiveAd; show shows nothing
// until then, after that a plain full-screen dialog with the word "Ad" that back closes.
package com.google.ads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class InterstitialAd implements Ad {
	private final Activity activity;
	private AdListener listener;
	private boolean loaded = false;

	public InterstitialAd(Activity activity, String adUnitId) {
		this.activity = activity;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loaded = true;
				if (listener != null) {
					listener.onReceiveAd(InterstitialAd.this);
				}
			}
		});
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		TextView text = new TextView(activity);
		text.setText("Ad");
		dialog.setContentView(text);
		dialog.show();
	}
}
