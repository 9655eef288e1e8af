// Stand-in for the Swarm service client's challenge send: a signed-in user's challenge to another
// user is kept on this device under a new id.
package com.swarmconnect;

import java.util.HashMap;
import java.util.Map;

class SendChallengeAPI extends APICall {
	static final Map<Integer, SwarmChallenge> sent = new HashMap<Integer, SwarmChallenge>();

	public int inviteId;
	public String data;
	public boolean onlineOnly;
	public int expiration;

	public transient boolean challengeSent;

	@Override
	public void run() {
		challengeSent = Swarm.isLoggedIn() && inviteId > 0 && inviteId != Swarm.user.userId;
		if (challengeSent) {
			SwarmChallenge challenge = new SwarmChallenge();
			challenge.id = sent.size() + 1;
			challenge.data = data;
			challenge.onlineOnly = onlineOnly;
			challenge.user = Swarm.user;
			sent.put(challenge.id, challenge);
		}
		super.run();
	}
}
