/*
 * Stores the fetched leaderboard in MatchCard.leaderboard and, when one was returned, requests the
 * current user's score, which card.scoreCallback then receives.
 */
package com.pelbevex.matchcard;

import com.swarmconnect.Swarm;
import com.swarmconnect.SwarmLeaderboard;

final class LeaderboardCallback extends SwarmLeaderboard.GotLeaderboardCB
{
	final MatchCard card;

	LeaderboardCallback(MatchCard card)
	{
		this.card = card;
	}

	public final void gotLeaderboard(SwarmLeaderboard leaderboard)
	{
		MatchCard.leaderboard = leaderboard;
		if (leaderboard != null)
			leaderboard.getScoreForUser(Swarm.user, card.scoreCallback);
	}
}
