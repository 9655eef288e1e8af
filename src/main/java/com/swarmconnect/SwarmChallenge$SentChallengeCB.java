package com.swarmconnect;

public abstract class SwarmChallenge$SentChallengeCB {
	public abstract void challengeSent(boolean success);
}
