package com.solvivan.quizgamecapitals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * The player's progress: per user and item the guessed and perfect flags, per item the hints
 * count, per user the counters of wrong tries, perfect guesses and hints used.
 */
public class UserDatabase extends SQLiteOpenHelper {

	public UserDatabase(Context context) {
		super(context, "user.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE guesses (user TEXT, synth INTEGER, guessed INTEGER, perfect INTEGER, PRIMARY KEY (user, synth))");
		db.execSQL("CREATE TABLE hints (synth INTEGER PRIMARY KEY, count INTEGER)");
		db.execSQL("CREATE TABLE counters (user TEXT PRIMARY KEY, tries INTEGER DEFAULT 0, perfect INTEGER DEFAULT 0, hints INTEGER DEFAULT 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Overwrites the user's guessed and perfect flags of the item. */
	public void storeGuess(String user, Synth synth) {
		getWritableDatabase().execSQL(
				"INSERT OR REPLACE INTO guesses VALUES (?, ?, ?, ?)",
				new Object[] { user, synth.getId(), synth.getMakerGuessed() ? 1 : 0,
						synth.getPerfectGuess() ? 1 : 0 });
	}

	public void storeHintsCount(int synthId, int hintsCount) {
		getWritableDatabase().execSQL("INSERT OR REPLACE INTO hints VALUES (?, ?)",
				new Object[] { synthId, hintsCount });
	}

	public void storeTries(String user) {
		addToCounter(user, "tries");
	}

	public void storePerfectGuess(String user) {
		addToCounter(user, "perfect");
	}

	public void storeUsedHints(String user) {
		addToCounter(user, "hints");
	}

	private void addToCounter(String user, String counter) {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("INSERT OR IGNORE INTO counters (user) VALUES (?)", new Object[] { user });
		db.execSQL("UPDATE counters SET " + counter + " = " + counter + " + 1 WHERE user = ?",
				new Object[] { user });
	}

	/** The share of the given items that the user has guessed, in whole percent. */
	public int getLevelCompletionPercentage(String user, List<Synth> level) {
		int guessed = 0;
		for (Synth synth : level) {
			guessed += getGuess(user, synth.getId())[0];
		}
		return 100 * guessed / level.size();
	}

	/** guessed and perfect are 1 or 0; each hint used costs 10, a first-try guess adds 10. */
	public int calculateSynthScore(String user, Synth synth, int guessed, int perfect) {
		return guessed * 10 * synth.getHintsCount() + perfect * 10;
	}

	public int getSynthScore(String user, Synth synth) {
		int[] guess = getGuess(user, synth.getId());
		return calculateSynthScore(user, synth, guess[0], guess[1]);
	}

	/**
	 * Copies the stored guessed and perfect flags and hints count onto an item loaded from the
	 * catalogue; an item with nothing stored keeps its defaults.
	 */
	public void loadGuess(String user, Synth synth) {
		int[] guess = getGuess(user, synth.getId());
		synth.setMakerGuessed(guess[0] == 1);
		synth.setPerfectGuess(guess[1] == 1);
		Cursor c = getReadableDatabase().rawQuery("SELECT count FROM hints WHERE synth = ?",
				new String[] { Integer.toString(synth.getId()) });
		if (c.moveToFirst()) {
			synth.setHintsCount(c.getInt(0));
		}
		c.close();
	}

	/** The stored guessed and perfect flags, 0 when nothing is stored. */
	private int[] getGuess(String user, int synthId) {
		int[] guess = new int[2];
		Cursor c = getReadableDatabase().rawQuery(
				"SELECT guessed, perfect FROM guesses WHERE user = ? AND synth = ?",
				new String[] { user, Integer.toString(synthId) });
		if (c.moveToFirst()) {
			guess[0] = c.getInt(0);
			guess[1] = c.getInt(1);
		}
		c.close();
		return guess;
	}
}
