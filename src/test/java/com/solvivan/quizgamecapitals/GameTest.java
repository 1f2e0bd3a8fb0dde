/*
 * Plays the game end to end under Robolectric, starting from the level list and opening items the
 * way a player taps them. The helpers chain: levels builds the launcher, open clicks a row and
 * starts the intent it fired, and start sends that intent through a Parcel before building the
 * activity. Assertions read views, toasts, dialogs and the counters table of user.db. The expected
 * points follow calculateSynthScore: 10 for each unit of hints count, plus 10 for a first-try
 * guess.
 */
package com.solvivan.quizgamecapitals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the game, played as the player plays them, from the launcher on. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/** The host's media system: Robolectric has none until media is registered. */
	@Before
	public void registerMedia() {
		// Every media source reports a 200 ms duration and no preparation delay, so the sounds the
		// activities play can prepare instead of failing for lack of media info.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
	}

	private LevelsActivity levels() {
		return Robolectric.setupActivity(LevelsActivity.class);
	}

	private GuessActivity open(int row) {
		LevelsActivity levels = levels();
		shadowOf(levels.getListView()).performItemClick(row);
		return start(GuessActivity.class, shadowOf(levels).getNextStartedActivity());
	}

	/**
	 * Checks that the intent targets the expected activity, then writes it to a Parcel and reads
	 * it back, so the Synth extra is rebuilt by its CREATOR and keeps only what writeToParcel
	 * writes.
	 */
	private <T extends Activity> T start(Class<T> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		Parcel parcel = Parcel.obtain(); // the trip between activities, as on a device
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		return Robolectric.buildActivity(type, Intent.CREATOR.createFromParcel(parcel)).setup()
				.get();
	}

	private void answer(GuessActivity guess, String maker) {
		((EditText) guess.findViewById(R.id.maker)).setText(maker);
		guess.findViewById(R.id.check).performClick();
	}

	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void startPlaysLevelOneAndUnlocksLevelTwo() {
		// Only level 1 is listed at first: its four items are unguessed, completion is 0%, and the
		// loop in LevelsActivity stops there.
		assertEquals(4, levels().getListAdapter().getCount());

		GuessActivity guess = open(0);
		assertEquals("3 hints", text(guess, R.id.hintsButton));
		assertNotNull(((ImageView) guess.findViewById(R.id.imageBrand)).getDrawable());
		// The padding and capitals must still count as a right answer here.
		answer(guess, "  MOOG ");
		EditText maker = guess.findViewById(R.id.maker);
		assertEquals("Minimoog Model D", maker.getText().toString());
		assertFalse(maker.isEnabled());
		// Hints count is still 4 and this is a first try, so the score is 1*10*4 + 1*10 = 50.
		assertEquals("Points: 50", text(guess, R.id.guessed));
		// One of four guessed is 100*1/4 = 25%, below the 50% line, so no unlock toast yet.
		assertNull(ShadowToast.getTextOfLatestToast());

		answer(open(1), "roland");
		// Two of four guessed give 100*2/4 = 50, which is not below 50, so level 2 unlocks and its
		// four rows join the list.
		assertEquals("next level unlocked!!!", ShadowToast.getTextOfLatestToast());
		LevelsActivity levels = levels();
		assertEquals(8, levels.getListAdapter().getCount());
		// A guessed row shows the maker after the id; an unguessed row ends at the id.
		assertEquals("Level 1 - #1: Moog", levels.getListAdapter().getItem(0));
		assertEquals("Level 2 - #5", levels.getListAdapter().getItem(4));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void xhdpiScreenTakesThePictureFromRaw() {
		assertNotNull(((ImageView) open(0).findViewById(R.id.imageBrand)).getDrawable());
	}

	@Test
	public void wrongAnswersShowRedErrorAndRotateHintsThenLoseTheBonus() {
		GuessActivity guess = open(0);
		View hints = guess.findViewById(R.id.hintsButton);
		answer(guess, "");
		EditText maker = guess.findViewById(R.id.maker);
		// The empty answer counts as wrong: the error text carries a red ForegroundColorSpan, and
		// the field gets an animation.
		assertEquals("WRONG", maker.getError().toString());
		ForegroundColorSpan span = ((Spanned) maker.getError()).getSpans(0, 5,
				ForegroundColorSpan.class)[0];
		assertEquals(0xFFD50000, span.getForegroundColor());
		assertNotNull(maker.getAnimation());
		assertEquals("Try again!", ShadowToast.getTextOfLatestToast());
		// After one wrong try the hints button is not animated yet; the next wrong try starts its
		// animation.
		assertNull(hints.getAnimation());

		answer(guess, "korg");
		assertNotNull(hints.getAnimation());
		assertTrue(maker.isEnabled());
		assertEquals(View.GONE, guess.findViewById(R.id.guessed).getVisibility());

		answer(guess, "moog");
		// The wrong tries cost the first-try bonus while hints count stays 4, so 1*10*4 + 0 = 40;
		// the tries counter holds both wrong answers.
		assertEquals("Points: 40", text(guess, R.id.guessed));
		assertEquals(2, counter("tries"));
		assertEquals(0, counter("perfect"));
	}

	/**
	 * Reads one column of the default user's counters row; longForQuery throws if that row does
	 * not exist.
	 */
	private int counter(String column) {
		return (int) android.database.DatabaseUtils.longForQuery(
				new UserDatabase(RuntimeEnvironment.getApplication()).getReadableDatabase(),
				"SELECT " + column + " FROM counters WHERE user = 'default'", null);
	}

	@Test
	public void hintsDialogRevealsOneByOneAndTheCountComesBack() {
		GuessActivity guess = open(0);
		guess.findViewById(R.id.hintsButton).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		View show = dialog.findViewById(R.id.hintButton);
		// One click reveals the first hint, so after dismissing, the label drops from 3 to 2.
		show.performClick();
		assertEquals("Hint 1: Made in the USA",
				((TextView) dialog.findViewById(R.id.hint1)).getText().toString());
		dialog.dismiss();
		assertEquals("2 hints", text(guess, R.id.hintsButton));

		// Reopening from the list reloads the hints count from user.db through loadGuess, so the
		// first hint is shown again and the label stays at 2.
		guess = open(0);
		assertEquals("2 hints", text(guess, R.id.hintsButton));
		guess.findViewById(R.id.hintsButton).performClick();
		dialog = ShadowDialog.getLatestDialog();
		assertEquals("Hint 1: Made in the USA",
				((TextView) dialog.findViewById(R.id.hint1)).getText().toString());
		show = dialog.findViewById(R.id.hintButton);
		show.performClick();
		show.performClick();
		// After the third hint the button turns into Close, and the next click dismisses the
		// dialog.
		assertEquals("Close", ((TextView) show).getText().toString());
		assertEquals("Hint 3: Minimoog Model D",
				((TextView) dialog.findViewById(R.id.hint3)).getText().toString());
		show.performClick();
		assertFalse(dialog.isShowing());
		assertEquals("0 hints", text(guess, R.id.hintsButton));
		// Each revealed hint adds one to the hints counter: three in all, across both dialogs.
		assertEquals(3, counter("hints"));

		answer(guess, "moog");
		// With every hint used the hints count is 1, so the score is 1*10*1 + 10 for the first try
		// = 20.
		assertEquals("Points: 20", text(guess, R.id.guessed));
	}

	@Test
	public void guessedItemOpensFinishedAndCloses() {
		answer(open(0), "moog");
		// The guessed flag comes back from the guesses table, so the item opens solved, with its
		// inputs disabled and its earlier score.
		GuessActivity guess = open(0);
		assertEquals("Minimoog Model D", text(guess, R.id.maker));
		assertFalse(guess.findViewById(R.id.maker).isEnabled());
		assertFalse(guess.findViewById(R.id.check).isEnabled());
		assertEquals("Points: 50", text(guess, R.id.guessed));
		guess.findViewById(R.id.closebutton).performClick();
		assertTrue(guess.isFinishing());
	}

	@Test
	public void pictureZoomsAndLinkOpensWikipediaWhereThereIsOne() {
		GuessActivity guess = open(0);
		// The picture click starts ZoomActivity, which looks up the drawable named after the
		// zero-padded id, as in logo0001 for item 1.
		guess.findViewById(R.id.imageBrand).performClick();
		ZoomActivity zoom = start(ZoomActivity.class, shadowOf(guess).getNextStartedActivity());
		ViewGroup content = zoom.findViewById(android.R.id.content);
		assertNotNull(((ImageView) content.getChildAt(0)).getDrawable());

		answer(guess, "moog");
		View link = guess.findViewById(R.id.link_wikipedia);
		// After the guess the link is visible, and its click starts WebViewInfo with the item's
		// page as the linkWiki extra.
		assertEquals(View.VISIBLE, link.getVisibility());
		link.performClick();
		WebViewInfo info = start(WebViewInfo.class, shadowOf(guess).getNextStartedActivity());
		content = info.findViewById(android.R.id.content);
		assertEquals("https://en.wikipedia.org/wiki/Minimoog",
				shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());

		// The third level-1 item shows no link, even once it is guessed.
		guess = open(2);
		answer(guess, "korg");
		assertEquals(View.GONE, guess.findViewById(R.id.link_wikipedia).getVisibility());
	}

	@Test
	public void interstitialShowsOnceLoadedOnlyForMultiplesOfEight() {
		Database catalogue = new Database(RuntimeEnvironment.getApplication());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuessActivity.class);
		Robolectric.buildActivity(GuessActivity.class,
				intent.putExtra("synth", catalogue.getLevel(1).get(0))).setup();
		// After a full setup, the first item of level 1 brings up no dialog.
		assertNull(ShadowDialog.getLatestDialog());

		Robolectric.buildActivity(GuessActivity.class,
				intent.putExtra("synth", catalogue.getLevel(2).get(3))).create();
		assertNull(ShadowDialog.getLatestDialog());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void hintsDialog1RevealsFixedHintsThenCloses() {
		// The dialog needs only a host activity and no item; its third hint reads MyNode3.
		HintsDialog1 dialog = new HintsDialog1(levels());
		dialog.show();
		TextView show = dialog.findViewById(R.id.hintButton);
		show.performClick();
		show.performClick();
		// After two clicks the label still reads Show Hint 1; the third click reveals the hints
		// and turns it into Close.
		assertEquals("Show Hint 1", show.getText().toString());
		show.performClick();
		assertEquals("MyNode3", ((TextView) dialog.findViewById(R.id.hint3)).getText().toString());
		assertEquals("Close", show.getText().toString());
		show.performClick();
		assertFalse(dialog.isShowing());
	}
}
