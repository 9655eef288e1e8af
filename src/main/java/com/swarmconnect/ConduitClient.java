/*
 * Keeps one long-lived connection to a notification server and brings it back when it drops. start
 * registers a connectivity receiver and calls connect. connect either asks an HTTP endpoint for a
 * host (getHost, whose callback calls connect again) or opens a ConduitConnection on port 9210 in
 * a new thread. Failed opens, failed lookups and lost connections go to scheduleReconnect, which
 * waits retryDelay on a Timer and doubles it; onConnected resets it. Packets answer auth requests
 * and pings, and refresh notifications when one names this client.
 */
package com.swarmconnect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.swarmconnect.packets.Packet;
import com.swarmconnect.packets.PacketAuth;
import com.swarmconnect.packets.PacketNotification;
import com.swarmconnect.packets.PacketPong;

import java.util.Timer;
import java.util.TimerTask;

public class ConduitClient implements ConnectionListener {
	/**
	 * Null whenever no connection is open or opening; connect uses it as the guard against a
	 * second one, and a failed open or onConnectionLost sets it back to null.
	 */
	ConduitConnection connection;
    String host;
    /**
     * Time of the last successful host lookup, in milliseconds; it starts at 0, so the first
     * connect always fetches a host.
     */
    long hostFetchedTime;
    /**
     * True while a host lookup is in flight, so getHost does not start a second one.
     */
    boolean fetchingHost;
    private boolean running;
    private String clientId;
    /**
     * Milliseconds before the next reconnect attempt; starts at 5000 and doubles with each
     * scheduled attempt.
     */
    private int retryDelay;
    private BroadcastReceiver connectivityReceiver = null;
    private Context context;
    private Timer reconnectTimer;

    private static ConduitClient instance = null;

    /**
     * Lazily creates the one shared client; the private constructor leaves this as the only way to
     * get one from outside the class.
     */
    protected static ConduitClient getInstance() {
        if (instance == null) {
            instance = new ConduitClient();
        }

        return instance;
    }

    private ConduitClient() {
        host = null;
        clientId = null;
        retryDelay = 5000;
        hostFetchedTime = 0;
        fetchingHost = false;
    	running = false;
    }

    private static void log(String text) {
        NotificationService.log(text);
    }

    protected void resetRetryDelay() {
        retryDelay = 5000;
    }

    /**
     * Replaces any pending timer so one reconnect is queued at a time, runs connect after the
     * current delay, then doubles it up to 21,600,000 ms (six hours): 5 s, 10 s, 20 s and so on,
     * until after twelve doublings it is 20,480,000 and the next is capped.
     */
    final synchronized void scheduleReconnect() {
        if (!running) {
            return;
        }

        if (reconnectTimer != null) {
            reconnectTimer.cancel();
            reconnectTimer.purge();
            reconnectTimer = null;
        }
        reconnectTimer = new Timer();
        reconnectTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                connect();
            }
        }, retryDelay);
        retryDelay = Math.min(1000 * 60 * 60 * 6, retryDelay * 2);
    }

    /**
     * A null context, or a call while already running, is ignored.
     */
    protected synchronized void start(Context context) {
        if (running || context == null) {
            return;
        }
    	running = true;
        this.context = context;

    	// Read once per start; it is sent in auth replies and compared with the id in notification
    	// packets.
    	clientId = SwarmIO.getClientId(context);

        // Registered once per start; stop unregisters it and sets it to null, so the next start
        // registers a fresh one.
        if (connectivityReceiver == null) {
            connectivityReceiver = new ConnectivityReceiver(this);
            context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    	
    	connect();
    }

    protected synchronized void stop() {
    	if (!running) return;
    	// Clearing this first makes any timer task or host callback that fires later return at
    	// once from connect, getHost or scheduleReconnect.
    	running = false;

        if (connectivityReceiver != null) {
            if (context != null) {
                context.unregisterReceiver(connectivityReceiver);
            }
            connectivityReceiver = null;
        }

        if (reconnectTimer != null) {
            reconnectTimer.cancel();
            reconnectTimer = null;
        }

        if (connection != null) {
        	connection.disconnect(new Throwable("ConduitClient.onDestroy"));
        	connection = null;
        }
    }


    /**
     * Returns at once if a connection exists or the client is stopped, so calls from the timer,
     * the host callback and connectivity changes never stack connections.
     */
    public void connect() {
        if (connection != null || !running) {
            return;
        }

        log("ConduitClient.connect(), conn: " + connection);

        // Fetch a new host every half hour, or on first connect.
        if (System.currentTimeMillis() - hostFetchedTime > 1000 * 60 * 30) {
            host = null;
        }
        // With no host, connect hands off to getHost, and that lookup's success callback calls
        // connect again.
        if (host == null) {
            getHost();
        } else {
	        connection = new ConduitConnection(host, 9210, this);
	        // open runs on its own thread so the caller is not blocked while the socket opens.
	        new Thread() {
	        	@Override
	        	public void run() {
		        	try {
		        		connection.open();
		        	} catch (Exception e) {
                        // Clearing the reference lets the scheduled retry's connect get past its
                        // guard.
                        connection = null;
                        scheduleReconnect();
		        	}
	        	}
	        }.start();
        }
    }

    public void getHost() {
        if (fetchingHost || !running) {
            return;
        }

        NotificationService.log("ConduitClient.getHost()...");

        // Set before the request so overlapping calls return early until one of the callbacks
        // clears it.
        fetchingHost = true;

    	AsyncHttp.request("http://nadmin.swarm.io", new AsyncHttp.AsyncCB() {
    		@Override
    		public void gotURL(String url) {
                log("getHost(): " + url);
                // Restarts the half-hour window that connect checks.
                hostFetchedTime = System.currentTimeMillis();

                host = url;
                fetchingHost = false;
                connect();
    		}

    		@Override
    		public void requestFailed(Exception e) {
                fetchingHost = false;
                // A failed lookup uses the same backoff as a failed connection; host stays null,
                // so the retry fetches again.
                scheduleReconnect();
    		}
    	});

    }

    @Override
    public void onConnected(ConduitConnection conn) {
        log("ConduitClient.onConnected");

        NotificationService.refresh();

        // A working connection brings the backoff back to 5 seconds.
        resetRetryDelay();
    }

    @Override
    public void onConnectionLost(ConduitConnection conn, Throwable e) {
        try {
            log("NotifcationService.onConnectionLost: " + e + ", conn: " + connection);

            // Only the current connection is cleared; a loss reported by an older connection
            // leaves a newer one in place.
            if (connection == conn) {
                connection = null;
            }

            scheduleReconnect();
        } catch (Exception e2) {
            // Ignored.
        }
    }

    @Override
    public void onPacketReceived(int type, byte[] data) {
        // Packets that arrive after the connection was cleared are ignored.
        if (connection == null) {
            return;
        }

        log("onPacketReceived: " + type);

        try {
            // Other packet types are ignored; a failed send or a malformed notification is only
            // logged.
            switch (type) {
            case 2: // auth request
                connection.send(new PacketAuth(clientId).getPayload());
                break;

            case 4: // ping
                connection.send(new PacketPong().getPayload());
                break;

            case 6: // notification
                PacketNotification n = (PacketNotification) Packet.build(data, type);
                if (n.clientId.equals(clientId)) {
                    NotificationService.refresh();
                }
                break;
            }
        } catch (Exception e) {
            log("onPacketReceived failed: " + e);
        }
    }
}
