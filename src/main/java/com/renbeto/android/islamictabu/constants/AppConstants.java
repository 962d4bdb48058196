/*
 * Holds string keys shared by the screens: preference names read and written in the
 * SETTING_PREFERENCES file, the TUR_BILGISI intent extra that carries round state between GamePage
 * and ScoreBordPage, and a calling-page marker stored in that state.
 */
package com.renbeto.android.islamictabu.constants;

public class AppConstants {

	/** Shared Preferences Constants */
	public static final String SETTING_PREFERENCES = "SETTING_PREFERENCES";
	public static final String TEAM_1_NAME = "TEAM_1_NAME";
	public static final String TEAM_2_NAME = "TEAM_2_NAME";
	public static final String TIME = "time";
	public static final String PASS_NUMBER = "pass_number";
	public static final String TABU_NUMBER = "tabu_number";
	public static final String RAUND_NUMBER = "raund_number";
	public static final String TUR_BILGISI = "TUR_BILGISI";
	public static final String PASS_LIST = "PASS_LIST";
	public static final String TABU_LIST = "TABU_LIST";
	public static final String ALL_LIST = "ALL_LIST";
	public static final String CALLING_PAGE = "CALLING_PAGE";
	public static final String CALLING_PAGE_GAME = "CALLING_PAGE_GAME";
	public static final String CALLING_PAGE_SCOREBOARD = "CALLING_PAGE_SCOREBOARD";
	public static final String TOAST_TEXT = "Test ads are being shown. To show live ads, replace the ad unit ID"
			+ " in res/values/strings.xml with your own ad unit ID.";
	
	/**
	 * Private so the class is only used through its static fields and never instantiated.
	 */
	private AppConstants() {

	}

}
