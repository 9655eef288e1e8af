// Stand-in for the Swarm service client's leaderboard score record.
package com.swarmconnect;

public class SwarmLeaderboardScore {
	public float score;
}
