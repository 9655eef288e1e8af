// Stand-in for the Swarm service client's storage: the client id is made once per install and kept
// in the app's preferences.
package com.swarmconnect;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

class SwarmIO {
	static String getClientId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("swarm", Context.MODE_PRIVATE);
		String clientId = prefs.getString("clientId", null);
		if (clientId == null) {
			clientId = UUID.randomUUID().toString();
			prefs.edit().putString("clientId", clientId).commit();
		}
		return clientId;
	}
}
