package com.pelbevex.matchcard;

import com.swarmconnect.Swarm;
import com.swarmconnect.SwarmLeaderboard;

/**
 * Stores the fetched leaderboard for score submission, then requests this user's score.
 */
final class LeaderboardCallback extends SwarmLeaderboard.GotLeaderboardCB
{
	final MatchCard card;

	LeaderboardCallback(MatchCard card1)
	{
		card = card1;
	}

	public final void gotLeaderboard(SwarmLeaderboard swarmleaderboard)
	{
		// Stored even when null, so a failed fetch clears any earlier leaderboard.
		MatchCard.leaderboard = swarmleaderboard;
		if (swarmleaderboard != null)
			swarmleaderboard.getScoreForUser(Swarm.user, card.scoreCallback);
	}
}
