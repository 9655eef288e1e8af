// Stand-in for the Swarm service client's base of device requests.
package com.swarmconnect;

class ApiRequestBase extends APICall {
}
