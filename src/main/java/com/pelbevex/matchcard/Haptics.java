/*
 * Vibrates the device for 25 milliseconds, but only when the game is not silenced and vibration is
 * enabled in Settings.
 */
package com.pelbevex.matchcard;

import com.badlogic.gdx.Gdx;

public final class Haptics
{

	public Haptics()
	{
	}

	public static void vibrate()
	{
		if (!Settings.silenced && Settings.vibrate)
			Gdx.input.vibrate(25);
	}
}
