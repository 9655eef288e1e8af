// Stand-in for the Swarm service client's leaderboard callback.
package com.swarmconnect;

public abstract class SwarmLeaderboard$GotLeaderboardCB {
	public abstract void gotLeaderboard(SwarmLeaderboard leaderboard);
}
