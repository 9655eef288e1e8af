// Host stand-in for the phone: runs MatchCard under Robolectric with a GL that draws nothing, does
// the GL thread's part (surface change, then one frame at a time) and hands touches and keys to
// the game's view as a player's would arrive.
package com.pelbevex.matchcard.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGL10;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.pelbevex.matchcard.MatchCard;
import com.pelbevex.matchcard.MatchCardGame;
import com.pelbevex.matchcard.actor.ActorBag;
import com.pelbevex.matchcard.actor.ActorHolder;
import com.pelbevex.matchcard.listeners.GameScreen;

import java.lang.reflect.Proxy;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public class GameHost {
	public static final int WIDTH = 480;
	public static final int HEIGHT = 800;

	static {
		GdxNativesLoader.disableNativesLoading = true;
	}

	public ActivityController<MatchCard> controller;
	public MatchCard activity;
	private AndroidGraphics graphics;
	private javax.microedition.khronos.opengles.GL10 gl;

	/** Clears what a new app process starts without: the game's and the stand-ins' static state. */
	public static void freshProcess() throws ReflectiveOperationException {
		ReflectionHelpers.setStaticField(MatchCard.class, "leaderboard", null);
		com.pelbevex.matchcard.Achievements.achievements = null;
		com.pelbevex.matchcard.Settings.silenced = false;
		com.pelbevex.matchcard.Settings.forceSilenced = false;
		com.pelbevex.matchcard.Settings.crashTestEnabled = false;
		com.swarmconnect.Swarm.user = null;
		ReflectionHelpers.setStaticField(com.swarmconnect.Swarm.class, "initialized", false);
		ReflectionHelpers.<java.util.List<?>>getStaticField(com.swarmconnect.Swarm.class, "notificationDelegates").clear();
		ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(com.swarmconnect.SwarmLeaderboard.class, "leaderboards").clear();
		ReflectionHelpers.<java.util.List<?>>getStaticField(Class.forName("com.swarmconnect.GetNotificationsAPI"), "pending").clear();
	}

	/** Creates and resumes the activity, then gives the game its surface. */
	public GameHost start() {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		controller = Robolectric.buildActivity(MatchCard.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		// Every GL call here draws nothing and answers "host" for strings, and false, zero or null
		// otherwise, unlike a real GL.
		gl = (javax.microedition.khronos.opengles.GL10) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { javax.microedition.khronos.opengles.GL10.class }, (proxy, method, args) -> {
					Class<?> type = method.getReturnType();
					if (type == String.class)
						return "host";
					if (type == boolean.class)
						return false;
					return type.isPrimitive() && type != void.class ? ReflectionHelpers.defaultValueForType(type.getName()) : null;
				});
		AndroidGL10 gl10 = new AndroidGL10(gl);
		ReflectionHelpers.setField(graphics, "gl", gl10);
		ReflectionHelpers.setField(graphics, "gl10", gl10);
		Gdx.gl = gl10;
		Gdx.gl10 = gl10;
		graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
		return this;
	}

	/** One frame on the GL thread with a full frame's time passed, then the UI thread's messages. */
	public void frame() {
		// Each frame counts as 34 ms passed, however long it really took, unlike a phone's GL
		// thread, which measures the real time.
		ReflectionHelpers.setField(graphics, "lastFrameTime", System.nanoTime() - 34000000L);
		graphics.onDrawFrame(gl);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++)
			frame();
	}

	/**
	 * Runs frames until the condition holds; false when it did not within the given frames and 30
	 * seconds (assets load on their own thread, as fast as the machine allows).
	 */
	public boolean runUntil(java.util.function.BooleanSupplier condition, int maxFrames) {
		long deadline = System.nanoTime() + 30000000000L;
		for (int i = 0; i < maxFrames || System.nanoTime() < deadline; i++) {
			if (condition.getAsBoolean())
				return true;
			frame();
		}
		return condition.getAsBoolean();
	}

	public Screen screen() {
		return MatchCardGame.getInstance().getScreen();
	}

	public Stage stage() {
		return ReflectionHelpers.getField(screen(), "stage");
	}

	public ActorBag board() {
		return ReflectionHelpers.getField(screen(), "board");
	}

	public int state() {
		return ReflectionHelpers.getField(screen(), "state");
	}

	/** Runs until the game screen shows a dealt board that has stopped moving, with or without tips. */
	public boolean runUntilDealt() {
		return runUntil(() -> screen() instanceof GameScreen && (state() == 1 || state() == 13)
				&& ((aurelienribon.tweenengine.TweenManager) ReflectionHelpers.getField(screen(), "tweens")).size() == 0, 2000);
	}

	/** A tap at a point of the stage (y up), then the frame that handles it and the one that acts on it. */
	public void tap(float x, float y) {
		View view = graphics.getView();
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, HEIGHT - y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, HEIGHT - y, 0));
		frames(2);
	}

	/** A tap at the middle of an actor. */
	public void tap(Actor actor) {
		com.badlogic.gdx.math.Vector2 middle = actor.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		tap(middle.x, middle.y);
	}

	/** A key press and release, then the frame that handles it and the one that acts on it. */
	public void key(int keyCode) {
		View view = graphics.getView();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frames(2);
	}

	/** Pauses the activity while a GL thread answers the game's pause, as on a phone. */
	public void pause() {
		Thread glThread = new Thread(() -> {
			while (!(boolean) ReflectionHelpers.getField(graphics, "pause"))
				Thread.yield();
			graphics.onDrawFrame(gl);
		});
		glThread.start();
		controller.pause();
		try {
			glThread.join();
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The actor on the stage nearest its root that matches; null when none does. */
	public Actor find(java.util.function.Predicate<Actor> match) {
		java.util.ArrayDeque<Actor> left = new java.util.ArrayDeque<Actor>();
		if (screen() instanceof GameScreen)
			left.add(stage().getRoot());
		while (!left.isEmpty()) {
			Actor actor = left.poll();
			if (match.test(actor))
				return actor;
			if (actor instanceof com.badlogic.gdx.scenes.scene2d.Group)
				left.addAll(java.util.Arrays.asList(((com.badlogic.gdx.scenes.scene2d.Group) actor).getChildren().toArray()));
		}
		return null;
	}

	/** The label showing exactly this text; null when none does. */
	public Label label(String text) {
		return (Label) find(actor -> actor instanceof Label && ((Label) actor).getText().toString().equals(text));
	}

	private static void labels(Actor actor, StringBuilder text) {
		if (actor instanceof Label && ((Label) actor).getText().length() > 0)
			text.append(((Label) actor).getText()).append('\n');
		if (actor instanceof com.badlogic.gdx.scenes.scene2d.Group) {
			for (Actor child : ((com.badlogic.gdx.scenes.scene2d.Group) actor).getChildren())
				labels(child, text);
		}
	}

	/** What the screen shows, as text: the labels, then the board's card faces by slot. */
	public String describe() {
		StringBuilder text = new StringBuilder();
		labels(stage().getRoot(), text);
		ActorBag board = board();
		for (int slot = 0; slot < board.size(); slot++) {
			ActorHolder holder = board.get(slot);
			Image image = holder.actor == null ? null : (Image) ((com.badlogic.gdx.scenes.scene2d.Group) holder.actor).findActor("image");
			String face = image != null && image.getDrawable() instanceof TextureRegionDrawable
					? ((AtlasRegion) ((TextureRegionDrawable) image.getDrawable()).getRegion()).name : "?";
			text.append(slot % 5 == 0 ? "" : "  ").append(String.format("%-14s", face)).append(slot % 5 == 4 ? "\n" : "");
		}
		return text.toString();
	}
}
