// Stand-in for the Swarm service client's API callback.
package com.swarmconnect;

public abstract class APICall$APICallback {
	public abstract void gotAPI(APICall call);
}
