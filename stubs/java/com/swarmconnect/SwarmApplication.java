// Stand-in for the Swarm service client's application record.
package com.swarmconnect;

public class SwarmApplication {
}
