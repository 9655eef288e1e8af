// Stand-in for the Swarm service client's achievement notification; data is the achievement id.
package com.swarmconnect;

public class NotificationAchievement extends SwarmNotification {
	protected NotificationAchievement() {
		type = SwarmNotification.NotificationType.ACHIEVEMENT;
	}

	@Override
	public String getTitle() {
		return "Achievement Unlocked";
	}

	@Override
	public String getMessage() {
		return "Achievement " + data;
	}
}
