/*
 * Robolectric tests drive the game's menu and its popups through a GameHost. They open them with
 * the options button and the M, MENU and BACK keys, then check labels, game state, Settings flags
 * and saved preferences. Each test starts from GameHost.freshProcess in setUp. Most begin on a
 * board dealt by play(), which uses PlayTest's ONE_PAIR layout so a move is left and the round
 * keeps running while the menu is used. Static Settings flags are set before play() so the host
 * starts up with them in effect.
 */
package com.pelbevex.matchcard;

import static com.pelbevex.matchcard.PlayTest.ONE_PAIR;
import static com.pelbevex.matchcard.PlayTest.playWith;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.pelbevex.matchcard.host.GameHost;
import com.swarmconnect.Swarm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** The menu and its popups. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * The value host.state() is expected to report once a popup has closed and play has resumed.
	 */
	static final int RUNNING = 1;

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so no test sees static state left by the one before.
		GameHost.freshProcess();
	}

	static GameHost play() {
		// Score 9, stored level 0, the ONE_PAIR board and a one-card draw pile; playWith asserts
		// the deal happened, so callers start mid-round.
		return playWith(9, 0, ONE_PAIR, new int[] { 2 });
	}

	static void tap(GameHost host, String text) {
		// Looks the label up by its text and taps that actor.
		host.tap(host.label(text));
	}

	static Actor image(GameHost host, Drawable drawable) {
		// Drawables are compared by reference, so only an Image showing that exact Assets instance
		// matches; the tests expect null when none is on screen.
		return host.find(actor -> actor instanceof Image && ((Image) actor).getDrawable() == drawable);
	}

	@Test
	public void menuOpensFromTheButtonAndKeysAndCloses() {
		GameHost host = play();
		// The options button is found by its imageUp drawable, and the high score label is the
		// sign that the popup is open.
		host.tap(PlayTest.button(host, Assets.optionsDrawable));
		assertNotNull(host.label("High Score: 5"));
		tap(host, "Dismiss");
		// A frame runs after Dismiss so the popup's closing has taken effect before the state and
		// labels are checked.
		host.frame();
		assertEquals(RUNNING, host.state());
		assertNull(host.label("High Score: 5"));
		// The M key opens the same menu as MENU; the Exit entry shows it is up.
		host.key(KeyEvent.KEYCODE_M);
		assertNotNull(host.label("Exit"));
		// BACK while the menu is open only closes it, while BACK on the bare board asks to exit
		// (see exitAsksFirstThenSavesAndQuits).
		host.key(KeyEvent.KEYCODE_BACK);
		host.frame();
		assertEquals(RUNNING, host.state());
		host.key(KeyEvent.KEYCODE_MENU);
		tap(host, "Info");
		assertNotNull(host.label(Colors.rulesText[0]));
	}

	@Test
	public void optionsAreIgnoredWhileARoundEnds() {
		// A board with no pair and no draw pile ends the round at once, and "-1" is the first
		// penalty label of the count that follows.
		GameHost host = PlayTest.startWith(25, 0, PlayTest.NO_PAIRS, new int[0]);
		assertTrue(host.runUntil(() -> host.label("-1") != null, 2000));
		host.tap(PlayTest.button(host, Assets.optionsDrawable));
		host.frame();
		// Options tapped during the round-end count opens nothing.
		assertNull(host.label("High Score: 5"));
	}

	@Test
	public void menuOverGameOverLeavesOneGameOverPopup() {
		// Score 3 with twenty cards left falls below zero after the penalty, so the round ends in
		// Game Over.
		GameHost host = PlayTest.startWith(3, 2, PlayTest.NO_PAIRS, new int[0]);
		assertTrue(host.runUntil(() -> host.label("Game Over") != null, 2000));
		// The menu hides the Game Over popup, and the second MENU brings it back within five runs;
		// after New Game it is gone, so only one copy was ever shown.
		host.key(KeyEvent.KEYCODE_MENU);
		assertNull(host.label("Game Over"));
		host.key(KeyEvent.KEYCODE_MENU);
		assertTrue(host.runUntil(() -> host.label("Game Over") != null, 5));
		tap(host, "New Game");
		assertTrue(host.runUntilDealt());
		assertNull(host.label("Game Over"));
	}

	@Test
	public void onlineMenuReachesSwarmAndCheckIn() {
		GameHost host = play();
		host.key(KeyEvent.KEYCODE_MENU);
		tap(host, "Online");
		// Unless the game is silenced, the Online popup has no leaderboard image; the silenced
		// test below checks the opposite.
		assertNull(image(host, Assets.leaderboardDrawable));
		// Tapping the Swarm logo starts Swarm and closes the popup, so play is running again.
		host.tap(image(host, Assets.swarmLogoDrawable));
		host.frame();
		assertTrue(Swarm.isInitialized());
		assertEquals(RUNNING, host.state());
		host.key(KeyEvent.KEYCODE_MENU);
		tap(host, "Online");
		host.tap(image(host, Assets.checkInDrawable));
		// The check-in is only observable as the message logged under the Heyzap tag.
		assertTrue(ShadowLog.getLogsForTag("Heyzap").stream().anyMatch(log -> log.msg.equals("check-in: Not bad!  I've been able to reach level 1!")));
	}

	@Test
	public void silencedGameShowsTheLeaderboardAndPostingSetting() {
		// Set before play() so the menu is built for the silenced game: "Double Gone" is there and
		// Exit is not.
		Settings.forceSilenced = true;
		GameHost host = play();
		host.key(KeyEvent.KEYCODE_MENU);
		assertNotNull(host.label("Double Gone"));
		assertNull(host.label("Exit"));
		tap(host, "Online");
		assertNull(image(host, Assets.checkInDrawable));
		host.tap(image(host, Assets.leaderboardDrawable));
		host.frame();
		assertEquals(RUNNING, host.state());
		host.key(KeyEvent.KEYCODE_MENU);
		tap(host, "Config");
		// Config shows a single CheckBox here; tapping it turns heyzapHighScores off, so it starts
		// on. "Force Close Test" stays hidden because crashTestEnabled is not set.
		host.tap(host.find(actor -> actor instanceof CheckBox));
		assertFalse(Settings.heyzapHighScores);
		assertNull(host.label("Force Close Test"));
	}

	@Test
	public void configChangesTheCardSet() {
		GameHost host = play();
		host.key(KeyEvent.KEYCODE_MENU);
		tap(host, "Config");
		List list = (List) host.find(actor -> actor instanceof List);
		assertEquals(0, list.getSelectedIndex());
		// itemHeight is read through reflection to aim the tap at one row.
		float itemHeight = ReflectionHelpers.getField(list, "itemHeight");
		// Rows run down from the top of the list, so height minus 3.5 item heights is the middle
		// of the fourth row, index 3; x = 10 keeps the tap inside the list, and the point is
		// turned into stage coordinates.
		com.badlogic.gdx.math.Vector2 irish = list.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(10, list.getHeight() - 3.5f * itemHeight));
		host.tap(irish.x, irish.y);
		assertEquals(3, Settings.userCardSet);
		assertTrue(host.describe(), host.describe().contains("irishpotofgold"));
		// Pausing writes the chosen card set to the preferences under mUserCardSet.
		host.pause();
		assertEquals(3, PlayTest.prefs().getInt("mUserCardSet", 0));
	}

	@Test
	public void forceCloseTestThrowsWhenSet() {
		Settings.crashTestEnabled = true;
		GameHost host = play();
		host.key(KeyEvent.KEYCODE_MENU);
		tap(host, "Config");
		// The first argument is only assertThrows' failure message; the thrown exception's own
		// message is not checked.
		assertThrows("ForcedRunTimeExceptionThrown!", RuntimeException.class, () -> tap(host, "Force Close Test"));
	}

	@Test
	public void creditsShowTheVersion() {
		GameHost host = play();
		host.key(KeyEvent.KEYCODE_MENU);
		tap(host, "Credits");
		// The label is built from Settings.versionName, which StartTest expects to be "1.0".
		assertNotNull(host.label("v1.0"));
		assertNotNull(host.label(Colors.creditsText[0]));
	}

	@Test
	public void newGameAsksFirst() {
		GameHost host = play();
		// The deal's tags are kept so that answering No can be shown to leave the board untouched.
		int[] board = host.board().getTags();
		host.key(KeyEvent.KEYCODE_MENU);
		tap(host, "New Game");
		tap(host, "No");
		host.frame();
		assertEquals(RUNNING, host.state());
		assertArrayEquals(board, host.board().getTags());
		host.key(KeyEvent.KEYCODE_MENU);
		tap(host, "New Game");
		tap(host, "Yes");
		assertTrue(host.runUntilDealt());
		// Yes starts a new game, which deals at score 5 and level 1 even though play() began at
		// score 9.
		assertNotNull(host.label("Score: 5"));
		assertNotNull(host.label("Level: 1"));
	}

	@Test
	public void exitAsksFirstThenSavesAndQuits() {
		GameHost host = play();
		// BACK on the running board asks before exiting, and No keeps the game running.
		host.key(KeyEvent.KEYCODE_BACK);
		tap(host, "No");
		host.frame();
		assertEquals(RUNNING, host.state());
		host.key(KeyEvent.KEYCODE_MENU);
		tap(host, "Exit");
		tap(host, "Yes");
		host.frame();
		assertTrue(host.activity.isFinishing());
		// After Yes the activity finishes, and the table pile is saved in the same compact form
		// PlayTest writes, here exactly ONE_PAIR.
		assertEquals("[0,1,2,3,4,5,6,7,8,9,10,0,1,2,3,4,5,6,8,8]", PlayTest.prefs().getString("mTablePileJson", ""));
	}
}
