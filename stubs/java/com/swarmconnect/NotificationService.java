// Stand-in for the Swarm service client's notification service: its refresh is the fetch that
// SwarmPushListener makes.
package com.swarmconnect;

class NotificationService {
	static void log(String text) {
		Swarm.log(text);
	}

	static void refresh() {
		SwarmPushListener.refreshNotifications();
	}
}
