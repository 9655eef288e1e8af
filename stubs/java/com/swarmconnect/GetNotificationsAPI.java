// Stand-in for the Swarm service client's notification fetch: it hands out the notifications that
// this device's own achievement and leaderboard calls posted, each once, then pushes as the
// server would.
package com.swarmconnect;

import java.util.ArrayList;
import java.util.List;

class GetNotificationsAPI extends APICall {
	private static final List<SwarmNotification> pending = new ArrayList<SwarmNotification>();
	private static int lastId;

	public transient List<SwarmNotification> notifications;

	static void post(SwarmNotification.NotificationType type, int data) {
		synchronized (pending) {
			SwarmNotification notification = new SwarmNotification();
			notification.id = ++lastId;
			notification.type = type;
			notification.data = data;
			pending.add(notification);
		}
		NotificationService.refresh();
	}

	@Override
	public void run() {
		synchronized (pending) {
			notifications = new ArrayList<SwarmNotification>(pending);
			pending.clear();
		}
		super.run();
	}
}
