/*
 * Handles integer message codes posted by the game, turning each into Android UI or service work.
 * The codes show or hide the ad view, show login and logout toasts, open Swarm, do Heyzap
 * check-ins and submit scores. The what field selects the action, arg2 carries a level for
 * check-ins and arg1 a score for submission. Codes outside those handled fall to the default
 * branch and do nothing.
 */
package com.pelbevex.matchcard;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.heyzap.sdk.HeyzapLib;
import com.swarmconnect.Swarm;

final class MessageHandler extends Handler
{
	final MatchCard card;

	MessageHandler(MatchCard card)
	{
		this.card = card;
	}

	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			default:
				break;

			case 0:
				card.adView.setVisibility(View.VISIBLE);
				break;

			case 1:
				card.adView.setVisibility(View.GONE);
				break;

			case 3:
				if (Swarm.isLoggedIn())
					Toast.makeText(card.getApplicationContext(), "Logged in: " + Swarm.user.username, Toast.LENGTH_SHORT).show();
				break;

			case 4:
				Toast.makeText(card.getApplicationContext(), "Logged out", Toast.LENGTH_SHORT).show();
				break;

			case 5:
				// When Swarm is already initialized this opens the dashboard; otherwise it
				// initializes Swarm with the card's login listener, so login results arrive in
				// LoginListener.
				if (Swarm.isInitialized())
					Swarm.showDashboard();
				else
					// Swarm app id and key placeholders
					Swarm.init(card, 0, "YOUR_SWARM_APP_KEY", card.loginListener);
				break;

			// Swarm opens only while it is enabled but no user is logged in.
			case 6:
				if (Swarm.isEnabled() && !Swarm.isLoggedIn())
					card.openSwarm();
				break;

			case 7:
				// The check-in text is chosen by level bands of five: below 6, then 6 to 10, 11 to
				// 15 and so on up to 46 to 50, with 51 and above getting the final message. For
				// example, level 12 fails the under-11 test and lands in the under-16 band.
				if (msg.arg2 < 6)
					HeyzapLib.checkin(card, "Not bad!  I've been able to reach level " + msg.arg2 + "!");
				else
				if (msg.arg2 < 11)
					HeyzapLib.checkin(card, "I've achieved ROOKIE status and have made it to level " + msg.arg2 + "!");
				else
				if (msg.arg2 < 16)
					HeyzapLib.checkin(card, "Got SKILLS?!  I do! ...and have made it to level " + msg.arg2 + "!");
				else
				if (msg.arg2 < 21)
					HeyzapLib.checkin(card, "Only a VETERAN like me can make it to level " + msg.arg2 + "!");
				else
				if (msg.arg2 < 26)
					HeyzapLib.checkin(card, "My WIZARDLY ways have brought me all the way to level " + msg.arg2 + "!");
				else
				if (msg.arg2 < 31)
					HeyzapLib.checkin(card, "You need to be a CHAMPION to make it to level " + msg.arg2 + "!");
				else
				if (msg.arg2 < 36)
					HeyzapLib.checkin(card, "Only the ELITE can make it to level " + msg.arg2 + " like I have!");
				else
				if (msg.arg2 < 41)
					HeyzapLib.checkin(card, "You've got to be an ACE like me if you want to make it to level " + msg.arg2 + "!");
				else
				if (msg.arg2 < 46)
					HeyzapLib.checkin(card, "I've been called a lot of things, and LEGENDARY is one of them for making it to level " + msg.arg2 + "!");
				else
				if (msg.arg2 < 51)
					HeyzapLib.checkin(card, "Transcending time and space, this GURU has made it all the way to level " + msg.arg2 + "!");
				else
					HeyzapLib.checkin(card, "Unlike the throngs before me, I have MASTERED this game and have made it to level " + msg.arg2 + "!");
				break;

			case 8:
				// Submission is skipped until a leaderboard has been fetched after login.
				if (MatchCard.leaderboard != null)
					MatchCard.leaderboard.submitScore(msg.arg1);
				break;

			case 2:
				HeyzapLib.checkin(card);
				break;
		}
	}
}
