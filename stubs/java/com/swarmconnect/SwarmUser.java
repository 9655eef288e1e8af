// Stand-in for the Swarm service client's user record.
package com.swarmconnect;

public class SwarmUser {
	public int userId;
	public String username;
}
