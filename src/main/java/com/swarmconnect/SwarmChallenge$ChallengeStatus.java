package com.swarmconnect;

public enum SwarmChallenge$ChallengeStatus {
	PENDING,
	ACCEPTED,
	DECLINED,
	COMPLETED
}
