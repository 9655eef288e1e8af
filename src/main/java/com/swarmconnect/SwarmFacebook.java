/*
 * Static wrapper around one Facebook SDK session for the whole app. initialize creates the session
 * once and restores a saved token from the "facebook-session" preferences. login reuses a valid
 * session or starts authorization with email among the permissions, saving the token on success.
 * authorizeCallback passes activity results on to the session. When appId is the literal
 * "YOUR_FACEBOOK_APP_ID", getSession returns null, restore and save do nothing, and only
 * SwarmMainActivity may log in.
 */
package com.swarmconnect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

public class SwarmFacebook
{
    /**
     * Null until initialize runs; the methods that call into it check for null first.
     */
    static com.facebook.android.Facebook session;
    private static String appId = "";
    /**
     * Picks between the two authorize calls in login; off until enableSingleSignOn is called.
     */
    private static boolean singleSignOn = false;

    public static void initialize(Context context, String appId)
    {
        // Once a session exists, later calls are ignored even with a different app id, so the
        // first id wins.
        if (appId == null || context == null || session != null || appId.equals(SwarmFacebook.appId)) {
            return;
        }

        SwarmFacebook.appId = appId;
        session = new com.facebook.android.Facebook(SwarmFacebook.appId);
        restore(context);
    }

    public static void enableSingleSignOn()
    {
        singleSignOn = true;
    }

    public static com.facebook.android.Facebook getSession()
    {
        if (isSwarmAppId())
        {
            return null;
        }

        return session;
    }

    public static boolean isValid()
    {
        return session != null && session.isSessionValid();
    }

    private static boolean isSwarmAppId()
    {
        return "YOUR_FACEBOOK_APP_ID".equals(appId);
    }

    public static void l(String text)
    {
        Swarm.log("Facebook: " + text);
    }

    public static void login(final Activity activity, final FacebookLoginCB cb)
    {
        login(activity, null, cb);
    }

    /**
     * Every outcome goes through cb when one is given; with a null cb, login only writes a log
     * line.
     */
    public static void login(final Activity activity, String[] permissions, final FacebookLoginCB cb)
    {
        l("call to login... " + isSwarmAppId() + " && " + !(activity instanceof SwarmMainActivity));

        // Only the Swarm activity may log in with the Swarm app id.
        if (isSwarmAppId() && !(activity instanceof SwarmMainActivity))
        {
            if (cb != null) cb.loginError("Invalid Application Context");
            else l("Invalid Application Context");
        }

        // Make sure they initialized us.
        else if (session == null || cb == null)
        {
            if (cb != null) cb.loginError("Missing parameters");
            else l("Missing parameters");
        }

        // Check for a pre-existing session.
        else if (session.isSessionValid())
        {
            cb.loginSuccess(session);
        }

        else {
            // The list always ends up with "email": null becomes {"email"}, a list without it gets
            // it appended, e.g. {"publish_stream"} becomes {"publish_stream", "email"}, and a list
            // that has it is left as is.
            if (permissions == null) {
                permissions = new String[]{ "email" };
            } else {
                boolean found = false;

                // Make sure email is included.
                for (String s : permissions) {
                    if (s.equals("email")) {
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    String[] newArr = new String[permissions.length + 1];
                    System.arraycopy(permissions, 0, newArr, 0, permissions.length);
                    newArr[permissions.length] = "email";
                    permissions = newArr;
                }
            }

            // Each outcome other than success, cancel included, reaches loginError as a text
            // describing it.
            com.facebook.android.Facebook.DialogListener listener = new com.facebook.android.Facebook.DialogListener() {
                @Override
                public void onComplete(Bundle bundle) {
                    // Successful login.  Save it for later.
                    SwarmFacebook.save(activity);

                    cb.loginSuccess(session);
                }

                @Override
                public void onFacebookError(com.facebook.android.FacebookError e) {
                    cb.loginError("FB Login FacebookError: " + e);
                }

                @Override
                public void onError(com.facebook.android.DialogError error) {
                    cb.loginError("FB Login Error: " + error);
                }

                @Override
                public void onCancel() {
                    cb.loginError("Login Canceled");
                }
            };

            // Use single sign on if enabled.
            if (singleSignOn) {
                session.authorize(activity, permissions, listener);
            }

            else {
                // Passing -1 as the activity code makes the SDK authorize through its own dialog
                // rather than single sign-on.
                session.authorize(activity, permissions, -1, listener);
            }
        }
    }

    public static void authorizeCallback(int requestCode, int resultCode, Intent data)
    {
        if (session != null) {
            session.authorizeCallback(requestCode, resultCode, data);
        }
    }

    /**
     * Removes every stored key but leaves the in-memory session as it is, so isValid can still
     * return true.
     */
    public static void clear(Context ctx)
    {
        SharedPreferences prefs = ctx.getSharedPreferences("facebook-session", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.clear();
        editor.commit();
    }

    public static boolean restore(Context ctx)
    {
        // No stored session is used with the Swarm app id.
        if (isSwarmAppId() || session == null) {
            return false;
        }

        SharedPreferences prefs = ctx.getSharedPreferences("facebook-session", Context.MODE_PRIVATE);

        // With no saved token the token is set to null, so the validity check below returns false.
        session.setAccessToken(prefs.getString("access_token", null));
        session.setAccessExpires(prefs.getLong("expires_in", 0));

        return session.isSessionValid();
    }

    public static boolean save(Context ctx)
    {
        // No session is stored for the Swarm app id.
        if (isSwarmAppId() || session == null) {
            return false;
        }

        SharedPreferences.Editor editor = ctx.getSharedPreferences("facebook-session", Context.MODE_PRIVATE).edit();

        editor.putString("access_token", session.getAccessToken());
        editor.putLong("expires_in", session.getAccessExpires());

        // Returns commit's result, false when the write failed.
        return editor.commit();
    }

    /**
     * login reports each attempt's result through one of these two methods.
     */
    public static abstract class FacebookLoginCB {
        public abstract void loginSuccess(com.facebook.android.Facebook session);
        public abstract void loginError(String error);
    }
}
