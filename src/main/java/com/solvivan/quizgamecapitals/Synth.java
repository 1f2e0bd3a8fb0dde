package com.solvivan.quizgamecapitals;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of the catalogue (a synthesizer) together with the player's progress on it. All of it
 * travels in the parcel, so a guessed item or a used hint survives the trip between activities.
 */
public class Synth implements Parcelable {
	private int id;
	private String maker;
	private String hintsJSONStr;
	private String linkWikipedia;
	public int levelNumber;
	// 4 = no hint shown, down to 1 = all three shown
	private int hintsCount = 4;
	private boolean makerGuessed = false;
	private boolean perfectGuess = false;
	// nothing sets it: the sounds always play
	private boolean soundOn = true;

	public Synth(int id, String maker, String hintsJSONStr,
			String linkWikipedia, int levelNumber) {
		this.id = id;
		this.maker = maker;
		this.hintsJSONStr = hintsJSONStr;
		this.linkWikipedia = linkWikipedia;
		this.levelNumber = levelNumber;
	}

	private Synth(Parcel in) {
		this(in.readInt(), in.readString(), in.readString(), in.readString(),
				in.readInt());
		this.hintsCount = in.readInt();
		this.makerGuessed = in.readInt() == 1;
		this.perfectGuess = in.readInt() == 1;
		this.soundOn = in.readInt() == 1;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(this.id);
		out.writeString(this.maker);
		out.writeString(this.hintsJSONStr);
		out.writeString(this.linkWikipedia);
		out.writeInt(this.levelNumber);
		out.writeInt(this.hintsCount);
		out.writeInt(this.makerGuessed ? 1 : 0);
		out.writeInt(this.perfectGuess ? 1 : 0);
		out.writeInt(this.soundOn ? 1 : 0);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<Synth> CREATOR = new Parcelable.Creator<Synth>() {
		public Synth createFromParcel(Parcel in) {
			return new Synth(in);
		}

		public Synth[] newArray(int size) {
			return new Synth[size];
		}
	};

	/**
	 * The caller trims and lower-cases the typed text; true when it is the maker, case aside.
	 */
	public boolean validateMaker(String typed) {
		return this.maker.equalsIgnoreCase(typed);
	}

	public int getId() {
		return this.id;
	}

	public String getMaker() {
		return this.maker;
	}

	public String getHintsJSONStr() {
		return this.hintsJSONStr;
	}

	public String getLinkWikipedia() {
		return this.linkWikipedia;
	}

	public int getHintsCount() {
		return this.hintsCount;
	}

	public void setHintsCount(int hintsCount) {
		this.hintsCount = hintsCount;
	}

	public boolean getMakerGuessed() {
		return this.makerGuessed;
	}

	public void setMakerGuessed(boolean makerGuessed) {
		this.makerGuessed = makerGuessed;
	}

	public boolean getPerfectGuess() {
		return this.perfectGuess;
	}

	public void setPerfectGuess(boolean perfectGuess) {
		this.perfectGuess = perfectGuess;
	}

	public boolean getSoundOn() {
		return this.soundOn;
	}
}
