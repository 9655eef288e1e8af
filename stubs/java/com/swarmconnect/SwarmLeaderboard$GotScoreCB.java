// Stand-in for the Swarm service client's leaderboard score callback.
package com.swarmconnect;

public abstract class SwarmLeaderboard$GotScoreCB {
	public abstract void gotScore(SwarmLeaderboardScore score);
}
