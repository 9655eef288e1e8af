// Stand-in for the Swarm service client's notification: built by type from what the server sent,
// loaded, then handed to the notification delegates.
package com.swarmconnect;

import android.content.Context;

public class SwarmNotification {
	public int id;
	public NotificationType type;
	public int data;

	protected SwarmNotification() {
	}

	static void dispatch(int id, NotificationType type, int data) {
		SwarmNotification notification;
		if (type == NotificationType.ACHIEVEMENT)
			notification = new NotificationAchievement();
		else if (type == NotificationType.LEADERBOARD)
			notification = new NotificationLeaderboard();
		else if (type == NotificationType.CHALLENGE)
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

	public enum NotificationType {
		ACHIEVEMENT,
		LEADERBOARD,
		CHALLENGE
	}
}
