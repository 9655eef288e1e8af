// Stand-in for the Swarm service client's notification delegate; true means handled.
package com.swarmconnect.delegates;

import com.swarmconnect.SwarmNotification;

public interface SwarmNotificationDelegate {
	boolean gotNotification(SwarmNotification notification);
}
