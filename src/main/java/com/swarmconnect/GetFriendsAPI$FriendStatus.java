package com.swarmconnect;

public enum GetFriendsAPI$FriendStatus {
	ALL,
	ACCEPTED,
	PENDING
}
