// Stand-in for the Swarm service client's store item record.
package com.swarmconnect;

public class SwarmStoreItem {
}
