/*
 * Holds game settings and saved game state in static fields, loaded from and written to the libGDX
 * preferences store named .matchcard. save writes only after load has set prefs. Callers mark the
 * settings dirty after changing them, so save writes and flushes only when something changed.
 */
package com.pelbevex.matchcard;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public final class Settings
{
	public static boolean fxOn;
	public static float fxVolume;
	public static int highScore;
	public static int seasonalTheme;
	public static boolean heyzapHighScores;
	public static int userCardSet;
	public static boolean musicOn;
	public static float musicVolume;
	public static boolean forceSilenced;
	public static boolean crashTestEnabled;
	public static boolean showTips;
	public static boolean vibrate;
	public static int currentLevel;
	public static String drawPileJson;
	public static String tablePileJson;
	public static boolean silenced;
	public static int currentScore;
	public static String versionName;
	private static Preferences prefs;
	private static boolean dirty;

	public Settings()
	{
	}

	/**
	 * Reads each stored value with a default. A missing key yields true for the toggles, 5 for the
	 * high score, 0 for level, score and card set, and empty JSON strings. Both branches set the
	 * volumes to 1.0 rather than reading them, even though save writes them.
	 */
	public static void load()
	{
		prefs = Gdx.app.getPreferences(".matchcard");
		if (prefs != null)
		{
			fxOn = prefs.getBoolean("mFXIsOn", true);
			musicOn = prefs.getBoolean("mMusicIsOn", true);
			highScore = prefs.getInteger("mHighScore", 5);
			vibrate = prefs.getBoolean("mVibrate", true);
			showTips = prefs.getBoolean("mShowTips", true);
			userCardSet = prefs.getInteger("mUserCardSet", 0);
			heyzapHighScores = prefs.getBoolean("mHeyzapHighScores", true);
			currentLevel = prefs.getInteger("mCurrentLevel", 0);
			currentScore = prefs.getInteger("mCurrentScore", 0);
			drawPileJson = prefs.getString("mDrawPileJson", "");
			tablePileJson = prefs.getString("mTablePileJson", "");
			fxVolume = 1.0F;
			musicVolume = 1.0F;
		} else
		{
			fxOn = true;
			fxVolume = 1.0F;
			musicOn = true;
			musicVolume = 1.0F;
			highScore = 5;
			vibrate = true;
			showTips = true;
			heyzapHighScores = true;
			currentLevel = 0;
			currentScore = 0;
			drawPileJson = "";
			tablePileJson = "";
			userCardSet = 0;
		}
	}

	public static void markDirty()
	{
		dirty = true;
	}

	public static void save()
	{
		// Without a prior markDirty this returns without touching storage; the flag is cleared
		// before the null check on prefs.
		if (dirty)
		{
			dirty = false;
			if (prefs != null)
			{
				prefs.putBoolean("mFXIsOn", fxOn);
				prefs.putFloat("mFXVolume", fxVolume);
				prefs.putBoolean("mMusicIsOn", musicOn);
				prefs.putFloat("mMusicVolume", musicVolume);
				prefs.putInteger("mHighScore", highScore);
				prefs.putBoolean("mVibrate", vibrate);
				prefs.putInteger("mUserCardSet", userCardSet);
				prefs.putBoolean("mShowTips", showTips);
				prefs.putBoolean("mHeyzapHighScores", heyzapHighScores);
				prefs.putInteger("mCurrentLevel", currentLevel);
				prefs.putInteger("mCurrentScore", currentScore);
				prefs.putString("mDrawPileJson", drawPileJson);
				prefs.putString("mTablePileJson", tablePileJson);
				// flush persists the queued puts; until then the values are only held by the
				// preferences object.
				prefs.flush();
			}
		}
	}

}
