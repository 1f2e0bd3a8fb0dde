/*
 * Builds a WebView in code as the whole screen and loads the URL passed in the intent's linkWiki
 * extra.
 */
package com.solvivan.quizgamecapitals;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page of the "linkWiki" extra.
 */
public class WebViewInfo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("linkWiki"));
	}
}
