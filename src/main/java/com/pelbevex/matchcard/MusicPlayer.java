/*
 * Plays Colors.musicTracks one at a time. While music is on, each refresh call starts the next
 * track if none is loaded or the current one has stopped playing. When music is off, refresh stops
 * and disposes the current track.
 */
package com.pelbevex.matchcard;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

public final class MusicPlayer
{
	private static int active = 0;
	private Music music;
	private int trackIndex;

	public MusicPlayer()
	{
		trackIndex = 0;
		active = 1;
	}

	private Music nextTrack()
	{
		// The index starts at 0 and is incremented before loading, so the first track played is
		// index 1 when there are at least two tracks, wrapping to 0 past the end.
		trackIndex++;
		if (trackIndex >= Colors.musicTracks.length)
			trackIndex = 0;
		return Gdx.audio.newMusic(Gdx.files.internal(Colors.musicTracks[trackIndex]));
	}

	public final void refresh()
	{
		if (active == 1)
		{
			if (Settings.musicOn)
			{
				if (music != null)
				{
					if (!music.isPlaying())
					{
						music.dispose();
						music = nextTrack();
						if (music != null)
						{
							music.setVolume(Settings.musicVolume);
							music.play();
						}
					}
				} else
				{
					music = nextTrack();
					if (music != null)
					{
						music.setVolume(Settings.musicVolume);
						music.play();
					}
				}
			} else
			if (music != null)
			{
				if (music.isPlaying())
					music.stop();
				music.dispose();
				music = null;
			}
		}
	}
}
