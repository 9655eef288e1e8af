/*
 * Wraps one loaded Sound with a play state, a volume and the id of its last started instance.
 */
package com.pelbevex.matchcard;

import com.badlogic.gdx.audio.Sound;

public final class SoundPlayer {

	// Typedef enum
	public static int STATE_STOPPED = 0;
	public static int STATE_PLAYING = 1;
	public static int STATE_PAUSED = 2;
	public static int STATE_FINISHED = 3;

	// State
	private int state;
	private float volume;
	private long soundId;
	private Sound sound;

	public SoundPlayer(Sound sound) {
		this.sound = sound;
		this.state = SoundPlayer.STATE_STOPPED;
	}

	public final void play() {
		if (sound != null) {
			// Plays at Settings.fxVolume; a null sound leaves every field unchanged.
			soundId = sound.play(Settings.fxVolume * 1.0f);
			volume = 1;
			state = SoundPlayer.STATE_PLAYING;
		}
	}

}
