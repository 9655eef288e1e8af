// Stand-in for the Swarm service client's signed-in user.
package com.swarmconnect;

public class SwarmActiveUser extends SwarmUser {
}
