/*
 * Loads and holds the game's shared sounds, skin, atlas regions and theme-dependent card images as
 * static fields that every screen reads. queueAssets registers the audio files and the atlas with
 * an AssetManager. Once the manager has finished, loadAssets fetches them by the same paths, wraps
 * each sound in a SoundPlayer, builds the skin and drawables, then calls applyTheme. applyTheme
 * picks one of eight card themes, points the card drawables and the card back at that theme's
 * regions, and rebuilds a tinted, tiled background in the shared SpriteCache. It can be called
 * again later to switch themes.
 */
package com.pelbevex.matchcard;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

// This class is used to store/access assets inline with the entire application via static variables.
public final class Assets {

	// Skin
	public static Skin skin;

	// Particles
	public static ParticleEffect starsEffect;

	// Has filtering been applied to the textures
	public static boolean filtersApplied;

	// Id of the cached tiled background
	public static int cacheId;

	// Texture atlas for game sprites
	public static TextureAtlas atlas;

	// Common drawables
	public static TextureRegionDrawable cardBackingDrawable;
	/**
	 * These drawables stay null until loadAssets runs; each one wraps the atlas region of the
	 * matching name.
	 */
	public static TextureRegionDrawable optionsDrawable;
	public static TextureRegionDrawable soundDrawable;
	public static TextureRegionDrawable soundDisabledDrawable;
	public static TextureRegionDrawable musicDrawable;
	public static TextureRegionDrawable musicDisabledDrawable;
	public static TextureRegionDrawable vibrateDrawable;
	public static TextureRegionDrawable vibrateDisabledDrawable;
	public static TextureRegionDrawable checkInDrawable;
	public static TextureRegionDrawable leaderboardDrawable;
	public static TextureRegionDrawable swarmLogoDrawable;

	// These will get filled out by a texture atlas
	public static TextureRegionDrawable[] cardDrawables;
	/**
	 * cardDrawables holds one drawable per card picture of the active theme, and cardBackDrawable
	 * holds that theme's back; applyTheme replaces both in place.
	 */
	public static TextureRegionDrawable cardBackDrawable;

	// Game cached sprites
	public static AtlasRegion plainFabRegion;

	// Sounds
	public static SoundPlayer tickSound;
	public static SoundPlayer silenceSound;
	public static SoundPlayer penaltySound;
	public static SoundPlayer penaltyCombinedSound;
	public static SoundPlayer penaltyToScoreSound;
	public static SoundPlayer matchSound;
	public static SoundPlayer levelDoneSound;
	public static SoundPlayer loseSound;
	public static SoundPlayer dealSound;
	public static SoundPlayer focusSound;
	public static SoundPlayer chimeBells2Sound;
	public static SoundPlayer chimeBells3Sound;

	// Card region names for each theme
	public static final String[][] cardSets = { { "cardzbull", "cardzfish", "cardzgirl", "cardzlion", "cardzram", "cardzroman", "cardzgoat", "cardzscorpion", "cardzgemini", "cardzcrab", "cardzscales" },
			{ "irishpotofgold", "irishhorseshoe", "irishbeer", "irishcharm", "irishclover", "irishhat", "irishharp", "irishcountry", "irishpipe", "irishrainbow", "irishflag" },
			{ "smilezhearts", "smilezbanana", "smilezblue", "smilezgreen", "smilezorange", "smilezteal", "smilezmagenta", "smilezblack", "smilezpurple", "smilezlime", "smilezpink" },
			{ "pinkshoe", "pinkwatch", "pinkcompact", "pinklipstick", "pinkperfume", "pinkpurse", "pinkphone", "pinkpresent", "pinkdryer", "pinkletter", "pinkdiamond" },
			{ "girlzbobbedyellow", "girlzbrigitte", "girlzbrownwhitedress", "girlzfairy", "girlztennis", "girlzheidi", "girlzsailormoon", "girlzwinter", "girlzpinkblackdress", "girlzredblackdress",
					"girlztophat" }, { "anzant", "anzbulldog", "anzcobra", "anzdog", "anzgorilla", "anzhornet", "anzpuppy", "anzshark", "anzsquirrel", "anztoucan", "anzduck" },
			{ "zombaxe", "zombcanister", "zombeyeball", "zombgasmask", "zombgirl", "zombzipper", "zombzomb", "zombtomb", "zombhand", "zombgun", "zombzombie" },
			{ "toyzgift", "toyzbear", "toyzdoll", "toyzdrums", "toyzjack", "toyzlittleelf", "toyzrockinghorse", "toyzsnowglobe", "toyzsoldier", "toyztrain", "toyzwreath" } };
	/**
	 * cardSets, cardBackRegions and cardBackColors are parallel arrays of eight entries indexed by
	 * the same theme index, so a new theme needs an entry in all three.
	 */
	public static final String[] cardBackRegions = { "cardback", "cardgreenback", "cardback", "cardpinkback", "cardback", "cardback", "cardback", "cardgreenback" };
	public static final Color[] cardBackColors = { Colors.teal, Colors.lightGreen, Colors.teal, Colors.pink, Colors.teal, Colors.teal, Colors.teal, Colors.lightGreen };
	/**
	 * Menu labels for Settings.userCardSet: entries 0 and 1 match its special values, and entry n
	 * from 2 on names theme n - 2, so "Irish" at position 3 is theme 1.
	 */
	public static final String[] cardSetNames = { "Default", "Random", "Zodiac", "Irish", "Smilies", "Pink", "Girls", "Cartoonz", "Zombies", "Christmas" };
	
	// This gets called to queue up all assets
	public static void queueAssets(AssetManager manager) {
		// Load audio
		String extension = ".ogg";
		// The extension must be chosen the same way here and in loadAssets, because the manager
		// finds sounds by full path; .caf is used only when silenced is set without forceSilenced.
		if (Settings.silenced && !Settings.forceSilenced)
			extension = ".caf";
		manager.load("data/TickFlimbo" + extension, Sound.class);
		manager.load("data/Silence" + extension, Sound.class);
		manager.load("data/penalty" + extension, Sound.class);
		manager.load("data/penaltycombined" + extension, Sound.class);
		manager.load("data/penaltytoscore" + extension, Sound.class);
		manager.load("data/matchmade" + extension, Sound.class);
		manager.load("data/leveldone" + extension, Sound.class);
		manager.load("data/losegame" + extension, Sound.class);
		manager.load("data/dealcard" + extension, Sound.class);
		manager.load("data/cardfocus" + extension, Sound.class);
		manager.load("data/chimebells2" + extension, Sound.class);
		manager.load("data/chimebells3" + extension, Sound.class);
		
		// Queue texture set and skins
		manager.load("data/game.atlas", TextureAtlas.class);
	}

	// This gets called after all assets have loaded
	public static void loadAssets(AssetManager manager) {
		// The extension is recomputed rather than stored. If either silence setting changed since
		// queueAssets, these paths differ and the manager's get fails for files it never loaded.
		String extension = ".ogg";
		if (Settings.silenced && !Settings.forceSilenced)
			extension = ".caf";
		tickSound = new SoundPlayer(manager.get("data/TickFlimbo" + extension, Sound.class));
		silenceSound = new SoundPlayer(manager.get("data/Silence" + extension, Sound.class));
		penaltySound = new SoundPlayer(manager.get("data/penalty" + extension, Sound.class));
		penaltyCombinedSound = new SoundPlayer(manager.get("data/penaltycombined" + extension, Sound.class));
		penaltyToScoreSound = new SoundPlayer(manager.get("data/penaltytoscore" + extension, Sound.class));
		matchSound = new SoundPlayer(manager.get("data/matchmade" + extension, Sound.class));
		levelDoneSound = new SoundPlayer(manager.get("data/leveldone" + extension, Sound.class));
		loseSound = new SoundPlayer(manager.get("data/losegame" + extension, Sound.class));
		dealSound = new SoundPlayer(manager.get("data/dealcard" + extension, Sound.class));
		focusSound = new SoundPlayer(manager.get("data/cardfocus" + extension, Sound.class));
		chimeBells2Sound = new SoundPlayer(manager.get("data/chimebells2" + extension, Sound.class));
		chimeBells3Sound = new SoundPlayer(manager.get("data/chimebells3" + extension, Sound.class));

		// Skin (note, atlas is actually coming from the AssetManager)
		TextureAtlas textureAtlas = manager.get("data/game.atlas", TextureAtlas.class);
		skin = new Skin(Gdx.files.internal("data/uiskin.json"), textureAtlas);

		// Apply filter to skin
		if (!filtersApplied) {
			// Linear filtering smooths the fonts and atlas pages when they are drawn scaled; this
			// step is skipped when filtersApplied is already true.
			skin.getFont("text-font").getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			skin.getFont("rules").getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			skin.getFont("numbers-font").getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			for (Texture texture : textureAtlas.getTextures())
				texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}

		// Setup atlas
		atlas = textureAtlas;

		// Setup drawable's from the atlas
		cardBackingDrawable = new TextureRegionDrawable(textureAtlas.findRegion("cardbacking"));
		optionsDrawable = new TextureRegionDrawable(textureAtlas.findRegion("options"));
		soundDrawable = new TextureRegionDrawable(textureAtlas.findRegion("sound"));
		soundDisabledDrawable = new TextureRegionDrawable(textureAtlas.findRegion("sounddisable"));
		musicDrawable = new TextureRegionDrawable(textureAtlas.findRegion("music"));
		musicDisabledDrawable = new TextureRegionDrawable(textureAtlas.findRegion("musicdisable"));
		vibrateDrawable = new TextureRegionDrawable(textureAtlas.findRegion("vibrate"));
		vibrateDisabledDrawable = new TextureRegionDrawable(textureAtlas.findRegion("vibratedisable"));
		checkInDrawable = new TextureRegionDrawable(textureAtlas.findRegion("button_checkin"));
		leaderboardDrawable = new TextureRegionDrawable(textureAtlas.findRegion("button_leaderboard"));
		swarmLogoDrawable = new TextureRegionDrawable(textureAtlas.findRegion("swarm_logo"));

		// Load cached sprites
		plainFabRegion = textureAtlas.findRegion("plainfab");

		// Load theme dependent assets
		applyTheme();

		// Particles
		starsEffect = new ParticleEffect();
		// The effect takes its particle images from the atlas, so it must load after atlas is
		// assigned.
		starsEffect.load(Gdx.files.internal("data/stars.p"), atlas);
	}

	/**
	 * Does nothing until loadAssets has set atlas. It also needs plainFabRegion and the shared
	 * SpriteCache, and both exist by the time loadAssets calls it.
	 */
	public static void applyTheme() {
		if (atlas != null) {
			int index = 0;
			// userCardSet 0 uses seasonalTheme, 1 picks a random theme from 0 to 7 inclusive, and
			// higher values map to userCardSet - 2. For example, 3 gives index 1: the Irish set
			// with the green back and a light green tint.
			if (Settings.userCardSet == 0)
				index = Settings.seasonalTheme;
			else if (Settings.userCardSet == 1)
				index = MathUtils.random(0, cardBackRegions.length - 1);
			else
				index = Settings.userCardSet - 2;
			// Too-large values fall back to the first theme; for example, userCardSet 12 gives
			// index 10, which becomes 0.
			if (index >= cardBackRegions.length)
				index = 0;

			// Setup card drawables
			if (cardDrawables == null) {
				// The array is built on the first call with one slot per card name; all eight sets
				// hold eleven names, so later themes fit the same array.
				cardDrawables = new TextureRegionDrawable[cardSets[index].length];
				for (int i = 0; i < cardSets[index].length; i++) {
					AtlasRegion region = atlas.findRegion(cardSets[index][i]);
					// A name missing from the atlas stops the load with a RuntimeException naming
					// it, rather than leaving a null slot.
					if (region != null)
						cardDrawables[i] = new TextureRegionDrawable(region);
					else
						throw new RuntimeException("Invalid AtlasRegion detected: " + cardSets[index][i]);
				}
			} else {
				// Later calls give the existing drawable objects new regions, so anything already
				// holding them shows the new theme without being rebuilt.
				for (int i = 0; i < cardSets[index].length; i++) {
					AtlasRegion region = atlas.findRegion(cardSets[index][i]);
					if (region != null)
						cardDrawables[i].setRegion(region);
					else
						throw new RuntimeException("Invalid AtlasRegion detected: " + cardSets[index][i]);
				}
			}

			// Create the card back
			if (cardBackDrawable == null)
				cardBackDrawable = new TextureRegionDrawable(atlas.findRegion(cardBackRegions[index]));
			else
				cardBackDrawable.setRegion(atlas.findRegion(cardBackRegions[index]));

			// Generate base backing sprite cache
			SpriteCache spriteCache = MatchCardGame.getSpriteCache();
			// Clearing discards every earlier cache, so a cacheId from a previous call is invalid
			// once this runs.
			spriteCache.clear();
			spriteCache.beginCache();
			spriteCache.setColor(cardBackColors[index]);

			// Tile the fabric region over the whole screen
			for (int y = 0; y < Gdx.graphics.getHeight(); y += Assets.plainFabRegion.getRegionHeight()) {
				// Tiles start at the bottom-left and continue while their start lies inside the
				// screen, so the last row and column may overhang. With a 480-pixel-wide screen
				// and a 64-pixel tile, x runs from 0 to 448, which gives eight columns reaching
				// 512.
				for (int x = 0; x < Gdx.graphics.getWidth(); x += Assets.plainFabRegion.getRegionWidth())
					spriteCache.add(Assets.plainFabRegion, x, y);
			}
			cacheId = spriteCache.endCache();
		}
	}

	/**
	 * Creates a texture straight from an internal file. The AssetManager does not track it, so the
	 * caller must dispose it.
	 */
	public static Texture loadTexture(String file) {
		return new Texture(Gdx.files.internal(file));
	}
}
