/*
 * Turns Swarm notifications into short Android toasts. Achievements appear near the top left and
 * leaderboard results near the top right, each using the views that MatchCard inflates in
 * onCreate. MatchCard registers this handler with Swarm and removes it in onDestroy.
 */
package com.pelbevex.matchcard;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.swarmconnect.NotificationAchievement;
import com.swarmconnect.NotificationLeaderboard;
import com.swarmconnect.SwarmNotification;
import com.swarmconnect.delegates.SwarmNotificationDelegate;

// Shows in-game toasts for Swarm achievement and leaderboard notifications.
final class NotificationHandler implements SwarmNotificationDelegate {

	/**
	 * Used only to get the application context for new toasts.
	 */
	final MatchCard activity;

	NotificationHandler(MatchCard mainActivity) {
		activity = mainActivity;
	}

	@Override
	public final boolean gotNotification(SwarmNotification notification) {
		// Returns true when a toast was shown. A null or unrecognized notification is logged
		// instead and returns false.
		boolean acknowledged = true;

		if (notification != null) {
			if (notification instanceof NotificationAchievement) {
				// Show the achievement toast in the top left corner
				Context context = activity.getApplicationContext();
				Toast toast = new Toast(context);
				// The toast is offset 20 pixels from the chosen corner.
				toast.setGravity(Gravity.TOP | Gravity.LEFT, 20, 20);
				toast.setDuration(Toast.LENGTH_SHORT);
				// Every achievement toast reuses the same inflated view, so its text and icon are
				// overwritten each time.
				toast.setView(MatchCard.achievementToastView);
				MatchCard.achievementToastMessage.setText(notification.getMessage());
				MatchCard.achievementToastTitle.setText(notification.getTitle());
				MatchCard.achievementToastIcon.setImageResource(R.drawable.swarm_trophy_gold);
				toast.show();
			} else if (notification instanceof NotificationLeaderboard) {
				// Show the leaderboard toast in the top right corner
				Context context = activity.getApplicationContext();
				Toast toast = new Toast(context);
				toast.setGravity(Gravity.TOP | Gravity.RIGHT, 20, 20);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(MatchCard.leaderboardToastView);
				MatchCard.leaderboardToastMessage.setText(notification.getMessage());
				MatchCard.leaderboardToastTitle.setText(notification.getTitle());
				MatchCard.leaderboardToastIcon.setImageResource(R.drawable.swarm_leaderboards);
				toast.show();
			} else {
				Gdx.app.log("com.pelbevex.matchcard", "Unknown instanceof notification!!!");
				acknowledged = false;
			}
		} else {
			Gdx.app.log("com.pelbevex.matchcard", "Null notification!!!");
			acknowledged = false;
		}

		return acknowledged;
	}
}
