package com.swarmconnect;

public abstract class SwarmFacebook$FacebookLoginCB {
    public abstract void loginSuccess(com.facebook.android.Facebook session);
    public abstract void loginError(String error);
}
