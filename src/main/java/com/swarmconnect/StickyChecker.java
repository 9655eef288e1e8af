/*
 * Wraps the receiver's isInitialStickyBroadcast so that any exception is read as false.
 */
package com.swarmconnect;

class StickyChecker {
	final ConnectivityReceiver receiver;

	StickyChecker(ConnectivityReceiver receiver) {
		this.receiver = receiver;
	}

	public boolean isInitialSticky()
	{
		try {
			return receiver.isInitialStickyBroadcast();
		}
		catch(Exception e) { }

		return false;
	}
}
