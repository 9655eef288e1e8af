// Stand-in for the Swarm service client's connection events.
package com.swarmconnect;

interface ConnectionListener {
	void onConnected(ConduitConnection conn);

	void onConnectionLost(ConduitConnection conn, Throwable e);

	void onPacketReceived(int type, byte[] data);
}
