/*
 * Reacts to Swarm login events. On login it requests the achievements map and leaderboard 266,
 * whose results flow into AchievementsCallback and the card's leaderboard callback, then shows a
 * login toast. On logout it shows a logout toast, and cancel or start events do nothing.
 */
package com.pelbevex.matchcard;

import com.swarmconnect.SwarmAchievement;
import com.swarmconnect.SwarmActiveUser;
import com.swarmconnect.SwarmLeaderboard;
import com.swarmconnect.delegates.SwarmLoginListener;

final class LoginListener
	implements SwarmLoginListener
{
	SwarmAchievement.GotAchievementsMapCB achievementsCallback;
	final MatchCard card;

	LoginListener(MatchCard card)
	{
		this.card = card;
		achievementsCallback = new AchievementsCallback(this);
	}

	public final void loginCanceled()
	{
	}

	public final void loginStarted()
	{
	}

	public final void userLoggedIn(SwarmActiveUser user)
	{
		SwarmAchievement.getAchievementsMap(achievementsCallback);
		SwarmLeaderboard.getLeaderboardById(266, card.leaderboardCallback);
		card.showLoggedInToast();
	}

	public final void userLoggedOut()
	{
		card.showLoggedOutToast();
	}
}
