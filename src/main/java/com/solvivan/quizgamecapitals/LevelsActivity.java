package com.solvivan.quizgamecapitals;

import android.app.ListActivity;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: lists the items of the unlocked levels and opens one in GuessActivity. Level 1 is
 * always unlocked, each next one once 50% of the level before it is guessed.
 */
public class LevelsActivity extends ListActivity {
	private List<Synth> synths;

	/** Rebuilt on every return, so the list follows the player's progress. */
	@Override
	protected void onResume() {
		super.onResume();
		Database catalogue = new Database(getApplicationContext());
		UserDatabase user_database = new UserDatabase(getApplicationContext());

		this.synths = new ArrayList<Synth>();
		List<String> rows = new ArrayList<String>();
		int levelNumber = 1;
		List<Synth> level = catalogue.getLevel(levelNumber);
		while (!level.isEmpty()) {
			for (Synth synth : level) {
				user_database.loadGuess("default", synth);
				this.synths.add(synth);
				rows.add("Level " + levelNumber + " - #" + synth.getId()
						+ (synth.getMakerGuessed() ? ": " + synth.getMaker() : ""));
			}
			if (user_database.getLevelCompletionPercentage("default", level) < 50) {
				break;
			}
			level = catalogue.getLevel(++levelNumber);
		}
		catalogue.close();
		user_database.close();

		setListAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, rows));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, GuessActivity.class);
		intent.putExtra("synth", this.synths.get(position));
		startActivity(intent);
	}
}
