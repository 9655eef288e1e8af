// Stand-in for the Swarm service client's challenge fetch, answered from the challenges sent from
// this device.
package com.swarmconnect;

class GetChallengeAPI extends APICall {
	public int challengeId;

	public transient SwarmChallenge challenge;

	@Override
	public void run() {
		challenge = SendChallengeAPI.sent.get(challengeId);
		super.run();
	}
}
