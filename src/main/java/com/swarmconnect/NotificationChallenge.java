/*
 * Notification for a challenge. load fetches the challenge named by the notification's data and
 * shows the notification once it arrives; title and message are fixed strings, and the icon is the
 * app's swarm_trophy drawable.
 */
package com.swarmconnect;

import android.content.Context;

public class NotificationChallenge extends SwarmNotification {
    public SwarmChallenge challenge;

    protected NotificationChallenge() {
        super();
        type = SwarmNotification.NotificationType.CHALLENGE;
    }

    @Override
    protected void load() {
        GetChallengeAPI getChallenge = new GetChallengeAPI();
        // The notification's data is passed as the challenge id.
        getChallenge.challengeId = data;
        getChallenge.cb = new APICall.APICallback() {
            @Override
            public void gotAPI(APICall call) {
                GetChallengeAPI getChallenge = (GetChallengeAPI)call;

                challenge = getChallenge.challenge;

                // The notification is shown only when the lookup returned a challenge; otherwise
                // nothing is displayed.
                if (challenge != null) {
                    Swarm.showNotification(NotificationChallenge.this);
                }
            }
        };
        getChallenge.run();
    }

    @Override
    public String getTitle() {
        return "Challenge";
    }

    @Override
    public String getMessage() {
        return "Challenge text";
    }

    @Override
    public int getIconId(Context c) {
        // Looks the drawable up by name in the app's own package at run time; getIdentifier
        // returns 0 if no such resource exists.
        return c.getApplicationContext().getResources().getIdentifier("@drawable/swarm_trophy", null, c.getApplicationContext().getPackageName());
    }
}
