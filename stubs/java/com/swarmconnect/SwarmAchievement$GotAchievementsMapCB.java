// Stand-in for the Swarm service client's achievements map callback.
package com.swarmconnect;

import java.util.Map;

public abstract class SwarmAchievement$GotAchievementsMapCB {
	public abstract void gotMap(Map<Integer, SwarmAchievement> map);
}
