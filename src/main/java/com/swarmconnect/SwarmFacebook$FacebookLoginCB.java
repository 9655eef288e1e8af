package com.swarmconnect;

public abstract class SwarmFacebook$FacebookLoginCB {
    public abstract void loginSuccess(com.a.a.b session);
    public abstract void loginError(String error);
}
