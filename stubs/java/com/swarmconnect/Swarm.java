// Stand-in for the Swarm service client (sign-in and game server service): keeps the client's
// state on this device and reaches no server. Nobody is signed in by the stand-in itself.
package com.swarmconnect;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.swarmconnect.delegates.SwarmLoginListener;
import com.swarmconnect.delegates.SwarmNotificationDelegate;

import java.util.ArrayList;
import java.util.List;

public class Swarm {
	public static SwarmActiveUser user;
	static Context context;
	private static boolean initialized;
	private static boolean active;
	private static final List<SwarmNotificationDelegate> notificationDelegates = new ArrayList<SwarmNotificationDelegate>();

	public static void init(Activity activity, int appId, String appKey, SwarmLoginListener listener) {
		context = activity.getApplicationContext();
		initialized = true;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	/** Swarm counts as enabled once it has been started on this device. */
	public static boolean isEnabled() {
		return initialized;
	}

	public static boolean isLoggedIn() {
		return user != null && user.userId > 0;
	}

	public static void setActive(Activity activity) {
		context = activity.getApplicationContext();
		active = true;
	}

	public static void setInactive(Activity activity) {
		active = false;
	}

	/** The dashboard is the service's own screen; without the service it is only logged. */
	public static void showDashboard() {
		log("showDashboard");
	}

	public static void addNotificationDelegate(SwarmNotificationDelegate delegate) {
		if (delegate != null && !notificationDelegates.contains(delegate))
			notificationDelegates.add(delegate);
	}

	public static void removeNotificationDelegate(SwarmNotificationDelegate delegate) {
		notificationDelegates.remove(delegate);
	}

	/** Hands the notification to the delegates until one of them handles it. */
	static void showNotification(SwarmNotification notification) {
		for (SwarmNotificationDelegate delegate : new ArrayList<SwarmNotificationDelegate>(notificationDelegates)) {
			if (delegate.gotNotification(notification))
				return;
		}
	}

	static void log(String text) {
		Log.d("Swarm", text);
	}
}
