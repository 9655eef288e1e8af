package com.swarmconnect;

import java.util.List;

class GetFriendsAPI extends APICall {
	public GetFriendsAPI$FriendStatus status = GetFriendsAPI$FriendStatus.ALL;

	public transient List<SwarmUser> friends;
	public transient List<SwarmUser> incomingRequests;

}
