// Stand-in for the Swarm service client's HTTP callback.
package com.swarmconnect;

public abstract class AsyncHttp$AsyncCB {
	public abstract void gotURL(String url);

	public abstract void requestFailed(Exception e);
}
