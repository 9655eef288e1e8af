/*
 * Robolectric tests of startup: the activity's views, toasts and Swarm hooks, loading of assets,
 * the first deal with no saved game, and how the draw pile grows with the level. Each test starts
 * from GameHost.freshProcess. Settings, Swarm fields and the screen's describe() output are
 * checked directly.
 */
package com.pelbevex.matchcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.ads.AdView;
import com.pelbevex.matchcard.host.GameHost;
import com.swarmconnect.Swarm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Start, loading and the first deal. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void setUp() throws Exception {
		GameHost.freshProcess();
	}

	@Test
	public void startSetsUpTheActivity() {
		GameHost host = new GameHost().start();
		assertEquals("1.0", Settings.versionName);
		assertNotNull(MatchCard.achievementToastTitle);
		// The achievement and leaderboard toasts use two different views.
		assertNotSame(MatchCard.achievementToastView, MatchCard.leaderboardToastView);
		// Start registers exactly one notification delegate with Swarm.
		assertEquals(1, ReflectionHelpers.<java.util.List<?>>getStaticField(Swarm.class, "notificationDelegates").size());
		// The content view's first child is a RelativeLayout with two children, the second being
		// an AdView.
		RelativeLayout layout = (RelativeLayout) ((ViewGroup) host.activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, layout.getChildCount());
		assertTrue(layout.getChildAt(1) instanceof AdView);
		// Swarm's active flag follows the activity: off after pause, on again after resume.
		assertTrue(ReflectionHelpers.<Boolean>getStaticField(Swarm.class, "active"));
		host.pause();
		assertTrue(!ReflectionHelpers.<Boolean>getStaticField(Swarm.class, "active"));
		host.controller.resume();
		assertTrue(ReflectionHelpers.<Boolean>getStaticField(Swarm.class, "active"));
	}

	@Test
	public void loadingShowsTheGameAndTellsTheHost() {
		GameHost host = new GameHost().start();
		// Swarm was started before, so the host's answer to a finished load is to open it.
		Swarm.init(host.activity, 0, "key", null);
		assertTrue(host.runUntilDealt());
		assertNotNull(Assets.chimeBells3Sound);
		assertNotNull(Assets.skin.getFont("numbers-font"));
		// Eleven card face drawables are loaded.
		assertEquals(11, Assets.cardDrawables.length);
		assertNotNull(Assets.starsEffect);
		assertTrue(ShadowLog.getLogsForTag("Swarm").stream().anyMatch(log -> log.msg.equals("showDashboard")));
	}

	@Test
	public void dealPlacesTwentyCardsWithAPair() {
		GameHost host = new GameHost().start();
		assertTrue(host.runUntilDealt());
		assertEquals(20, host.board().size());
		String screen = host.describe();
		// The description starts with score, level and draw pile lines; a fresh game shows score
		// 5, level 1 and 16 cards left to draw.
		assertTrue(screen, screen.startsWith("Score: 5\nLevel: 1\nx 16\n"));
		// The screen's own pair count shows the first deal holds at least one matching pair.
		int pairs = ReflectionHelpers.callInstanceMethod(host.screen(), "countMatchingPairs");
		assertTrue(pairs > 0);
	}

	@Test
	public void suitesGrowWithTheLevelUpToTheFaces() throws Exception {
		// The draw pile at stored level 5 holds 36 cards and at level 40 holds 156.
		assertEquals("x 36", drawPileAt(5));
		assertEquals("x 156", drawPileAt(40));
	}

	private static String drawPileAt(int level) throws Exception {
		GameHost.freshProcess();
		// Only level, score and tips are stored, with no piles, so the game deals afresh at that
		// level.
		RuntimeEnvironment.getApplication().getSharedPreferences(".matchcard", 0).edit().putInt("mCurrentLevel", level).putInt("mCurrentScore", 9)
				.putBoolean("mShowTips", false).commit();
		GameHost host = new GameHost().start();
		host.runUntilDealt();
		// The third line of the description is the draw pile count, such as "x 36".
		return host.describe().split("\n")[2];
	}
}
