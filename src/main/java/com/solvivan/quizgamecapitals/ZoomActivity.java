package com.solvivan.quizgamecapitals;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the picture of the "synth" extra large on its own screen.
 */
public class ZoomActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Synth synth = getIntent().getParcelableExtra("synth");

		ImageView image = new ImageView(this);
		image.setImageResource(getResources().getIdentifier(
				String.format("com.solvivan.quizgamecapitals:drawable/logo%04d", synth.getId()),
				null, null));
		setContentView(image);
	}
}
