/*
 * Friends request filtered by status, ALL by default, whose transient results hold friends and
 * incoming requests.
 */
package com.swarmconnect;

import java.util.List;

class GetFriendsAPI extends APICall {
	public FriendStatus status = FriendStatus.ALL;

	public transient List<SwarmUser> friends;
	public transient List<SwarmUser> incomingRequests;

	public enum FriendStatus {
		ALL,
		ACCEPTED,
		PENDING
	}
}
