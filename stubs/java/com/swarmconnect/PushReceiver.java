// Stand-in for the Swarm service client's push receiver: a push broadcast's message goes to
// pushReceived.
package com.swarmconnect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		pushReceived(context, intent.getStringExtra("message"));
	}

	public abstract void pushReceived(Context context, String message);
}
