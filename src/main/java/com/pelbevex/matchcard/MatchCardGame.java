package com.pelbevex.matchcard;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Json;
import com.pelbevex.matchcard.actor.ActorTweenAccessor;
import com.pelbevex.matchcard.listeners.SplashScreen;

// This class is the driver class for the entire game. It routes input to and from the current screen.
public final class MatchCardGame extends Game {
	/** Interface to method calls that are specific to a platform - decouples this from the backends **/
	private static PlatformServices host;

	/** Sprite batch for the entire application **/
	private static SpriteBatch batch;

	/** Sprite cache for the entire application **/
	private static SpriteCache spriteCache;

	/** Game singleton **/
	private static MatchCardGame instance;

	/** Sound manager for the sound effects **/
	private static SoundManager soundManager;

	/** Music player **/
	private static MusicPlayer musicPlayer;

	/** Achievement manager **/
	private static Achievements achievementManager;

	/** Shared Haptics instance **/
	private static Haptics haptics;

	/** Json parser **/
	private static Json json;

	/**
	 * The instance and host are stored as static fields when the object is constructed, so the
	 * static getters return them even before create runs.
	 */
	public MatchCardGame(PlatformServices host) {
		MatchCardGame.instance = this;
		MatchCardGame.host = host;

		// Register the actor tween accessor
		Tween.registerAccessor(Actor.class, new ActorTweenAccessor());
	}

	@Override
	public void create() {
		// Setup the shared sprite batch
		batch = new SpriteBatch();

		// Setup the shared sprite cache
		spriteCache = new SpriteCache();

		// Setup the shared sound manager
		soundManager = new SoundManager();

		// Setup the shared music player
		musicPlayer = new MusicPlayer();

		// Setup achievement manager
		achievementManager = new Achievements();

		// Setup the shared haptics
		haptics = new Haptics();

		// Setup the json parser
		json = new Json();

		// Load the user preferences
		Settings.load();

		// Set the initial screen
		setScreen(new SplashScreen());
	}

	@Override
	public void render() {
		// The frame delta is capped at 1/30 s, so one long stall (for example 0.5 s) only moves
		// the game forward by about 0.033 s.
		float delta = Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f);

		// Render the current screen if one is set
		if (getScreen() != null)
			getScreen().render(delta);

		// Update the sounds state
		soundManager.updateTimer(delta);

		// Update music during game
		if (!Settings.silenced)
			musicPlayer.refresh();
	}

	public static SpriteBatch getBatch() {
		return batch;
	}

	public static SpriteCache getSpriteCache() {
		return spriteCache;
	}

	public static SoundManager getSoundManager() {
		return soundManager;
	}

	public static MatchCardGame getInstance() {
		return instance;
	}

	public static PlatformServices getHost() {
		return host;
	}

	public static Achievements getAchievementManager() {
		return achievementManager;
	}

	public static Haptics getHaptics() {
		return haptics;
	}

	public static Json getJson() {
		return json;
	}
}
