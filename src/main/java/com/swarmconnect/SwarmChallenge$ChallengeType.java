package com.swarmconnect;

public enum SwarmChallenge$ChallengeType {
	SCORE_HIGHER,
	SCORE_LOWER,
	CUSTOM
}
