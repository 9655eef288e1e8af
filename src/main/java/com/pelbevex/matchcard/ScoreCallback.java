/*
 * Syncs the local high score with the user's leaderboard score. A returned score overwrites
 * Settings.highScore when it differs, and a null result resets it to 5. Either change marks
 * settings dirty so the next save persists it.
 */
package com.pelbevex.matchcard;

import com.swarmconnect.SwarmLeaderboard;
import com.swarmconnect.SwarmLeaderboardScore;

final class ScoreCallback extends SwarmLeaderboard.GotScoreCB
{
	final MatchCard card;

	ScoreCallback(MatchCard card)
	{
		this.card = card;
	}

	public final void gotScore(SwarmLeaderboardScore leaderboardScore)
	{
		if (leaderboardScore != null)
		{
			if (leaderboardScore.score != Settings.highScore)
			{
				Settings.highScore = (int)leaderboardScore.score;
				Settings.markDirty();
			}
		} else
		{
			Settings.highScore = 5;
			Settings.markDirty();
		}
	}
}
