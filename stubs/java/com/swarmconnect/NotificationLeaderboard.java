// Stand-in for the Swarm service client's leaderboard notification; data is the new best score.
package com.swarmconnect;

public class NotificationLeaderboard extends SwarmNotification {
	protected NotificationLeaderboard() {
		type = SwarmNotification.NotificationType.LEADERBOARD;
	}

	@Override
	public String getTitle() {
		return "New High Score";
	}

	@Override
	public String getMessage() {
		return "Your best score is now " + data;
	}
}
