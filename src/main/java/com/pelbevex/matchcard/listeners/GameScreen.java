/*
 * Runs a card-matching game screen as a per-frame state machine. render advances the tween manager
 * in milliseconds, runs the step for the current state, draws, then copies nextState into state
 * and keeps the old value in previousState. Cards are ActorHolder entries in two ActorBags, deck
 * and board, and board index s maps to column s % 5 and row s / 5 of the grid. A round deals 20
 * cards and waits for their tweens to finish. When no adjacent equal pair remains, a staged
 * scoring sequence either adds a level bonus or subtracts one point per leftover card. The pile
 * tags are saved as JSON int arrays in Settings on pause, hide and dispose, and restored on the
 * next deal.
 */
package com.pelbevex.matchcard.listeners;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelbevex.matchcard.Achievements;
import com.pelbevex.matchcard.Assets;
import com.pelbevex.matchcard.Colors;
import com.pelbevex.matchcard.LabelledButton;
import com.pelbevex.matchcard.MatchCardGame;
import com.pelbevex.matchcard.PopupDialog;
import com.pelbevex.matchcard.Settings;
import com.pelbevex.matchcard.actor.ActorBag;
import com.pelbevex.matchcard.actor.ActorHolder;

/**
 * Acts both as the screen and as the first input processor in a multiplexer. Only key presses are
 * handled here; touches go on to the stage.
 */
public final class GameScreen implements InputProcessor, Screen {
	private final SpriteBatch batch;
	/**
	 * Colours for the -1 penalty labels and the green bonus labels during match resolution.
	 */
	private static final Color redColor = Color.RED;
	private static final Color greenColor = Color.GREEN;

	/**
	 * State codes held in state, previousState, returnState and nextState. The values are distinct
	 * but not contiguous. A new state needs a case in the update switch, and also in the draw
	 * switch if it should be drawn.
	 */
	private static final int STATE_INITIAL_DEAL = 0;
	private static final int STATE_RUNNING = 1;
	private static final int STATE_EXITED = 2;
	static final int STATE_EXIT = 3;
	static final int STATE_MENU = 6;
	static final int STATE_CLOSE_POPUP = 7;
	static final int STATE_NEW_GAME = 12;
	private static final int STATE_INFO = 13;
	private static final int STATE_EXIT_CONFIRM = 14;
	static final int STATE_REFILL = 15;
	private static final int STATE_RESOLVE_MATCH = 16;
	private static final int STATE_GAME_OVER = 17;

	/**
	 * State run this frame; only render assigns it, copying nextState at the end of each frame.
	 */
	private int state;
	/**
	 * State of the previous frame. Popup states compare it with their own code so their dialog is
	 * built only on the first frame.
	 */
	private int previousState;
	/**
	 * State that CLOSE_POPUP resumes. Popup states copy it from previousState, and Game Over sets
	 * it to NEW_GAME.
	 */
	private int returnState;
	/**
	 * State for the next frame, package-visible and also written by keyDown. Some update steps
	 * assign it unconditionally, such as INITIAL_DEAL setting RUNNING.
	 */
	int nextState;
	/**
	 * Step within RESOLVE_MATCH. 0 starts; 1 waits for the miss fades; 3 gathers the -1 labels; 5
	 * shows the total penalty; 2 shows the level bonus; 4 applies the result and leaves.
	 */
	private int phase;

	/**
	 * Size of the full deck for the round: suites * copies for a fresh deal, deck plus board size
	 * for a restored one.
	 */
	int totalCards;
	
	/**
	 * True from the first RESOLVE_MATCH frame until phase 4 picks the next state.
	 */
	boolean resolving;
	
	Stage stage;
	Actor popup;
	ClickListener popupListener = new ReturnToMenuListener(this);
	
	private InputMultiplexer inputMultiplexer;
	
	TweenManager tweens;
	
	int score;
	int level;
	
	BoardClickListener boardListener;
	
	private TweenCallback revealCallback;
	private TweenCallback moveCallback;
	
	ButtonPool buttonPool;
	private ScoreLabelPool labelPool;
	
	private Label scoreLabel;
	private Label levelLabel;

	Button focusButton;
	
	/**
	 * Set when a deal or refill starts card tweens. RUNNING clears it once the tween manager is
	 * empty, and only then checks for remaining pairs.
	 */
	private boolean cardsAnimating;
	
	/**
	 * Undealt cards; deals and refills take from it with removeRandom.
	 */
	private ActorBag deck;
	/**
	 * Cards on the table; a card's index fixes its grid slot, its tween target and its adjacency.
	 */
	ActorBag board;
	
	private Actor menuButton;
	
	/**
	 * Builds the stage, HUD and toolbar only. The board is dealt on the first render frame, since
	 * both state and nextState start at INITIAL_DEAL.
	 */
	public GameScreen() {
		nextState = STATE_INITIAL_DEAL;
		
		batch = MatchCardGame.getBatch();
		
		// Fixed 480x800 virtual stage; every hard-coded grid and label position in this class
		// assumes that size.
		stage = new Stage(480, 800, false, batch);

		inputMultiplexer = new InputMultiplexer();
		Gdx.input.setInputProcessor(inputMultiplexer);
		
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);
		
		// This screen is added before the stage, so keyDown sees keys first and only unconsumed
		// events reach the stage's actors.
		inputMultiplexer.addProcessor(this);
		inputMultiplexer.addProcessor(stage);
		
		tweens = new TweenManager();
		
		// A saved score of 0 with no saved piles is taken to mean no game in progress, so a new
		// game starts with 5 points at level 0 and any stale saved piles are wiped.
		if (Settings.currentScore == 0 && Settings.drawPileJson.length() <= 0 && Settings.tablePileJson.length() <= 0) {
			score = 5;
			level = 0;
			
			clearSavedGame();
			
		} else {
			score = Settings.currentScore;
			level = Settings.currentLevel;
		}
		
		boardListener = new BoardClickListener(this);
		
		revealCallback = new SoundEventListener(this);
		moveCallback = new CardTweenListener(this);
		
		buttonPool = new ButtonPool(this);
		labelPool = new ScoreLabelPool(this);

		// ==============
		// Controls
		// ==============
		Button backgroundButton = new Button(Assets.skin, "default-transparent");
		// A transparent button covers the whole stage and carries boardListener. It is added
		// first, so cards and controls added later sit above it.
		backgroundButton.setName("background");
		backgroundButton.setWidth(stage.getWidth());
		backgroundButton.setHeight(stage.getHeight());
		backgroundButton.setX(0);
		backgroundButton.setY(0);
		backgroundButton.addListener(boardListener);
		stage.addActor(backgroundButton);

		//Top level scores.
		Label l = new Label("", Assets.skin);
		// Each HUD label spans the whole stage and relies on its alignment to sit in the top-left
		// or top-right corner. Touch is disabled so the labels don't cover the board.
		l.setTouchable(Touchable.disabled);
		l.setAlignment(Align.top | Align.left);
		l.setWidth(480);
		l.setHeight(800);
		l.setX(0);
		l.setY(0);
		l.setColor(Colors.orange);
		stage.addActor(l);
		scoreLabel = l;
		
		l = new Label("", Assets.skin);
		l.setTouchable(Touchable.disabled);
		l.setAlignment(Align.top | Align.right);
		l.setWidth(480);
		l.setHeight(800);
		l.setX(0);
		l.setY(0);
		l.setColor(Colors.orange);
		stage.addActor(l);
		levelLabel = l;
		
		//Highlight for the focused card, not touchable.
		Button b = new Button(Assets.skin, "default-round-red");
		b.setName("focus");
		// The focus highlight is built here but not added to the stage.
		b.setTouchable(Touchable.disabled);
		
		focusButton = b;
		
		// ====================
		// Deck
		// ====================		
		deck = new ActorBag();
		board = new ActorBag();

		// Toolbar with menu and sound buttons, plus music and vibrate toggles unless silenced.
		// Each toggle starts checked when its feature is off.
		Table outer = new Table();
		outer.row();
		
		menuButton = new ImageButton(Assets.optionsDrawable);
		menuButton.setColor(1, 1, 1, 1);
		menuButton.addListener(new OpenMenuListener(this));
		outer.add(menuButton).expand();

		ImageButton soundButton = new ImageButton(Assets.soundDrawable, Assets.soundDrawable, Assets.soundDisabledDrawable);
		soundButton.setChecked(!Settings.fxOn);
		soundButton.addListener(new SoundToggleListener(this));
		outer.add(soundButton).expand();
		
		if (!Settings.silenced) {
			ImageButton musicButton = new ImageButton(Assets.musicDrawable, Assets.musicDrawable, Assets.musicDisabledDrawable);
			musicButton.setChecked(!Settings.musicOn);
			musicButton.addListener(new MusicToggleListener(this));
			outer.add(musicButton).expand();
		}

		if (!Settings.silenced) {
			ImageButton vibrateButton = new ImageButton(Assets.vibrateDrawable, Assets.vibrateDrawable, Assets.vibrateDisabledDrawable);
			vibrateButton.setChecked(!Settings.vibrate);
			vibrateButton.addListener(new VibrateToggleListener(this));
			outer.add(vibrateButton).expand();
		}
		outer.setWidth(480);
		outer.setY(150);
		
		stage.addActor(outer);
	}

	/**
	 * Tween times are integer milliseconds: a 0.0167 s frame is truncated to 16, so every delay
	 * and duration below is in ms.
	 */
	@Override
	public final void render(float delta) {

		//Advance the tweens in milliseconds.
		tweens.update((int) (delta * 1000f));
		
		switch (state) {
		case STATE_INITIAL_DEAL:
			// A deal, fresh or restored, always leads to RUNNING on the next frame.
			nextState = STATE_RUNNING;
			
			// Empty saved piles mean a fresh deal; otherwise the saved tags are rebuilt into
			// cards.
			if (Settings.drawPileJson.length() <= 0 && Settings.tablePileJson.length() <= 0) {
				boolean quit = true;
	
				/*
				 * Deal again until the board holds at least one matching pair.
				 */
				do {
					// Each attempt starts from empty bags and removes the previous deal's deck
					// image and label if present.
					clearBoard();
					
					Actor a = stage.getRoot().findActor("drawdeck");
					if (a != null) {
						a.remove();	
					}
					a = stage.getRoot().findActor("drawdecklabel");
					if (a != null) {
						a.remove();	
					}
					
					// The suit count grows by one every 5 levels, capped at the number of card
					// faces: level 0 gives 6, level 12 gives 8.
					int suites = 6 + (level / 5);
					
					if (suites >= Assets.cardDrawables.length) {
						suites = Assets.cardDrawables.length;
					}
	
					// Copies per suit: 6 suits give 6 copies and 36 cards; 7 suits give 8 copies
					// and 56 cards.
					final int copies = (suites - 3) * 2;
	
					//Compute the total number of cards.
					totalCards = (suites * copies);
					
					// The suit index becomes the card's tag, which is what matching compares.
					for (int group = 0; group < suites; group++) {
						for (int copy = 0; copy < copies; copy++) {
							deck.add(new ActorHolder(group));
						}
					}
	
					// Takes 20 random cards for the board; with 36 cards, 16 stay in the deck.
					for (int i = 0; i < 20; i++) {
						board.add(deck.removeRandom());
					}
	
					// A deal with no adjacent equal pair is discarded and the whole deck is
					// rebuilt and redealt.
					int matches = countMatchingPairs();
	
					if (matches > 0) {
						quit = false;
					}
				} while (quit);
				
				// Each board card gets a pooled button at the deck spot (100, 188), showing its
				// back. A 250 ms type-3 tween then goes toward the grid slot: slot 0 targets (0,
				// 640) and slot 19 targets (400, 301), each starting 100 ms after the one before.
				for (int s = 0; s < board.size(); s++) {
					final ActorHolder holder1 = board.get(s);
					final float targetX = (s % 5) * 100;
					final float targetY = (800 - ((s / 5 + 1) * 113) + 13 - 60);

					// Buttons come from buttonPool and go back to it in clearBoard.
					Button b = (Button) buttonPool.obtain();
					b.setX(100);
					b.setY(stage.getHeight() - 500 - 52 - 60);
					holder1.actor = b;
					Image icon = (Image) b.findActor("image");
					if (icon != null) {
						icon.setDrawable(Assets.cardBackDrawable);
						icon.setX(b.getWidth() / 2 - Assets.cardBackDrawable.getRegion().getRegionWidth() / 2);
						icon.setY(b.getHeight() / 2 - Assets.cardBackDrawable.getRegion().getRegionHeight() / 2);
						icon.setWidth(Assets.cardBackDrawable.getRegion().getRegionWidth());
						icon.setHeight(Assets.cardBackDrawable.getRegion().getRegionHeight());
					}
					b.getColor().a = 1f;
					
					// moveCallback fires at the start and end of each move, with the holder as
					// user data.
					Tween.to(b, 3, 250).target(targetX, targetY)
						.delay(s * 100).ease(Linear.INOUT).setUserData(holder1).setCallback(moveCallback).setCallbackTriggers(TweenCallback.BEGIN | TweenCallback.COMPLETE).start(tweens);
				}
				
				// The draw-deck image sits where the cards start from. It is named so the next
				// fresh deal can find and remove it.
				Button deckButton = new ImageButton(Assets.cardBackingDrawable);
				deckButton.setName("drawdeck");
				deckButton.setWidth(80);
				deckButton.setHeight(100);
				deckButton.setX(100);
				deckButton.setY(stage.getHeight() - 500 - 52 - 60);
				
				Image fg = new Image(Assets.cardBackDrawable);
				fg.setWidth(Assets.cardBackDrawable.getRegion().getRegionWidth());
				fg.setHeight(Assets.cardBackDrawable.getRegion().getRegionHeight());
				fg.setX(deckButton.getWidth() / 2 - fg.getWidth() / 2);
				fg.setY(deckButton.getHeight() / 2 - fg.getHeight() / 2);
				deckButton.addActor(fg);
				
				stage.addActor(deckButton);
				
				// Cards are added in reverse index order, so slot 0 is added last and drawn above
				// the others.
				for (int k = board.size()-1; k >= 0; k--) {
					ActorHolder holder = board.get(k);
					stage.addActor(holder.actor);
				}
				
				cardsAnimating = true;
			} else {
				// Both bags are emptied before loading; a saved array that parses to null leaves
				// that bag empty.
				deck.clear();
				board.clear();
				
				int[] drawPile = MatchCardGame.getJson().fromJson(int[].class, Settings.drawPileJson);
				int[] boardPile = MatchCardGame.getJson().fromJson(int[].class, Settings.tablePileJson);
				
				if (drawPile != null) {
					for (int v = 0; v < drawPile.length; v++) {
						deck.add(new ActorHolder(drawPile[v]));
					}
				}
				
				if (boardPile != null) {
					for (int v = 0; v < boardPile.length; v++) {
						board.add(new ActorHolder(boardPile[v]));
					}
				}
				
				// Restored cards get the same start spot, card back, grid targets and staggered
				// tweens as a fresh deal.
				for (int s = 0; s < board.size(); s++) {
					final ActorHolder holder1 = board.get(s);
					final float targetX = (s % 5) * 100;
					final float targetY = (800 - ((s / 5 + 1) * 113) + 13 - 60);

					Button b = (Button) buttonPool.obtain();
					b.setX(100);
					b.setY(stage.getHeight() - 500 - 52 - 60);
					holder1.actor = b;
					Image icon = (Image) b.findActor("image");
					if (icon != null) {
						icon.setDrawable(Assets.cardBackDrawable);
						icon.setX(b.getWidth() / 2 - Assets.cardBackDrawable.getRegion().getRegionWidth() / 2);
						icon.setY(b.getHeight() / 2 - Assets.cardBackDrawable.getRegion().getRegionHeight() / 2);
						icon.setWidth(Assets.cardBackDrawable.getRegion().getRegionWidth());
						icon.setHeight(Assets.cardBackDrawable.getRegion().getRegionHeight());
					}
					b.getColor().a = 1f;
					
					Tween.to(b, 3, 250).target(targetX, targetY)
						.delay(s * 100).ease(Linear.INOUT).setUserData(holder1).setCallback(moveCallback).setCallbackTriggers(TweenCallback.BEGIN | TweenCallback.COMPLETE).start(tweens);
				}
				
				Button deckButton = new ImageButton(Assets.cardBackingDrawable);
				deckButton.setName("drawdeck");
				deckButton.setWidth(80);
				deckButton.setHeight(100);
				deckButton.setX(100);
				deckButton.setY(stage.getHeight() - 500 - 52 - 60);
				
				Image fg = new Image(Assets.cardBackDrawable);
				fg.setWidth(Assets.cardBackDrawable.getRegion().getRegionWidth());
				fg.setHeight(Assets.cardBackDrawable.getRegion().getRegionHeight());
				fg.setX(deckButton.getWidth() / 2 - fg.getWidth() / 2);
				fg.setY(deckButton.getHeight() / 2 - fg.getHeight() / 2);
				deckButton.addActor(fg);
				
				stage.addActor(deckButton);
				
				for (int k = board.size()-1; k >= 0; k--) {
					ActorHolder holder = board.get(k);
					stage.addActor(holder.actor);
				}
				
				cardsAnimating = true;
				
				// The total comes from the restored piles, because only tags are saved, not suits
				// or copies.
				totalCards = deck.size() + board.size();
			}
			
			// Pushes score and level to the HUD and Settings, then persists Settings.
			updateHud();
			
			Settings.save();
			
			break;
		case STATE_RUNNING:
			
			// The tips flag is cleared once and the info popup opens instead of play; INFO records
			// RUNNING as its return state.
			if (Settings.showTips) {
				Settings.showTips = false;
				Settings.markDirty();
				nextState = STATE_INFO;
			} else {
				stage.act(delta);
				
				// The board is only checked once every tween has finished. If no adjacent pair is
				// left, the saved piles are dropped and scoring starts at phase 0.
				if (cardsAnimating) {
					if (tweens.size() == 0) {
						cardsAnimating = false;
						
						int matches = countMatchingPairs();
						if (matches == 0) {
							clearSavedGame();
							
							phase = 0;
							
							nextState = STATE_RESOLVE_MATCH;
						}
					}
				}
			}
			
			break;
		case STATE_EXIT:
			// dispose saves the piles before the application is asked to exit.
			dispose();
			Gdx.app.exit();
			nextState = STATE_EXITED;
			break;
		case STATE_MENU:
			// The dialog is built only on the first menu frame. returnState keeps the state the
			// menu was opened from, and a popup that state showed (Game Over) is taken down.
			if (previousState != STATE_MENU) {
				returnState = previousState;
				if (popup != null)
					popup.remove();
				
				//Show the high score
				Table table = new Table();
				table.defaults()
					.fill()
					.expandX()
					.pad(10, 20, 10, 20);
				
				// The high score, New Game and Exit rows span both columns; Info with Online and
				// Config with Credits share the middle rows.
				table.row().colspan(2);
				
				Label hs = new Label("High Score: " + Settings.highScore, Assets.skin);
				hs.setColor(Colors.green);
				hs.setAlignment(Align.center);
				table.add(hs);
				
				table.row();
				
				//HS ROW Begin.
				LabelledButton b = new LabelledButton("Info", Colors.accentColor, Colors.highlightColor);
				table.add(b);
				b.setTouchable(Touchable.enabled);
				b.addListener(new ShowInfoListener(this));
				
				b = new LabelledButton("Online", Colors.accentColor, Colors.highlightColor);
				table.add(b);
				b.setTouchable(Touchable.enabled);
				b.addListener(new ShowOnlineMenuListener(this));
				
				table.row();
				
				b = new LabelledButton("Config", Colors.accentColor, Colors.highlightColor);
				table.add(b);
				b.setTouchable(Touchable.enabled);
				b.addListener(new ShowConfigListener(this));
				
				b = new LabelledButton("Credits", Colors.accentColor, Colors.highlightColor);
				table.add(b);
				b.setTouchable(Touchable.enabled);
				b.addListener(new ShowCreditsListener(this));
				//HS ROW End.
				
				//GO ROW Begin.
				table.row().colspan(2);
				
				b = new LabelledButton("New Game", Colors.accentColor, Colors.highlightColor);
				table.add(b);
				b.setTouchable(Touchable.enabled);
				b.addListener(new ShowNewGameListener(this));
				//GO ROW End.
				
				String text = "Match Card";

				// Silenced builds get no Exit button and a different dialog title.
				if (!Settings.silenced) {
					//EXIT ROW Begin.
					table.row().colspan(2);
					
					b = new LabelledButton("Exit", Colors.accentColor, Colors.highlightColor);
					table.add(b);
					b.setTouchable(Touchable.enabled);
					b.addListener(new ShowExitListener(this));
				} else {
					text = "Double Gone";
				}
				
				popup = new PopupDialog(text, table, popupListener);
				stage.addActor(popup);
			}
			
			stage.act(delta);
			break;
		// Removes whatever popup is open and resumes returnState; after Game Over, that is
		// NEW_GAME.
		case STATE_CLOSE_POPUP:
			if (popup != null) {
				popup.remove();
				popup = null;
			}
			nextState = returnState;
			break;
		case STATE_NEW_GAME:
			// Restarts at level 0 with 5 points, wipes the saved piles, returns leftover score
			// labels to the pool, and redeals on the next frame.
			clearSavedGame();
			
			level = 0;
			score = 5;
			nextState = STATE_INITIAL_DEAL;
			
			removeScoreLabels();
			break;
		case STATE_INFO:
			if (previousState != STATE_INFO) {
				// Info can be opened from RUNNING (tips) or from the menu listener, and it returns
				// to whichever state opened it.
				returnState = previousState;
				
				showInfoPopup();
			}
			break;
		case STATE_EXIT_CONFIRM:
			if (previousState != STATE_EXIT_CONFIRM) {
				returnState = previousState;
				
				showExitPopup();
			}
			stage.act(delta);
			break;
		case STATE_REFILL:
			// Tops the board back up to 20 from the deck in random order, with new cards as backs
			// at the deck spot. An empty deck leaves the board short.
			while (deck.size() > 0 && board.size() < 20) {
				final ActorHolder holder = deck.removeRandom();
				board.add(holder);
				
				Button b = (Button) buttonPool.obtain();
				b.setX(100);
				b.setY(stage.getHeight() - 500 - 52 - 60);
				stage.addActor(b);
				holder.actor = b;
				
				Image icon = (Image) b.findActor("image");
				
				icon.setDrawable(Assets.cardBackDrawable);
				icon.setX(b.getWidth() / 2 - Assets.cardBackDrawable.getRegion().getRegionWidth() / 2);
				icon.setY(b.getHeight() / 2 - Assets.cardBackDrawable.getRegion().getRegionHeight() / 2);
				icon.setWidth(Assets.cardBackDrawable.getRegion().getRegionWidth());
				icon.setHeight(Assets.cardBackDrawable.getRegion().getRegionHeight());
			}
			
			cardsAnimating = true;
			nextState = STATE_RUNNING;
			
			// c counts only cards that must move, so the 50 ms stagger is per moved card, not per
			// slot; a card already in its slot gets no tween.
			int c = 0;
			for (int s = 0; s < board.size(); s++) {
				final ActorHolder holder1 = board.get(s);
				final float targetX = (s % 5) * 100;
				final float targetY = (800 - ((s / 5 + 1) * 113) + 13 - 60);

				if (holder1.actor != null) {
					if (holder1.actor.getX() != targetX || holder1.actor.getY() != targetY) {
						Tween.to(holder1.actor, 3, 250).target(targetX, targetY)
						.delay(c * 50).ease(Linear.INOUT).setUserData(holder1).setCallback(moveCallback).setCallbackTriggers(TweenCallback.BEGIN | TweenCallback.COMPLETE).start(tweens);
						c++;
					}
				} else {
					Gdx.app.log("Matchcard", "Internal logic error in gameUpdate()!");
				}
			}
			
			updateHud();
			
			break;
		case STATE_RESOLVE_MATCH:
			// Set on every resolve frame; cleared only in phase 4.
			resolving = true;
			
			if (phase == 0) {
				// Leftover cards go to the miss path (phase 1); an empty board goes to the
				// level-clear path (phase 2).
				if (board.size() > 0) {
					phase = 1; //misses.
					
					// For card k, a -1 label fades in at 250 * k ms and the card fades out at 250
					// * (k + 1) ms, so with 4 leftovers the last fade starts at 1000 ms.
					for (int k = 0; k < board.size(); k++) {
						final ActorHolder holder = board.get(k);

						if (holder.actor != null) {
							Button b = (Button) holder.actor;
							
							//Overlay a penalty label on the card.
							Label l = labelPool.obtain();
							l.setAlignment(Align.center);
							l.setText("-1");
							l.setColor(redColor);
							l.getColor().a = 0f;
							l.setWidth(b.getWidth());
							l.setHeight(b.getHeight());
							l.setX(b.getX());
							l.setY(b.getY());
							stage.addActor(l);
							
							//Fade the label in.
							Tween.to(l, 5, 10).target(1f).delay(250 * k).ease(Linear.INOUT).setCallback(revealCallback).setCallbackTriggers(TweenCallback.BEGIN).start(tweens);
							//Fade the card out.
							Tween.to(b, 5, 250).target(0f).delay(250 * (k + 1)).ease(Linear.INOUT).start(tweens);
						}
					}
				} else {
					phase = 2; //hits.
					
					Assets.starsEffect.setPosition(240, 400);
					Assets.starsEffect.start();
					MatchCardGame.getSoundManager().playEffect(Assets.chimeBells2Sound);
					
					Label l = labelPool.obtain();
					// The bonus is 5 per started block of 5 levels: levels 0 to 4 give +5 and
					// level 7 gives +10. Phase 2 adds the same amount to the score.
					l.setText("+" + 5 * ((level / 5) + 1));
					l.setAlignment(Align.left);
					l.setX(120 - l.getPrefWidth() / 2);
					l.setY(400 - l.getPrefHeight() / 2);
					l.setWidth(l.getPrefWidth());
					l.setHeight(l.getPrefHeight());
					l.setColor(greenColor);
					stage.addActor(l);
					
					Tween.to(l, 3, 500).delay(1000).target(0, 800 - l.getPrefHeight() * 3f / 4f)
						.ease(Linear.INOUT).start(tweens);
					
					// The +1 label heads for the level counter at top right, while the bonus label
					// heads for the score at top left.
					Label l2 = labelPool.obtain();
					l2.setText("+1");
					l2.setAlignment(Align.left);
					l2.setX(360 + -l2.getPrefWidth() / 2);
					l2.setY(400 - l2.getPrefHeight() / 2);
					l2.setWidth(l2.getPrefWidth());
					l2.setHeight(l2.getPrefHeight());
					l2.setColor(greenColor);
					stage.addActor(l2);
					
					Tween.to(l2, 3, 500).delay(1000).target(480 - l2.getPrefWidth(), 800 - l2.getPrefHeight() * 3f / 4f)
						.ease(Linear.INOUT).start(tweens);
				}
			} else if (phase == 1) {
				//Wait until all the miss animations are done.
				if (tweens.size() == 0) {
					// Waits for all miss tweens, then moves every actor named scorelabel toward
					// (200, 350).
					phase = 3;
					
					for (int k = 0; k < stage.getActors().size; k++) {
						Actor actor = stage.getActors().get(k);
						
						if (actor.getName() != null && actor.getName().equalsIgnoreCase("scorelabel")) {
							Tween.to(actor, 3, 500).target(200, 350).ease(Linear.INOUT).start(tweens);
						}
					}
				}
			} else if (phase == 3) {
				//Wait until all the animations are done.
				if (tweens.size() == 0) {
					// Swaps the gathered -1 labels for one label showing the total: three leftover
					// cards show -3, which then moves up toward the score.
					phase = 5;

					removeScoreLabels();
					
					Label sl = labelPool.obtain();
					sl.setAlignment(Align.left);
					sl.setColor(redColor);
					sl.setText("" + (0 - board.size()));
					sl.setWidth(sl.getPrefWidth());
					sl.setHeight(sl.getPrefHeight());
					sl.setX(240 - sl.getWidth() / 2);
					sl.setY(400 - sl.getHeight() / 2);
					stage.addActor(sl);
					
					//Penalty sound.
					MatchCardGame.getSoundManager().playEffect(Assets.penaltyCombinedSound);
					Tween.to(sl, 3, 500).delay(500).target(0, 725).ease(Linear.INOUT).start(tweens);
				}
			} else if (phase == 5) {
				//Wait until all the animations are done.
				if (tweens.size() == 0) {
					// Clears the total label once its move is done; the score itself changes in
					// phase 4.
					removeScoreLabels();
					phase = 4;
				}
			} else if (phase == 2) {
				if (tweens.size() == 0) {
										
					removeScoreLabels();
					
					phase = 4;
					
					// Score and level change only after the bonus animation: at level 4 the score
					// gains 5 and the level becomes 5.
					score += 5 * ((level / 5) + 1);
					level += 1;
	
					if (score > Settings.highScore) {
						Settings.highScore = score;
						Settings.markDirty();
						
						// The new high score is submitted when not silenced, or when silenced with
						// high-score posting switched on.
						if (!Settings.silenced || Settings.heyzapHighScores) {
							MatchCardGame.getHost().submitScore(score);
						}
					}
					
					// Milestones are matched against the level after the increment; each row pairs
					// a level with the value passed to unlockAchievement.
					for (int j = 0; j < Achievements.milestoneAchievements.length; j++) {
						if (level == (Achievements.milestoneAchievements[j][0])) {
							MatchCardGame.getAchievementManager();
							
							Achievements.unlockAchievement(Achievements.milestoneAchievements[j][1]);
						}
					}
				}
			} else if (phase == 4) {
				// Phase 4 is reached from both paths; on the bonus path the board is empty, so the
				// subtraction below is 0.
				if (tweens.size() == 0) {
					//Apply any penalty now that the animations are complete.
					score -= board.size();
					
					removeScoreLabels();
					
					// Going below zero ends the game at 0: 5 points with 7 leftovers gives -2 and
					// Game Over. 10 points with 3 leftovers gives 7 and a redeal at the same
					// level.
					if (score < 0) {
						score = 0;
						nextState = STATE_GAME_OVER;
						resolving = false;
						// Only Game Over refreshes the HUD here; the redeal path refreshes it in
						// INITIAL_DEAL.
						updateHud();
						
						//Play a losing chime sound.
						MatchCardGame.getSoundManager().playEffect(Assets.loseSound);
					} else {
						//Penalty sound when cards remain, level done sound otherwise.
						if (board.size() > 0) {
							MatchCardGame.getSoundManager().playEffect(Assets.penaltyCombinedSound);
						} else {
							MatchCardGame.getSoundManager().playEffect(Assets.levelDoneSound);
						}
						
						nextState = STATE_INITIAL_DEAL;
						resolving = false;
					}
					
					//Clear the board and the saved game.
					clearBoard();
					clearSavedGame();
				}
			}
			break;
		case STATE_GAME_OVER:
			if (previousState != STATE_GAME_OVER) {
				// Closing this popup through CLOSE_POPUP starts a new game.
				returnState = STATE_NEW_GAME;
				
				Table table = new Table();
				table.defaults()
					.fill()
					.expandX();
				
				table.row();
				Label t = new Label("Sorry, you lost!", Assets.skin);
				table.add(t);
				t.setWrap(true);
				t.setAlignment(Align.center);
				t.setColor(Color.RED);
				
				table.row();
				LabelledButton b = new LabelledButton("New Game", Colors.accentColor, Colors.highlightColor);
				table.add(b).pad(20, 20, 20, 20);
				b.setTouchable(Touchable.enabled);
				b.addListener(new RestartClickListener(this));
				
				popup = new PopupDialog("Game Over", table, popupListener);
				stage.addActor(popup);
			}
			break;
		}
		
		//Draw
		switch (state) {
		// The draw pass uses the state just updated; states not listed here draw nothing this
		// frame.
		case STATE_RUNNING:
		case STATE_MENU:
		case STATE_INFO:
		case STATE_EXIT_CONFIRM:
		case STATE_RESOLVE_MATCH:
		case STATE_GAME_OVER:
		case STATE_REFILL:
			
			//Clear screen.
			Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			
			// Background from the shared sprite cache first, then the stage on top.
			batch.setColor(Color.WHITE);
			
			SpriteCache cache = MatchCardGame.getSpriteCache();
			cache.begin();
			cache.draw(Assets.cacheId);
			cache.end();
			
			stage.draw();
			
			// The star effect is drawn in every listed state except RUNNING.
			if (state != STATE_RUNNING) {
				batch.begin();
				Assets.starsEffect.draw(batch, delta);
				batch.end();
			}

			break;
		case STATE_INITIAL_DEAL:
			// INITIAL_DEAL draws nothing; it only sets the clear colour and points the batch at
			// the stage camera's projection.
			Gdx.gl.glClearColor(0.0f / 255, 34f / 255, 43f / 255, 1f);
			
			stage.getCamera().update();
			batch.setProjectionMatrix(stage.getCamera().combined);
			break;
		}
		
		// state changes only here, so a state's update and its draw always run in the same frame.
		previousState = state;
		state = nextState;
	}

	@Override
	public final void resize(int width, int height) {
	}

	@Override
	public final void show() {
	}

	/**
	 * hide, pause and dispose all write the piles into Settings and then persist Settings.
	 */
	@Override
	public final void hide() {
		saveGame();
		Settings.save();
	}

	@Override
	public final void pause() {
		saveGame();
		Settings.save();
	}

	@Override
	public final void resume() {
	}

	@Override
	public final void dispose() {
		saveGame();
		Settings.save();
		
		stage.dispose();
	}
	
	/**
	 * Empty strings mark no saved game; the constructor and INITIAL_DEAL test for exactly this.
	 */
	private static void clearSavedGame() {
		Settings.drawPileJson = "";
		Settings.tablePileJson = "";
		Settings.markDirty();
	}

	/**
	 * Clears first, so an empty pile is saved as an empty string rather than keeping an old array.
	 */
	private void saveGame() {
		clearSavedGame();
		
		if (deck.size() > 0) {
			// Only tags are stored; restore rebuilds the actors from them.
			Settings.drawPileJson = MatchCardGame.getJson().toJson(deck.getTags(), int[].class);
		}
		
		if (board.size() > 0) {
			Settings.tablePileJson = MatchCardGame.getJson().toJson(board.getTags(), int[].class);
		}
		
		Settings.markDirty();
	}


	/**
	 * The level is shown 1-based: internal level 0 displays as Level: 1.
	 */
	private void updateHud() {
		scoreLabel.setText("Score: " + score);
		levelLabel.setText("Level: " + (level + 1));
		
		Settings.currentLevel = level;
		Settings.currentScore = score;
		Settings.markDirty();
	}

	/**
	 * Takes each card button off the stage, returns it to buttonPool and unlinks it from its
	 * holder before both bags are emptied.
	 */
	private void clearBoard() {
		for (int c = 0; c < board.size(); c++) {
			ActorHolder hidden = board.get(c);
			
			if (hidden.actor != null) {
				hidden.actor.remove();
				buttonPool.free(hidden.actor);
				hidden.actor = null;
			}
		}
		
		board.clear();
		deck.clear();
	}

	/**
	 * Restarts the scan at index 0 after each removal, because removing shifts later actors down
	 * and the next label would otherwise be skipped.
	 */
	private void removeScoreLabels() {
		int k = 0;
		while (k < stage.getActors().size) {
			Actor actor = stage.getActors().get(k);
			k++;
			
			if (actor.getName() != null && actor.getName().equalsIgnoreCase("scorelabel")) {
				actor.remove();
				labelPool.free((Label) actor);
				//Start over from the first actor.
				k = 0;
			}
		}
	}
	
	/**
	 * Tests adjacency by board index on the 5-column grid. It orders the pair as min and max, so
	 * only neighbours to the right, down-right, down and down-left of min need checking; upward
	 * neighbours are the same pairs seen from the other card.
	 */
	final boolean areAdjacent(ActorHolder a, ActorHolder b) {
		final int indexA = board.indexOf(a);
		final int indexB = board.indexOf(b);
		
		final int min = Math.min(indexA, indexB);
		final int max = Math.max(indexA, indexB);
	
		// right blocks the same-row and down-right cases when min is in the last column or is the
		// last card; bottom and left block down and down-left. Example: 4 and 5 are not adjacent,
		// but 4 with 9 or with 8 is.
		boolean right = ((min + 1) % 5) == 0 || (min + 1 >= board.size());
		boolean bottom = (min + 5 >= board.size());
		boolean left = ((min % 5) == 0);
		
		if (!(
				//The piece to the right, or one below and to the right.
				((!right && ((min + 1 == max) || (min + 1 + 5 < board.size() && min + 1 + 5 == max))) ||
						//The piece below.
						(!bottom && min + 5 == max) ||
						//The piece one below and to the left.
						(!left && min - 1 + 5 < board.size() && min - 1 + 5 == max)
				))) {
			return false;
		}
		return true;
	}

	/**
	 * Counts each unordered pair once, since j starts at c + 1, when the tags are equal and
	 * areAdjacent accepts them. Equal cards in slots 0, 1 and 2 count as 2 pairs, since 0 and 2
	 * are not adjacent.
	 */
	private int countMatchingPairs() {
		int matches = 0;
		for (int c = 0; c < board.size(); c++) {
			final ActorHolder holder1 = board.get(c);
		
			for (int j = c + 1; j < board.size(); j++) {
				final ActorHolder holder2 = board.get(j);

				if (holder1.getTag() == holder2.getTag()) {
					if (areAdjacent(holder1, holder2)) {
						matches++;
					}
				}
			}
		}
		return matches;
	}

	/**
	 * Back, X and Backspace close an open menu, info or exit popup, ask to exit while running, and
	 * are consumed but ignored elsewhere. M and Menu open the menu or close those popups. Any
	 * other key returns false, so the stage gets it.
	 */
	@Override
	public final boolean keyDown(int keycode) {
		boolean consumed = true;
		
		switch (keycode) {
		case Keys.BACK:
		case Keys.X:
		case Keys.BACKSPACE:
			if (state != STATE_MENU && state != STATE_INFO && state != STATE_EXIT_CONFIRM) {
				if (state == STATE_RUNNING) {
					nextState = STATE_EXIT_CONFIRM;
				}
			} else {
				nextState = STATE_CLOSE_POPUP;
			}
			break;
		case Keys.M:
		case Keys.MENU:
			if (state != STATE_MENU && state != STATE_INFO && state != STATE_EXIT_CONFIRM) {
				nextState = STATE_MENU;
			} else {
				nextState = STATE_CLOSE_POPUP;
			}
			break;
		default:
			consumed = false;
		}
		
		return consumed;
	}
	
	@Override
	public final boolean keyUp(int keycode) {
		// This and every handler below return false, leaving the event to the stage.
		return false;
	}
	
	@Override
	public final boolean keyTyped(char character) {
		return false;
	}
	
	@Override
	public final boolean touchDown(int x, int y, int pointer, int button) {
		return false;
	}
	
	@Override
	public final boolean touchUp(int x, int y, int pointer, int button) {
		return false;
	}
	
	@Override
	public final boolean touchDragged(int x, int y, int pointer) {
		return false;
	}
	
	@Override
	public final boolean scrolled(int amount) {
		return false;
	}
	
	@Override
	public final boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	/**
	 * Forgets the popup that was just removed from the stage.
	 */
	final void clearPopup() {
		popup = null;
	}

	/**
	 * Online popup with two image buttons: the first always, and then a leaderboard check when
	 * silenced or a score-share button otherwise.
	 */
	final void showOnlineMenu() {
		Table table = new Table();
		table.defaults()
			.fill()
			.expandX()
			.pad(10, 20, 10, 20);
		
		table.row();
		Button b = new LabelledButton(Colors.highlightColor);
		table.add(b).height(100);
		Image icon = new Image(Assets.swarmLogoDrawable);
		b.add(icon);
		icon.setTouchable(Touchable.disabled);
		b.setTouchable(Touchable.enabled);
		b.addListener(new OpenSwarmListener(this));
		
		if (Settings.silenced) {
			table.row();
			b = new LabelledButton(Colors.highlightColor);
			table.add(b).height(100);
			icon = new Image(Assets.leaderboardDrawable);
			b.add(icon);
			icon.setTouchable(Touchable.disabled);
			b.setTouchable(Touchable.enabled);
			b.addListener(new ServiceCheckListener(this));
		} else {
			table.row();
			b = new LabelledButton(Colors.highlightColor);
			table.add(b).height(100);
			icon = new Image(Assets.checkInDrawable);
			b.add(icon);
			icon.setTouchable(Touchable.disabled);
			b.setTouchable(Touchable.enabled);
			b.addListener(new ShareScoreListener(this));
		}
		
		popup = new PopupDialog("Online Menu", table, popupListener);
		stage.addActor(popup);
	}

	/**
	 * Config popup with an optional crash-test button, a high-score posting checkbox only when
	 * silenced, and the card-set list preselected from Settings.userCardSet.
	 */
	final void showConfigPopup() {
		Table table = new Table();
		table.defaults()
			.fill()
			.expandX()
			.pad(10, 10, 10, 10);
		
		if (Settings.crashTestEnabled) {
			table.row();
			LabelledButton b = new LabelledButton("Force Close Test", Color.WHITE, Colors.highlightColor);
			table.add(b).pad(20, 20, 20, 20);
			b.setTouchable(Touchable.enabled);
			b.addListener(new CrashTestListener(this));
		}
		
		if (Settings.silenced) {
			table.row();
			CheckBox box = new CheckBox(" Post high scores", Assets.skin);
			box.setChecked(Settings.heyzapHighScores);
			box.addListener(new PostHighScoresToggleListener(this));
			table.add(box);
		}
		
		table.row();
		Label t = new Label("Select card set:", Assets.skin);
		t.setColor(Colors.orange);
		table.add(t);
		
		table.row().fill().expand();
		List list = new List(Assets.cardSetNames, Assets.skin);
		list.setSelectedIndex(Settings.userCardSet);
		list.addListener(new DeckStyleChangeListener(this));
		table.add(list).fill().expand();
		
		popup = new PopupDialog("Config", table, popupListener, true);
		stage.addActor(popup);
	}

	/**
	 * Credits popup with the version line, then one centred label per credits entry.
	 */
	final void showCreditsPopup() {
		Table table = new Table();
		
		table.row();
		Label t = new Label("v" + Settings.versionName, Assets.skin);
		table.add(t).center();
		t.setAlignment(Align.center);
		
		for (int k = 0; k < Colors.creditsText.length; k++) {
			table.row();
			Label line = new Label(Colors.creditsText[k], Assets.skin);
			table.add(line).center();
			line.setAlignment(Align.center);
		}
		
		popup = new PopupDialog("Credits", table, popupListener);
		stage.addActor(popup);
	}

	/**
	 * Confirmation popup; the Yes and No listeners decide what happens, this only builds the
	 * dialog.
	 */
	final void showNewGamePopup() {
		Table table = new Table();
		table.defaults()
			.fill()
			.expandX();
		
		table.row();
		Label t = new Label("Your current game will be lost!  Continue?", Assets.skin);
		table.add(t);
		t.setWrap(true);
		t.setAlignment(Align.center);
		t.setColor(Color.RED);
		
		table.row();
		LabelledButton b = new LabelledButton("Yes", Color.WHITE, Color.RED);
		table.add(b).pad(20, 20, 20, 20);
		b.setTouchable(Touchable.enabled);
		b.addListener(new DismissDialogLevelListener(this));
		
		table.row();
		b = new LabelledButton("No", Color.WHITE, Color.GREEN);
		table.add(b).pad(20, 20, 20, 20);
		b.setTouchable(Touchable.enabled);
		b.addListener(new ExitToMenuAltListener(this));
		
		popup = new PopupDialog("New Game", table, popupListener);
		stage.addActor(popup);
	}

	/**
	 * Info popup with one row per rules entry, each drawn as a LabelledButton in the button1ns
	 * style.
	 */
	final void showInfoPopup() {
		Table table = new Table();
		for (int k = 0; k < Colors.rulesText.length; k++) {
			table.row();
			
			Color color = Color.WHITE;
			Button t = new LabelledButton(Colors.rulesText[k], color, Color.GRAY, "button1ns");
			table.add(t).fill().expandX();
		}

		popup = new PopupDialog("Info", table, popupListener);
		stage.addActor(popup);
	}

	/**
	 * Exit confirmation popup; ExitGameListener and ExitToMenuListener handle Yes and No.
	 */
	final void showExitPopup() {
		Table table = new Table();
		table.defaults()
			.fill()
			.expandX();
		
		table.row();
		Label t = new Label("Your game progress will be saved.  Exit?", Assets.skin);
		table.add(t);
		t.setWrap(true);
		t.setAlignment(Align.center);
		t.setColor(Color.WHITE);
		
		table.row();
		LabelledButton b = new LabelledButton("Yes", Color.WHITE, Color.RED);
		table.add(b).pad(20, 20, 20, 20);
		b.setTouchable(Touchable.enabled);
		b.addListener(new ExitGameListener(this));
		
		table.row();
		b = new LabelledButton("No", Color.WHITE, Color.GREEN);
		table.add(b).pad(20, 20, 20, 20);
		b.setTouchable(Touchable.enabled);
		b.addListener(new ExitToMenuListener(this));

		popup = new PopupDialog("Exit", table, popupListener);
		stage.addActor(popup);
	}
}
