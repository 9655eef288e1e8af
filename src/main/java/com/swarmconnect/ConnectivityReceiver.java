/*
 * Broadcast receiver that prods the shared ConduitClient when network connectivity changes, so it
 * reconnects promptly instead of waiting out its backoff.
 */
package com.swarmconnect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;

class ConnectivityReceiver extends BroadcastReceiver {
    final ConduitClient client;

    ConnectivityReceiver(ConduitClient client) {
        super();
        this.client = client;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Below SDK 5 the sticky check is skipped. Otherwise the sticky broadcast delivered at
        // registration is ignored, so registering does not by itself force a reconnect.
        if ((Integer.parseInt(Build.VERSION.SDK) < 5 || !new StickyChecker(this).isInitialSticky())) {
            try {
                // Only broadcasts that report a usable network act; resetting the delay first
                // means a reconnect scheduled here fires after 5 seconds.
                if (!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                    client.resetRetryDelay();
                    if (client.connection != null) {
                        client.connection.disconnect(new Throwable("connectivity changed"));
                    } else {
                        client.scheduleReconnect();
                    }
                }
            } catch (Exception e) {

            }
        }
    }
}
