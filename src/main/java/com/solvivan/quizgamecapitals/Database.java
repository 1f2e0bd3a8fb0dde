package com.solvivan.quizgamecapitals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The catalogue of items, created from the SQL file shipped in res/raw.
 */
public class Database extends SQLiteOpenHelper {
	private Context mContext;

	public Database(Context context) {
		super(context, "synths.db", null, 1);
		mContext = context;
	}

	/** Runs the shipped SQL file one statement at a time. */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Scanner statements = new Scanner(mContext.getResources().openRawResource(
				R.raw.synths), "UTF-8").useDelimiter(";\\s*\n");
		while (statements.hasNext()) {
			db.execSQL(statements.next());
		}
		statements.close();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** The items of one level, in id order. */
	public List<Synth> getLevel(int levelNumber) {
		List<Synth> level = new ArrayList<Synth>();
		Cursor c = getReadableDatabase().rawQuery(
				"SELECT _id, maker, hints, link, level FROM synths WHERE level = ? ORDER BY _id",
				new String[] { Integer.toString(levelNumber) });
		while (c.moveToNext()) {
			level.add(new Synth(c.getInt(0), c.getString(1), c.getString(2),
					c.getString(3), c.getInt(4)));
		}
		c.close();
		return level;
	}
}
