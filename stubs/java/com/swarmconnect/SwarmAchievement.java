// Stand-in for the Swarm service client's achievement: the map comes from the server, so with no
// server the callback gets nothing; an unlock is told to the user as a notification.
package com.swarmconnect;

public class SwarmAchievement {
	public int id;
	public String title;
	public boolean unlocked;

	public static void getAchievementsMap(SwarmAchievement$GotAchievementsMapCB cb) {
		if (cb != null)
			cb.gotMap(null);
	}

	public void unlock() {
		if (!unlocked) {
			unlocked = true;
			GetNotificationsAPI.post(SwarmNotification$NotificationType.ACHIEVEMENT, id);
		}
	}
}
