// Stand-in for the Swarm service client's API call: there is no server, so a call answers its
// callback with only what this device holds filled in.
package com.swarmconnect;

class APICall {
	public transient APICallback cb;

	public void run() {
		if (cb != null)
			cb.gotAPI(this);
	}

	public static abstract class APICallback {
		public abstract void gotAPI(APICall call);
	}
}
