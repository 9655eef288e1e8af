/*
 * Push receiver that, on any push, fetches the user's pending notifications and dispatches each
 * one.
 */
package com.swarmconnect;

import android.content.Context;

public class SwarmPushListener extends PushReceiver {
	@Override
	public void pushReceived(Context context, String message) {
		refreshNotifications();
	}

	protected static void refreshNotifications() {
		// Needs a signed-in user with a positive id and a stored context; otherwise no request is
		// made.
		if (Swarm.user == null || Swarm.user.userId <= 0 || Swarm.context == null) {
			return;
		}

		GetNotificationsAPI notificationsApi = new GetNotificationsAPI();
		notificationsApi.cb = new APICall.APICallback() {
			@Override
			public void gotAPI(APICall call) {
				GetNotificationsAPI getNotificationsAPI = (GetNotificationsAPI)call;
				if (getNotificationsAPI.notifications != null && getNotificationsAPI.notifications.size() > 0) {
					for (SwarmNotification sn : getNotificationsAPI.notifications) {
						// Each fetched notification is dispatched again by id, type and data; a
						// null or empty list does nothing.
						SwarmNotification.dispatch(sn.id, sn.type, sn.data);
					}
				}
			}
		};
		notificationsApi.run();
	}

}
