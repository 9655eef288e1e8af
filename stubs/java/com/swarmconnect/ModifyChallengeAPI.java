// Stand-in for the Swarm service client's challenge status change, made on the challenges kept on
// this device.
package com.swarmconnect;

class ModifyChallengeAPI extends APICall {
	public int challengeId;
	public String status;

	@Override
	public void run() {
		SwarmChallenge challenge = SendChallengeAPI.sent.get(challengeId);
		if (challenge != null)
			challenge.status = SwarmChallenge.ChallengeStatus.valueOf(status);
		super.run();
	}
}
