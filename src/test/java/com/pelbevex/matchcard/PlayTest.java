/*
 * Robolectric tests of play itself: picking and matching adjacent cards, refilling from the draw
 * pile, the round-end penalty and clear bonus, game over, save on pause and restore on start, and
 * the music, sound and vibrate toggles. A game is seeded by writing preferences before the host
 * starts. startWith stores score, level and both piles as compact JSON arrays, and playWith then
 * waits for the deal. Screen internals such as the score field, areAdjacent and the music player
 * are reached through ReflectionHelpers. MenuTest reuses the static helpers and the two board
 * layouts.
 */
package com.pelbevex.matchcard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Vibrator;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.pelbevex.matchcard.actor.ActorHolder;
import com.pelbevex.matchcard.host.GameHost;
import com.swarmconnect.SwarmAchievement;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Matching, round end, save and resume, toggles. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	/** Twenty cards of which no two adjacent ones match. */
	static final int[] NO_PAIRS = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 0, 1, 2, 3, 4, 5, 6, 7, 8 };
	/** The same, but for one pair in the last two slots, so that a round goes on. */
	static final int[] ONE_PAIR = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 0, 1, 2, 3, 4, 5, 6, 8, 8 };

	@Before
	public void setUp() throws Exception {
		GameHost.freshProcess();
	}

	static SharedPreferences prefs() {
		// The same ".matchcard" preferences file the game reads at start and writes on pause; mode
		// 0 is MODE_PRIVATE.
		return RuntimeEnvironment.getApplication().getSharedPreferences(".matchcard", 0);
	}

	/** Starts the app on a saved game with these piles. */
	static GameHost startWith(int score, int level, int[] board, int[] deck) {
		// Arrays.toString gives "[3, 9]" and dropping the spaces gives "[3,9]"; an empty draw pile
		// is stored as "" rather than "[]". Tips are switched off, and commit writes
		// synchronously, so the values are stored before start reads them.
		prefs().edit().putBoolean("mShowTips", false).putInt("mCurrentScore", score).putInt("mCurrentLevel", level)
				.putString("mTablePileJson", Arrays.toString(board).replace(" ", "")).putString("mDrawPileJson", deck.length == 0 ? "" : Arrays.toString(deck).replace(" ", "")).commit();
		return new GameHost().start();
	}

	/** The same, once the board is dealt. */
	static GameHost playWith(int score, int level, int[] board, int[] deck) {
		GameHost host = startWith(score, level, board, deck);
		boolean dealt = host.runUntilDealt();
		// The failure message carries the screen and state, so a deal that never finishes shows
		// where it stopped.
		assertTrue(host.screen() + " " + host.state(), dealt);
		return host;
	}

	static Actor card(GameHost host, int slot) {
		// The slot's ActorHolder carries the card's scene actor, which is what taps and focus
		// checks work on.
		return host.board().get(slot).actor;
	}

	static Actor focusParent(GameHost host) {
		// The selection marker is an actor named "focus"; its parent is the selected card, and
		// null is returned when no marker exists.
		return host.stage().getRoot().findActor("focus") == null ? null : host.stage().getRoot().findActor("focus").getParent();
	}

	@Test
	public void matchingPairIsRemovedAndTheBoardRefills() {
		// The shared constant is cloned before the change; board[1] = 0 makes slots 0 and 1 a
		// matching pair of face 0.
		int[] board = NO_PAIRS.clone();
		board[1] = 0;
		GameHost host = playWith(9, 0, board, new int[] { 3, 9 });
		Actor first = card(host, 0);
		host.tap(first);
		// The first tap puts the focus marker on that card.
		assertSame(first, focusParent(host));
		host.tap(card(host, 1));
		// After the match slot 0 shows face 2, the face slot 2 held before, and the board is back
		// at twenty cards with the draw pile's two cards.
		assertEquals(2, host.board().getTags()[0]);
		assertEquals(20, host.board().size());
		// A match leaves the score at 9.
		assertEquals(9, (int) ReflectionHelpers.getField(host.screen(), "score"));
	}

	@Test
	public void otherTapsOnlyClearTheFocus() {
		int[] board = ONE_PAIR.clone();
		// Puts face 4 in slot 5 as well, so slots 4 and 5 show the same face on either side of a
		// row end.
		board[5] = 4;
		GameHost host = playWith(9, 0, board, new int[] { 3 });
		host.tap(card(host, 0));
		// Tapping the focused card again clears the focus.
		host.tap(card(host, 0));
		assertNull(focusParent(host));
		host.tap(card(host, 0));
		// A tap away from the cards also clears it.
		host.tap(200, 30);
		assertNull(focusParent(host));
		// The same face on the next row's first slot is not adjacent across the row's end.
		host.tap(card(host, 4));
		host.tap(card(host, 5));
		assertNull(focusParent(host));
		// Slots 2 and 3 hold faces 2 and 3, which differ, so this pair only clears the focus too.
		host.tap(card(host, 2));
		host.tap(card(host, 3));
		assertNull(focusParent(host));
		// None of these taps removed a card.
		assertEquals(20, host.board().size());
	}

	@Test
	public void adjacencyStopsAtRowEnds() {
		GameHost host = playWith(9, 0, ONE_PAIR, new int[0]);
		// Rows are five cards wide: 4 and 9 are the end of rows one and two, 0 and 6 or 14 and 18
		// are diagonal, and 4 and 5 wrap across a row end; 0 and 2 or 0 and 10 are two steps
		// apart.
		int[][] adjacent = { { 0, 1 }, { 4, 9 }, { 4, 8 }, { 0, 6 }, { 14, 18 } };
		int[][] apart = { { 4, 5 }, { 9, 15 }, { 5, 9 }, { 0, 2 }, { 0, 10 } };
		for (int[] pair : adjacent)
			assertTrue(Arrays.toString(pair), adjacent(host, pair));
		for (int[] pair : apart)
			assertFalse(Arrays.toString(pair), adjacent(host, pair));
	}

	static boolean adjacent(GameHost host, int[] pair) {
		// The screen's areAdjacent is called through reflection with ActorHolder as its declared
		// parameter type.
		return ReflectionHelpers.callInstanceMethod(host.screen(), "areAdjacent", ClassParameter.from(ActorHolder.class, host.board().get(pair[0])),
				ClassParameter.from(ActorHolder.class, host.board().get(pair[1])));
	}

	@Test
	public void cardsLeftCostAPointEach() {
		// Score 25, no pairs and an empty draw pile: each of the twenty cards left costs a point,
		// counted from "-1" to "-20", so the next deal shows 25 - 20 = 5 at level 1.
		GameHost host = startWith(25, 0, NO_PAIRS, new int[0]);
		assertTrue(host.runUntil(() -> host.label("-1") != null, 2000));
		assertTrue(host.runUntil(() -> host.label("-20") != null, 300));
		assertTrue(host.runUntilDealt());
		assertNotNull(host.label("Score: 5"));
		assertNotNull(host.label("Level: 1"));
		// The saved table pile is cleared once the round has ended.
		assertEquals("", Settings.tablePileJson);
	}

	@Test
	public void clearedBoardGivesTheBonusAndTheNextLevel() {
		// A fresh map holding only entry 790 makes the unlock observable without a signed-in
		// service.
		Achievements.achievements = new HashMap<Integer, SwarmAchievement>();
		Achievements.achievements.put(790, new SwarmAchievement());
		// At stored level 4 and score 5, clearing the board adds 5 for Score: 10 and shows Level:
		// 6, and the high score follows.
		GameHost host = clearBoardAt(4, "+5");
		assertTrue(host.runUntil(() -> host.label("Level: 6") != null, 300));
		assertNotNull(host.label("Score: 10"));
		assertEquals(10, Settings.highScore);
		assertTrue(Achievements.achievements.get(790).unlocked);

		// At level 5 the same clear adds 10, so score 5 goes to 15.
		GameHost next = clearBoardAt(5, "+10");
		assertTrue(next.runUntil(() -> next.label("Score: 15") != null, 300));
	}

	/** Matches the only pair on the board, then waits for the bonus label. */
	static GameHost clearBoardAt(int level, String bonus) {
		// A two-card board that is one pair, with an empty draw pile, so a single match clears it.
		GameHost host = playWith(5, level, new int[] { 0, 0 }, new int[0]);
		host.tap(card(host, 0));
		host.tap(card(host, 1));
		assertTrue(host.runUntil(() -> host.label(bonus) != null, 50));
		return host;
	}

	@Test
	public void negativeScoreEndsTheGame() {
		// Score 3 minus twenty leftover cards is below zero, so the game ends and shows Score: 0;
		// New Game starts over at score 5 and level 1.
		GameHost host = startWith(3, 2, NO_PAIRS, new int[0]);
		assertTrue(host.runUntil(() -> host.label("Game Over") != null, 2000));
		assertNotNull(host.label("Score: 0"));
		host.tap(host.label("New Game"));
		assertTrue(host.runUntilDealt());
		assertNotNull(host.label("Score: 5"));
		assertNotNull(host.label("Level: 1"));
	}

	@Test
	public void pauseSavesTheGameAndTheNextStartRestoresIt() throws Exception {
		// Only tips are set, so the game deals a new board rather than restoring one.
		prefs().edit().putBoolean("mShowTips", false).commit();
		GameHost host = new GameHost().start();
		assertTrue(host.runUntilDealt());
		int[] dealt = host.board().getTags();
		host.pause();
		// Pause saves the dealt tags in the compact JSON form and the score of 5.
		assertEquals(Arrays.toString(dealt).replace(" ", ""), prefs().getString("mTablePileJson", ""));
		assertEquals(5, prefs().getInt("mCurrentScore", 0));

		// The process is reset between sessions, so the second start can only restore from the
		// preferences.
		GameHost.freshProcess();
		GameHost next = new GameHost().start();
		assertTrue(next.runUntilDealt());
		assertArrayEquals(dealt, next.board().getTags());
		assertNotNull(next.label("Score: 5"));
	}

	@Test
	public void aGameLeftAtNoPointsStillResumes() throws Exception {
		// Score 20 minus twenty leftover cards lands exactly on 0, which leads to a new deal
		// rather than Game Over.
		GameHost host = startWith(20, 0, NO_PAIRS, new int[0]);
		assertTrue(host.runUntil(() -> host.label("-20") != null, 2000));
		assertTrue(host.runUntilDealt());
		assertNotNull(host.label("Score: 0"));
		int[] dealt = host.board().getTags();
		host.pause();

		GameHost.freshProcess();
		GameHost next = new GameHost().start();
		assertTrue(next.runUntilDealt());
		// The same board and the score of 0 come back after a fresh process.
		assertArrayEquals(dealt, next.board().getTags());
		assertNotNull(next.label("Score: 0"));
	}

	static ImageButton button(GameHost host, Drawable image) {
		// Buttons are matched by the identity of their imageUp drawable.
		return (ImageButton) host.find(actor -> actor instanceof ImageButton && ((ImageButton) actor).getStyle().imageUp == image);
	}

	@Test
	public void togglesFlipSaveAndTakeEffect() {
		GameHost host = playWith(9, 0, ONE_PAIR, new int[] { 1 });
		// The static music player's music field is set while music plays and goes null once music
		// is turned off.
		Object music = ReflectionHelpers.getStaticField(MatchCardGame.class, "musicPlayer");
		assertNotNull(ReflectionHelpers.getField(music, "music"));
		host.tap(button(host, Assets.musicDrawable));
		assertFalse(Settings.musicOn);
		assertNull(ReflectionHelpers.getField(music, "music"));
		host.tap(button(host, Assets.soundDrawable));
		assertFalse(Settings.fxOn);

		Vibrator vibrator = host.activity.getSystemService(Vibrator.class);
		host.tap(card(host, 0));
		// While vibrate is on, tapping a card starts the vibrator.
		assertTrue(shadowOf(vibrator).isVibrating());
		host.tap(button(host, Assets.vibrateDrawable));
		// The main looper is advanced 100 ms before the next tap; the assertions below then expect
		// no vibration at all.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		host.tap(card(host, 0));
		assertFalse(Settings.vibrate);
		assertFalse(shadowOf(vibrator).isVibrating());

		host.pause();
		// getBoolean defaults to true, so a false here means each toggle really was stored as off.
		assertFalse(prefs().getBoolean("mMusicIsOn", true));
		assertFalse(prefs().getBoolean("mFXIsOn", true));
		assertFalse(prefs().getBoolean("mVibrate", true));
	}
}
