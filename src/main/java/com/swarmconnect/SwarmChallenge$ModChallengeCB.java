package com.swarmconnect;

public abstract class SwarmChallenge$ModChallengeCB {
    public abstract void challengeChanged();
}
