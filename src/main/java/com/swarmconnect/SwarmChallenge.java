package com.swarmconnect;

class SwarmChallenge {
	public int id;
    public SwarmChallenge$ChallengeStatus status = SwarmChallenge$ChallengeStatus.PENDING;
    public SwarmChallenge$ChallengeType type = SwarmChallenge$ChallengeType.CUSTOM;
    public String data;
    public SwarmApplication app;
    public SwarmUser user;
    public boolean onlineOnly;

    public static void sendChallenge(int userId, String data, boolean onlineOnly, int expiration, final SwarmChallenge$SentChallengeCB cb) {
    	SendChallengeAPI api = new SendChallengeAPI();
    	api.inviteId = userId;
    	api.data = data;
    	api.onlineOnly = onlineOnly;
    	api.expiration = expiration;
    	api.cb = new APICall$APICallback() {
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

    public void acceptChallenge(final SwarmChallenge$ModChallengeCB cb) {
    	updateStatus(true, cb);
    }

    public void declineChallenge(final SwarmChallenge$ModChallengeCB cb) {
    	updateStatus(false, cb);
    }

    private void updateStatus(boolean b, final SwarmChallenge$ModChallengeCB cb) {
    	ModifyChallengeAPI api = new ModifyChallengeAPI();
    	api.challengeId = id;
    	api.status = b ? SwarmChallenge$ChallengeStatus.ACCEPTED.name() : SwarmChallenge$ChallengeStatus.DECLINED.name();
    	api.cb = new APICall$APICallback() {
			@Override
			public void gotAPI(APICall call) {
				if (cb != null) {
					cb.challengeChanged();
				}
			}
    	};
    	api.run();
    }

}
