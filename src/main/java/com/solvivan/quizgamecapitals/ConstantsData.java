package com.solvivan.quizgamecapitals;

/**
 * Constants shared by the activities.
 */
public class ConstantsData {
	/** Placeholder ad unit of the interstitial shown by GuessActivity. */
	public static final String INTERSTITIAL_APPID = "interstitial-placeholder";
}
