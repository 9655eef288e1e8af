// Stand-in for the Swarm service client's notification types.
package com.swarmconnect;

public enum SwarmNotification$NotificationType {
	ACHIEVEMENT,
	LEADERBOARD,
	CHALLENGE
}
