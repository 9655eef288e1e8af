// Stand-in for the Swarm service client's achievement: the map comes from the server, so with no
// server the callback gets nothing; an unlock is told to the user as a notification.
package com.swarmconnect;

import java.util.Map;

public class SwarmAchievement {
	public int id;
	public String title;
	public boolean unlocked;

	public static void getAchievementsMap(GotAchievementsMapCB cb) {
		if (cb != null)
			cb.gotMap(null);
	}

	public void unlock() {
		if (!unlocked) {
			unlocked = true;
			GetNotificationsAPI.post(SwarmNotification.NotificationType.ACHIEVEMENT, id);
		}
	}

	public static abstract class GotAchievementsMapCB {
		public abstract void gotMap(Map<Integer, SwarmAchievement> map);
	}
}
