// Stand-in for the Swarm service client's notification: built by type from what the server sent,
// loaded, then handed to the notification delegates.
package com.swarmconnect;

import android.content.Context;

public class SwarmNotification {
	public int id;
	public SwarmNotification$NotificationType type;
	public int data;

	protected SwarmNotification() {
	}

	static void dispatch(int id, SwarmNotification$NotificationType type, int data) {
		SwarmNotification notification;
		if (type == SwarmNotification$NotificationType.ACHIEVEMENT)
			notification = new NotificationAchievement();
		else if (type == SwarmNotification$NotificationType.LEADERBOARD)
			notification = new NotificationLeaderboard();
		else if (type == SwarmNotification$NotificationType.CHALLENGE)
			notification = new NotificationChallenge();
		else
			return;
		notification.id = id;
		notification.data = data;
		notification.load();
	}

	protected void load() {
		Swarm.showNotification(this);
	}

	public String getTitle() {
		return "";
	}

	public String getMessage() {
		return "";
	}

	public int getIconId(Context c) {
		return 0;
	}
}
