/*
 * Tests call the MatchCard activity's service hooks straight, without going through the game
 * screen: Heyzap check-in text, Swarm start and dashboard, the login listener, leaderboard score
 * sync, achievements and the notification toasts. setUp starts a fresh host and keeps its activity
 * in card. Helpers drain the main looper so posted callbacks and toasts run before the assertions,
 * search ShadowLog for an exact message, and sign a user in the way the service would. ShadowToast
 * records each toast shown, which is how the toast tests count and inspect them.
 */
package com.pelbevex.matchcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.pelbevex.matchcard.host.GameHost;
import com.swarmconnect.Swarm;
import com.swarmconnect.SwarmAchievement;
import com.swarmconnect.SwarmActiveUser;
import com.swarmconnect.SwarmLeaderboardScore;
import com.swarmconnect.SwarmNotification;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Platform services, Swarm sign-in, scores, achievements, notification toasts. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	GameHost host;
	MatchCard card;

	@Before
	public void setUp() throws Exception {
		GameHost.freshProcess();
		host = new GameHost().start();
		card = host.activity;
	}

	static void idle() {
		// Runs every task queued on the main looper, so posted toasts and callbacks have happened
		// before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static boolean logged(String tag, String message) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
	}

	/** Signs a user in as the service would: it sets the user and tells the login listener. */
	SwarmActiveUser signIn(int userId, String name) {
		SwarmActiveUser user = new SwarmActiveUser();
		user.userId = userId;
		user.username = name;
		Swarm.user = user;
		// Calling the activity's login listener directly stands in for the service's own callback.
		card.loginListener.userLoggedIn(user);
		idle();
		return user;
	}

	@Test
	public void checkInTextFollowsTheLevelTier() {
		// The same score at levels 5, 6 and 51 gives three different check-in texts.
		card.shareScore(40, 5);
		card.shareScore(40, 6);
		card.shareScore(40, 51);
		idle();
		assertTrue(logged("Heyzap", "check-in: Not bad!  I've been able to reach level 5!"));
		assertTrue(logged("Heyzap", "check-in: I've achieved ROOKIE status and have made it to level 6!"));
		assertTrue(logged("Heyzap", "check-in: Unlike the throngs before me, I have MASTERED this game and have made it to level 51!"));
	}

	@Test
	public void swarmStartsThenOpensItsDashboard() {
		// A finished load does not start Swarm before it has been opened; openSwarm starts it
		// without the dashboard.
		card.onLoadComplete();
		idle();
		assertFalse(Swarm.isInitialized());
		card.openSwarm();
		idle();
		assertTrue(Swarm.isInitialized());
		assertFalse(logged("Swarm", "showDashboard"));
		// Once Swarm is running, the next finished load opens the dashboard.
		card.onLoadComplete();
		idle();
		assertTrue(logged("Swarm", "showDashboard"));
		// Logs are cleared so the earlier dashboard entry does not count, and with a user signed
		// in no dashboard is opened.
		ShadowLog.clear();
		signIn(3, "ann");
		card.onLoadComplete();
		idle();
		assertFalse(logged("Swarm", "showDashboard"));
	}

	@Test
	public void signInLoadsTheLeaderboardAndSyncsTheHighScore() {
		// Settings are loaded from the preferences first, so the high score before sync is the
		// stored value.
		Settings.load();
		SwarmActiveUser user = signIn(3, "ann");
		assertEquals("Logged in: ann", ShadowToast.getTextOfLatestToast());
		assertEquals(266, MatchCard.leaderboard.id);
		assertEquals(5, Settings.highScore);

		// A score of 42 is submitted, then the leaderboard is dropped and the login repeated, so
		// it is fetched again and the user's 42 is pulled into highScore.
		card.submitScore(42);
		idle();
		MatchCard.leaderboard = null;
		card.loginListener.userLoggedIn(user);
		idle();
		assertEquals(42, Settings.highScore);

		// The callbacks are also called with null directly: the score one leaves highScore at 5,
		// the leaderboard one leaves no leaderboard.
		card.scoreCallback.gotScore(null);
		assertEquals(5, Settings.highScore);
		card.leaderboardCallback.gotLeaderboard(null);
		assertNull(MatchCard.leaderboard);
		card.loginListener.userLoggedOut();
		idle();
		assertEquals("Logged out", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scoresBeforeTheLeaderboardAreDropped() {
		// The user is set without the login listener, so no leaderboard is loaded yet when 30 is
		// submitted.
		Swarm.user = new SwarmActiveUser();
		Swarm.user.userId = 3;
		card.submitScore(30);
		idle();
		signIn(3, "ann");
		final SwarmLeaderboardScore[] got = new SwarmLeaderboardScore[1];
		MatchCard.leaderboard.getScoreForUser(Swarm.user, new com.swarmconnect.SwarmLeaderboard.GotScoreCB() {
			@Override
			public void gotScore(SwarmLeaderboardScore score) {
				got[0] = score;
			}
		});
		// After signing in, the leaderboard has no score for the user, so the earlier submission
		// was not kept.
		assertNull(got[0]);
	}

	@Test
	public void achievementUnlocksOnceAndShowsItsToast() {
		// The host is run to the deal before any unlock.
		host.runUntilDealt();
		signIn(3, "ann");
		// Neither unlock shows a toast: the first runs before the map is set, and 791 is not in
		// it; the one toast counted is the sign-in toast.
		Achievements.unlockAchievement(790);
		SwarmAchievement locked = new SwarmAchievement();
		locked.id = 790;
		Achievements.achievements = new HashMap<Integer, SwarmAchievement>();
		Achievements.achievements.put(790, locked);
		Achievements.unlockAchievement(791);
		assertEquals(1, ShadowToast.shownToastCount());

		// Unlocking 790 marks it unlocked and shows the activity's achievement toast at the top
		// left.
		Achievements.unlockAchievement(790);
		assertTrue(locked.unlocked);
		Toast toast = ShadowToast.getLatestToast();
		assertSame(MatchCard.achievementToastView, toast.getView());
		assertEquals(Gravity.TOP | Gravity.LEFT, toast.getGravity());
		assertEquals("Achievement Unlocked", MatchCard.achievementToastTitle.getText().toString());
		// A second unlock of the same achievement shows no further toast, so the count stays at 2.
		Achievements.unlockAchievement(790);
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void leaderboardToastShowsTopRightAndUnknownNotificationsAreRefused() {
		signIn(3, "ann");
		// A new best score shows the leaderboard toast at the top right with its message.
		MatchCard.leaderboard.submitScore(80);
		Toast toast = ShadowToast.getLatestToast();
		assertSame(MatchCard.leaderboardToastView, toast.getView());
		assertEquals(Gravity.TOP | Gravity.RIGHT, toast.getGravity());
		assertEquals("Your best score is now 80", MatchCard.leaderboardToastMessage.getText().toString());

		NotificationHandler handler = new NotificationHandler(card);
		// The handler refuses null and a notification subclass it does not know.
		assertFalse(handler.gotNotification(null));
		assertFalse(handler.gotNotification(new SwarmNotification() {
		}));
	}
}
