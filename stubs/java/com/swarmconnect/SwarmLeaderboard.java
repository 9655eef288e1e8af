// Stand-in for the Swarm service client's leaderboard: with no server, a leaderboard keeps the
// best score submitted by each user in memory.
package com.swarmconnect;

import java.util.HashMap;
import java.util.Map;

public class SwarmLeaderboard {
	private static final Map<Integer, SwarmLeaderboard> leaderboards = new HashMap<Integer, SwarmLeaderboard>();

	public int id;
	private final Map<Integer, SwarmLeaderboardScore> scores = new HashMap<Integer, SwarmLeaderboardScore>();

	public static void getLeaderboardById(int id, GotLeaderboardCB cb) {
		SwarmLeaderboard leaderboard = leaderboards.get(id);
		if (leaderboard == null) {
			leaderboard = new SwarmLeaderboard();
			leaderboard.id = id;
			leaderboards.put(id, leaderboard);
		}
		if (cb != null)
			cb.gotLeaderboard(leaderboard);
	}

	/** Keeps the signed-in user's score when it beats their best, and tells them of it. */
	public void submitScore(float score) {
		if (!Swarm.isLoggedIn())
			return;
		SwarmLeaderboardScore best = scores.get(Swarm.user.userId);
		if (best == null || score > best.score) {
			best = new SwarmLeaderboardScore();
			best.score = score;
			scores.put(Swarm.user.userId, best);
			GetNotificationsAPI.post(SwarmNotification.NotificationType.LEADERBOARD, (int) score);
		}
	}

	public void getScoreForUser(SwarmUser user, GotScoreCB cb) {
		if (cb != null)
			cb.gotScore(user == null ? null : scores.get(user.userId));
	}

	public static abstract class GotLeaderboardCB {
		public abstract void gotLeaderboard(SwarmLeaderboard leaderboard);
	}

	public static abstract class GotScoreCB {
		public abstract void gotScore(SwarmLeaderboardScore score);
	}
}
