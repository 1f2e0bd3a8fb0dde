/*
 * Shows one quiz item, a Synth passed in the launching Intent under "synth", lets the player type
 * a guess, and records the outcome in UserDatabase. onCreate wires up the image, the hints button
 * and the check button. The check listener validates the text, updates the Synth's guessed and
 * perfect flags, and stores the tries and the guess. It then calls getPercentFromLevel and
 * setViewIfGuessed, which locks the form and shows the score once the item is guessed. The inner
 * HintsDialog reveals hints one at a time from the Synth's hints JSON. It stores each use and
 * writes the count back to the same Synth, so onRefreshButton can relabel the hints button.
 */
package com.solvivan.quizgamecapitals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GuessActivity extends Activity implements AdListener  {
	/**
	 * Player for the correct and wrong sounds; the previous player is released before each new
	 * create, so only one is held at a time.
	 */
	private MediaPlayer mp;
	/**
	 * Counts wrong checks made in this activity instance and starts at 0 each time the activity is
	 * created, so a perfect guess means correct on the first check since then; at 2 or more the
	 * hints button animates.
	 */
	private int triesCount = 0;
	/**
	 * Shared by the check listener, setViewIfGuessed, HintsDialog and the ad callback, and changed
	 * in place (guessed flags, hint count).
	 */
	private Synth synth;
	private Button hintsButton;
	protected AdView adView;
	private InterstitialAd interstitial;


	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logos);

		Intent mIntent = getIntent();
		// Every later step dereferences synth, so the launching Intent must carry this extra.
		this.synth = mIntent.getParcelableExtra("synth");

		// ad banner
		this.adView = (AdView) this.findViewById(R.id.ad);
		this.adView.loadAd(new AdRequest());
		
		// interistial ad
		this.interstitial = new InterstitialAd(this,
				ConstantsData.INTERSTITIAL_APPID);
		AdRequest adRequest = new AdRequest();
		interstitial.loadAd(adRequest);
		// The listener is this activity, so onReceiveAd decides whether to show the interstitial
		// once it has loaded.
		interstitial.setAdListener(this);

		TextView completeLogoName = (TextView) findViewById(R.id.completeLogoName);
		completeLogoName.setText(this.synth.getMaker());
		
		// When an already guessed item is reopened, the field shows the same hint3 text that the
		// check button writes on success, and it is locked against editing.
		if (this.synth.getMakerGuessed()) {
			EditText maker = (EditText) findViewById(R.id.maker);
			try {
				maker.setText(getHint3FromJson(this.synth)); 
			} catch (JSONException e) {
				e.printStackTrace();
			}
			maker.setEnabled(false);
			maker.setKeyListener(null);
		}
		
		String brand_name;
		int brand_id;

		ImageView image = (ImageView) findViewById(R.id.imageBrand);

		DisplayMetrics metrics = getResources().getDisplayMetrics();

		// xhdpi
		if (metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
			// The resource name is the id padded with zeros to four digits, e.g. id 7 gives
			// "logo0007"; on xhdpi it is read from res/raw and decoded as a bitmap, otherwise the
			// drawable of the same name is used.
			brand_name = String.format("logo%04d", this.synth.getId());

			brand_id = getResources().getIdentifier(
					"com.solvivan.quizgamecapitals:raw/" + brand_name, null,
					null);
			
			
			InputStream stream = getResources().openRawResource(brand_id);
			image.setImageBitmap(BitmapFactory.decodeStream(stream));
			try {
				// The bitmap is already decoded at this point, so the stream is no longer needed.
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else {
			brand_name = String.format("logo%04d", this.synth.getId());

			brand_id = getResources().getIdentifier(
					"com.solvivan.quizgamecapitals:drawable/" + brand_name,
					null, null);

			image.setImageResource(brand_id);
		}
		
		// open zoomed image
		image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClassName("com.solvivan.quizgamecapitals",
						"com.solvivan.quizgamecapitals.ZoomActivity");
				intent.putExtra("synth", synth);
				startActivity(intent);
			}
		});

		hintsButton = (Button) findViewById(R.id.hintsButton);
		// The label shows the stored count minus one, e.g. a count of 4 reads "3 hints";
		// onRefreshButton rebuilds the same text after the hints dialog stops.
		hintsButton.setText(Integer.toString(this.synth.getHintsCount() - 1)
				+ " hints");
		
		hintsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The dialog reads and updates this.synth directly, so its changes are visible
				// here after it stops.
				HintsDialog dialog = new HintsDialog(GuessActivity.this);
				dialog.setTitle("Hints");
				dialog.show();
			}
		});

		Button check = (Button) findViewById(R.id.check);
		check.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Synth synth = GuessActivity.this.synth;
				EditText maker = (EditText) findViewById(R.id.maker);

				// Input is trimmed and lowercased before validateMaker, so case and surrounding
				// spaces do not affect the check.
				String check_maker = maker.getText().toString().trim()
						.toLowerCase();
				boolean makerTrue = false;

				UserDatabase user_database = new UserDatabase(
						getApplicationContext());

				try {
					// Opening for writing here fails fast with an Error instead of letting the
					// later store calls run against an unopened database.
					user_database.getWritableDatabase();
				} catch (SQLException e) {
					throw new Error("Unable to open database");
				}
				
				
				if (synth.validateMaker(check_maker)) {
					maker.setError(null);
					maker.clearFocus();
					

					try {
						maker.setText(getHint3FromJson(synth)); 
					} catch (JSONException e) {
						e.printStackTrace();
					}
					maker.setEnabled(false);
					maker.setKeyListener(null);

					synth.setMakerGuessed(true);
					makerTrue = true;
					
					if(synth.getSoundOn()) {
						if (mp != null) {
							mp.release();
						}
						mp = MediaPlayer.create(getApplicationContext(),
								R.raw.correct);
						mp.start();

					}
					
					
					//if no tries that means perfect guess
					
					if(triesCount == 0) {
						// The guess is recorded as perfect only when no wrong check came before it
						// in the current activity instance.
						synth.setPerfectGuess(true);
						user_database.storePerfectGuess("default");
					}

				} else {
					// Each wrong check counts as one try, both in this counter and in storeTries
					// below.
					triesCount++;

					ForegroundColorSpan error_span = new ForegroundColorSpan(
							getResources().getColor(R.color.red));
					SpannableStringBuilder error_text = new SpannableStringBuilder(
							"WRONG");

					error_text.setSpan(error_span, 0, error_text.length(), 0);

					maker.setError(error_text);
					
					synth.setMakerGuessed(false);
					maker.startAnimation(AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.vibrate));
					showToastIsWrong();
					
					if(synth.getSoundOn()) {
						if (mp != null) {
							mp.release();
						}
						mp = MediaPlayer.create(getApplicationContext(),
								R.raw.wrong);
						mp.start();
					}
					
					user_database.storeTries("default");

				}

				// This runs after both outcomes, so from the second wrong try onward every check,
				// even a correct one, animates the hints button.
				if (triesCount >= 2) {
					hintsButton.startAnimation(AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.rot));
				}

				if (makerTrue) {
					// when correct answer
					// hide keyboard
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(maker.getWindowToken(), 0);
				}

				// The guess is stored whatever the outcome, so the Synth's guessed flag is written
				// whether it just became true or false; the database is closed before the two
				// helpers open their own connections.
				user_database.storeGuess("default", synth);
				user_database.close();

				getPercentFromLevel();
				// After a correct guess this removes the check listener, so no further checks run
				// for this item.
				setViewIfGuessed();

			}
		});

		setViewIfGuessed();
		
		// The interstitial is tried for every eighth id, e.g. ids 8 and 16 but not 9; show is
		// called here and again from onReceiveAd once the ad has loaded.
		if (this.synth.getId() % 8 == 0) {
			interstitial.show();

		}
	}
	
	@Override
	public void onReceiveAd(Ad ad) {
		// Same id rule as in onCreate; only the interstitial, not the banner, leads to a show.
		if (this.synth.getId() % 8 == 0) {
			if (ad == interstitial) {
				interstitial.show();
			}
		}
	
	}

	@Override
	public void onDismissScreen(Ad arg0) {
		
	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
		
	}

	@Override
	public void onLeaveApplication(Ad arg0) {
		
	}

	@Override
	public void onPresentScreen(Ad arg0) {
		
	}

	private void showToastIsWrong() {
		Toast.makeText(GuessActivity.this, "Try again!",
				Toast.LENGTH_SHORT).show();

	}

	/**
	 * Recomputes how far the Synth's level is complete, using the level's items from Database and
	 * the user's progress, and shows a toast when the percentage is 50 or above.
	 */
	private void getPercentFromLevel() {
		Database catId_database = new Database(getApplicationContext());

		try {
			catId_database.getWritableDatabase();
		} catch (SQLException e) {
			throw new Error("Unable to open database");
		}

		/* Logos for category get percentage from level */

		UserDatabase user_database = new UserDatabase(getApplicationContext());

		try {
			user_database.getWritableDatabase();
		} catch (SQLException e) {
			throw new Error("Unable to open database");
		}

		List<Synth> dbLevel = catId_database.getLevel(this.synth.levelNumber);
		// The level list is all that is read from this database, so it is closed before the
		// percentage is computed.
		catId_database.close();

		int levelPercentage = user_database.getLevelCompletionPercentage(
				"default", dbLevel);

		user_database.close();

		// open next level
		if (levelPercentage >= 50) {
			Toast.makeText(GuessActivity.this, "next level unlocked!!!",
					Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * Applies the guessed or not-guessed layout from synth.getMakerGuessed(); it is called once
	 * from onCreate and again after every check.
	 */
	private void setViewIfGuessed()
	{
		Button check = (Button) findViewById(R.id.check);
		TextView guessed = (TextView) findViewById(R.id.guessed);
		TextView view = (TextView) findViewById(R.id.completeLogoName);
		LinearLayout links = (LinearLayout) findViewById(R.id.links);
		LinearLayout border_bottom = (LinearLayout) findViewById(R.id.editWinLogo);

		final ImageView link_wikipedia = (ImageView) findViewById(R.id.link_wikipedia);
		Button closebutton = (Button) findViewById(R.id.closebutton);

		if (this.synth.getMakerGuessed()) {

			// if winning stop checking button
			check.setEnabled(false);
			check.setClickable(false);
			// The listener is removed as well as the button disabled, so no more guesses are
			// stored for this item.
			check.setOnClickListener(null);

			UserDatabase user_database = new UserDatabase(
 					getApplicationContext());

 			try {
 				user_database.getWritableDatabase();
 			} catch (SQLException e) {
 				throw new Error("Unable to open database");
 			}

 			int score = user_database.getSynthScore("default", this.synth);

 			int full_score = user_database.calculateSynthScore("default",
 					this.synth, 1, 1);
			
 			// Float division, e.g. score 3 of a full 6 gives 0.5, which falls to the last branch
 			// because the middle one needs more than 0.5.
 			float ratio = score / (float) full_score;

 			guessed.setVisibility(View.VISIBLE);

 			if (score == full_score) {
 				guessed.setText("Points: " + Integer.toString(score));
 			} else if (ratio > 0.5) {
 				guessed.setText("Points: " + Integer.toString(score));
 			} else {
 				guessed.setText("Points: " + Integer.toString(score));
 			}

 			user_database.close();
			

			closebutton.setVisibility(View.VISIBLE);
			closebutton.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					
					GuessActivity.this.finish();
					
				}
			});
			
			links.setVisibility(View.VISIBLE);
			border_bottom.setVisibility(View.VISIBLE);

			// The link icon is shown only for a non-null, non-empty link; otherwise it is GONE and
			// takes no space.
			if (this.synth.getLinkWikipedia() != null && this.synth.getLinkWikipedia().length() > 0) {
				link_wikipedia.setVisibility(View.VISIBLE);

				link_wikipedia.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						Intent i = new Intent();
						i.setClassName("com.solvivan.quizgamecapitals",

								"com.solvivan.quizgamecapitals.WebViewInfo");

						i.putExtra("linkWiki", GuessActivity.this.synth.getLinkWikipedia());
						startActivity(i);

					}
				});
			} else {
				link_wikipedia.setVisibility(View.GONE);
			}
		} else {
			// when not properly guessed hide guessed textview
			guessed.setVisibility(View.GONE);
			border_bottom.setVisibility(View.GONE);
		}
	}

	/**
	 * Called from HintsDialog.onStop, so the label follows the count the dialog wrote back to
	 * synth.
	 */
	public void onRefreshButton() {
		hintsButton.setText(Integer.toString(this.synth.getHintsCount() - 1)
				+ " hints");
	}

	/**
	 * Reveals hints one per click. It uses the Synth's count, where 4 means no hints used and 1
	 * means all three used. The reveal button's tag holds the parsed HintsObject, and each click
	 * changes it in place so the next click sees the new count.
	 */
	class HintsDialog extends Dialog {
		private Button showHints;
		public String hintsJsonStr;
		private UserDatabase user;
		private Context mContext = null;

		public HintsDialog(Context context) {
			super(context);
			mContext = context;

		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			setContentView(R.layout.activity_hints_dialog);

			// The hints are read from the Synth when the dialog is created; setHintsJSONStr
			// changes only this field.
			hintsJsonStr = GuessActivity.this.synth.getHintsJSONStr();

			// Kept open for the dialog's whole lifetime and closed in onStop, since any click may
			// store counts.
			user = new UserDatabase(getApplicationContext());

			try {
				user.getWritableDatabase();
			} catch (SQLException e) {
				throw new Error("Unable to open database");
			}

			TextView hint1_p = (TextView) findViewById(R.id.hint1);
			TextView hint2_p = (TextView) findViewById(R.id.hint2);
			TextView hint3_p = (TextView) findViewById(R.id.hint3);
			TextView hintsCountTop = (TextView) findViewById(R.id.hintsCount);

			showHints = (Button) findViewById(R.id.hintButton);

			HintsObject hintsObject = null;

			try {
				hintsObject = parseHintsJsonString();
			} catch (JSONException e) {

				e.printStackTrace();
			}

			// show the hints already used
			hintsCountTop.setText("total hints: "
					+ Integer.toString(hintsObject.hintsCount - 1));

			// Restores the hints already revealed: count 3 shows hint1, 2 shows hint1 and hint2, 1
			// shows all three, and 4 shows none.
			if (hintsObject.hintsCount == 3) {
				hint1_p.setText("Hint 1: " + hintsObject.hint1);
			} else if (hintsObject.hintsCount == 2) {
				hint1_p.setText("Hint 1: " + hintsObject.hint1);
				hint2_p.setText("Hint 2: " + hintsObject.hint2);
			} else if (hintsObject.hintsCount == 1) {
				hint1_p.setText("Hint 1: " + hintsObject.hint1);
				hint2_p.setText("Hint 2: " + hintsObject.hint2);
				hint3_p.setText("Hint 3: " + hintsObject.hint3);
			}

			// The label is the count minus one, e.g. count 4 gives "Show Hint 3".
			showHints.setText("Show Hint "
					+ Integer.toString(hintsObject.hintsCount - 1));
			showHints.setTag(hintsObject);

			showHints.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {

					HintsObject hoin = (HintsObject) v.getTag();

					TextView tv = (TextView) findViewById(R.id.hintsCount);

					TextView hint1 = (TextView) findViewById(R.id.hint1);
					TextView hint2 = (TextView) findViewById(R.id.hint2);
					TextView hint3 = (TextView) findViewById(R.id.hint3);

					// The checks are separate ifs, but the decrement comes at the end, so only the
					// branch matching the count at click time runs. Trace: 4 shows hint1 and "Show
					// Hint 2", 3 shows hint2 and "Show Hint 1", 2 shows hint3 and "Close", and 1
					// dismisses.
					if (hoin.hintsCount == 4) {
						hint1.setText("Hint 1: " + hoin.hint1);
						tv.setText("total hints: 2");

						Integer step = hoin.hintsCount - 2;
						setButtonText(step);

					}
					if (hoin.hintsCount == 3) {
						hint2.setText("Hint 2: " + hoin.hint2);
						tv.setText("total hints: 1");

						Integer step = hoin.hintsCount - 2;
						setButtonText(step);

					}
					if (hoin.hintsCount == 2) {
						hint3.setText("Hint 3: " + hoin.hint3);
						tv.setText("total hints: 0");

						Integer step = hoin.hintsCount - 2;
						setButtonText(step);

					}

					if (hoin.hintsCount == 1) {
						// no hints left, `Close` pushed
						dismiss();

					}

					// update only when hintsCount > 1 (not decrementing down to
					// zero)
					if (hoin.hintsCount > 1) {
						// Each reveal lowers the count by one, stores it under the item's id,
						// records one used hint for the user and syncs the Synth; pressing Close
						// at count 1 stores nothing.
						hoin.hintsCount--;

						user.storeHintsCount(GuessActivity.this.synth.getId(),
								hoin.hintsCount);
						
						user.storeUsedHints("default");

						// write the count back to the synth
						GuessActivity.this.synth.setHintsCount(hoin.hintsCount);
						Log.d("hoin.hintsCount", "Count: " + hoin.hintsCount);
					}

				}
			});
		}

		/**
		 * Shows the remaining count, e.g. 1 gives "Show Hint 1"; at 0 the label becomes "Close",
		 * which matches the click that dismisses.
		 */
		private void setButtonText(Integer count) {
			showHints.setText("Show Hint " + count.toString());

			if (count == 0) {
				showHints.setText("Close");
			}

		}

		public void setHintsJSONStr(String str) {
			this.hintsJsonStr = str;
		}

		/**
		 * Builds the HintsObject from the three hint keys plus the Synth's current count; a
		 * missing key gives null because that exception is caught here, while malformed JSON is
		 * thrown to the caller.
		 */
		private HintsObject parseHintsJsonString() throws JSONException {
			int hiCount = GuessActivity.this.synth.getHintsCount();

			JSONObject obj = new JSONObject(hintsJsonStr);

			HintsObject hintsObject = null;

			try {
				hintsObject = new HintsObject(obj.getString("hint1"),
						obj.getString("hint2"), obj.getString("hint3"), hiCount);

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// returns class parsed hints
			return hintsObject;
		}

		@Override
		protected void onStop() {
			super.onStop();
			// Pairs with the open in onCreate; a dismissed dialog goes through onStop, so the
			// connection is closed on every close.
			user.close();
			// refresh hints button when the dialog closes
			GuessActivity.this.onRefreshButton();
		}

	}

	/**
	 * Returns the hint3 value, or null when the JSON can't be parsed or lacks hint3, because the
	 * exception is caught and printed here rather than thrown.
	 */
	public String getHint3FromJson(Synth s) throws JSONException {

		String hintsJsonStr = s.getHintsJSONStr();

		JSONObject obj;
		String hint3 = null;

		try {
			obj = new JSONObject(hintsJsonStr);
			hint3 = obj.getString("hint3");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return hint3;

	}

	/**
	 * Holds the parsed hints plus the count HintsDialog works from; the count defaults to 4, but
	 * the constructor always overwrites it.
	 */
	class HintsObject {
		public String hint1;
		public String hint2;
		public String hint3;

		public int hintsCount = 4;

		public HintsObject(String hint1, String hint2, String hint3,
				int hintsCount) {

			this.hint1 = hint1;
			this.hint2 = hint2;
			this.hint3 = hint3;

			this.hintsCount = hintsCount;
		}

	}

}
