/*
 * Receives the Swarm achievements map requested after login and stores it in the static
 * Achievements.achievements field, where other code can read it.
 */
package com.pelbevex.matchcard;

import com.swarmconnect.SwarmAchievement;

import java.util.Map;

final class AchievementsCallback extends SwarmAchievement.GotAchievementsMapCB
{
	final LoginListener loginListener;

	AchievementsCallback(LoginListener loginListener)
	{
		this.loginListener = loginListener;
	}

	public final void gotMap(Map<Integer, SwarmAchievement> map)
	{
		Achievements.achievements = map;
	}
}
