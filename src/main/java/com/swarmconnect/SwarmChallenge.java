/*
 * Challenge record plus the calls that send or answer challenges through API requests.
 * sendChallenge fills a SendChallengeAPI and reports the server's success flag. acceptChallenge
 * and declineChallenge both go through updateStatus, which sends this challenge's id with the new
 * status. Callbacks may be null, in which case the result is dropped. New instances start as
 * PENDING and CUSTOM.
 */
package com.swarmconnect;

class SwarmChallenge {
	public int id;
    public ChallengeStatus status = ChallengeStatus.PENDING;
    public ChallengeType type = ChallengeType.CUSTOM;
    public String data;
    public SwarmApplication app;
    public SwarmUser user;
    public boolean onlineOnly;

    public static void sendChallenge(int userId, String data, boolean onlineOnly, int expiration, final SentChallengeCB cb) {
    	SendChallengeAPI api = new SendChallengeAPI();
    	api.inviteId = userId;
    	api.data = data;
    	api.onlineOnly = onlineOnly;
    	api.expiration = expiration;
    	api.cb = new APICall.APICallback() {
			@Override
			public void gotAPI(APICall call) {
				SendChallengeAPI challenge = (SendChallengeAPI)call;

				if (cb != null) {
					cb.challengeSent(challenge.challengeSent);
				}
			}
    	};
    	api.run();
    }

    public void acceptChallenge(final ModChallengeCB cb) {
    	updateStatus(true, cb);
    }

    public void declineChallenge(final ModChallengeCB cb) {
    	updateStatus(false, cb);
    }

    private void updateStatus(boolean b, final ModChallengeCB cb) {
    	ModifyChallengeAPI api = new ModifyChallengeAPI();
    	api.challengeId = id;
    	// The status goes out as the enum's name, "ACCEPTED" or "DECLINED".
    	api.status = b ? ChallengeStatus.ACCEPTED.name() : ChallengeStatus.DECLINED.name();
    	api.cb = new APICall.APICallback() {
			@Override
			public void gotAPI(APICall call) {
				if (cb != null) {
					// The callback carries no data; it only signals that the request came back.
					cb.challengeChanged();
				}
			}
    	};
    	api.run();
    }

	public enum ChallengeStatus {
		PENDING,
		ACCEPTED,
		DECLINED,
		COMPLETED
	}

	public enum ChallengeType {
		SCORE_HIGHER,
		SCORE_LOWER,
		CUSTOM
	}

	public static abstract class ModChallengeCB {
		public abstract void challengeChanged();
	}

	public static abstract class SentChallengeCB {
		public abstract void challengeSent(boolean success);
	}
}
