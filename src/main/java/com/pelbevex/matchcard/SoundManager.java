/*
 * Plays a sound effect only when effects are on, and while busy is nonzero only the tick sound
 * gets through. Each new instance registers itself as the static instance. Because the timer
 * starts at 0, the first updateTimer call plays the silence sound at once, and later calls play it
 * each time the summed deltas pass 1.5 seconds.
 */
package com.pelbevex.matchcard;

import com.badlogic.gdx.utils.Array;

public final class SoundManager
{
	static SoundManager instance = null;
	private Array<SoundPlayer> effects;
	private int busy;
	private float timer;

	public SoundManager()
	{
		effects = new Array<SoundPlayer>();
		busy = 0;
		instance = this;
	}

	public final void playEffect(SoundPlayer sound)
	{
		if (Settings.fxOn && (busy == 0 || sound == Assets.tickSound))
			sound.play();
	}

	public final void updateTimer(float delta)
	{
		timer = timer - delta;
		if (timer <= 0.0F)
		{
			timer = 1.5F;
			if (Assets.silenceSound != null)
				Assets.silenceSound.play();
		}
	}
}
