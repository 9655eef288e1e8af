/*
 * Loading screen driven by render. A state machine moves one step per frame: it queues assets,
 * polls the AssetManager until loading is done, holds the splash past one second, then tells the
 * host and switches to a GameScreen. Before the switch, each frame clears to green and draws a 256
 * pixel splash region centred through a screen-sized orthographic camera. Once hide runs, the
 * splash texture is disposed.
 */
package com.pelbevex.matchcard.listeners;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.pelbevex.matchcard.Assets;
import com.pelbevex.matchcard.MatchCardGame;
import com.pelbevex.matchcard.Settings;

/** Loading screen.
 */
public final class SplashScreen implements Screen
{
	private SpriteBatch				batch = null;
	private SplashState				state;
	
	private AssetManager			assets = null;
	private OrthographicCamera		camera = null;

	private Texture					splashTexture = null;
	private TextureRegion			splashRegion = null;
	
	/**
	 * Seconds summed from render deltas.
	 */
	private float					elapsed = 0;
	
	private Vector3					cameraCenter = null;
	
	public SplashScreen()
	{
		this.batch = MatchCardGame.getBatch();		
		
		this.assets = new AssetManager();		
		// Viewport equals the backbuffer in pixels; centring the camera puts the origin at the
		// lower-left corner.
		this.camera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		this.cameraCenter = new Vector3( this.camera.viewportWidth/2, this.camera.viewportHeight/2, 0 );
		this.camera.position.set(cameraCenter);
		this.camera.update();
				
		this.state = SplashState.PRE_ASSETS_LOAD;

		this.splashTexture = Assets.loadTexture("data/gushiku256.png");

		this.splashRegion = new TextureRegion( this.splashTexture, 0, 0, 256, 256 );
		this.elapsed = 0;

		Settings.silenced = ((Gdx.app.getType() == Application.ApplicationType.iOS) || Settings.forceSilenced);

        // Filters are flagged only for an exact 480 by 800 backbuffer.
        if (Gdx.graphics.getWidth() == 480 && Gdx.graphics.getHeight() == 800)
        {
        	Assets.filtersApplied = true;
        }
        else
        {
        	Assets.filtersApplied = false;
        }
	}
	
	/**
	 * @see com.badlogic.gdx.Screen#render(float)
	 */
	@Override public final void render(float delta)
	{
		this.elapsed += delta;
		
		switch(this.state)
		{
			// The first frame only advances, so queueing starts on the second render call.
			case PRE_ASSETS_LOAD:
					this.state = SplashState.ASSETS_LOAD;
				break;
				
			case ASSETS_LOAD:
					Assets.queueAssets(assets);
					this.state = SplashState.ASSETS_WAIT;
				break;

			case ASSETS_WAIT:
					// update() loads a step per call and returns true once the queue is done, so
					// this state lasts as many frames as loading needs.
					if (assets.update())
					{
						Assets.loadAssets(assets);
						this.state = SplashState.POST_ASSETS_LOAD;
					}
				break;
				
			case POST_ASSETS_LOAD:
					// elapsed counts from construction, not from the end of loading, so a load
					// slower than a second passes straight through.
					if (this.elapsed>1)
					{
						this.elapsed = 0;
						this.state = SplashState.SPLASH_END;
					}					
				break;
				
			case SPLASH_END:
					// setScreen hides this screen, and hide disposes the splash texture; the check
					// below skips drawing in this state.
					MatchCardGame.getHost().onLoadComplete();
					
					MatchCardGame game = MatchCardGame.getInstance();					
					game.setScreen( new GameScreen() );
				break;
				
			default:
					this.state = SplashState.PRE_ASSETS_LOAD;
				break;
		}

		if (this.state!=SplashState.SPLASH_END)
		{
			GLCommon gl = Gdx.gl;
			gl.glClearColor(0.0f, 0.7f, 0.0f, 1.0f);
			gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

			this.camera.update();
			this.batch.setProjectionMatrix(camera.combined);
			this.batch.enableBlending();

			this.batch.begin();		
				this.batch.draw(this.splashRegion, 
						(this.camera.viewportWidth-this.splashRegion.getRegionWidth())/2,
						(this.camera.viewportHeight-this.splashRegion.getRegionHeight())/2);
			this.batch.end();
		}
	}
	
	/**
	 * @see com.badlogic.gdx.Screen#resize(int, int)
	 */
	@Override public final void resize(int width, int height)
	{}
	
	/**
	 * @see com.badlogic.gdx.Screen#show()
	 */
	@Override public final void show()
	{}
	
	/**
	 * @see com.badlogic.gdx.Screen#hide()
	 */
	@Override public final void hide()
	{
		dispose( );
	}
	
	/**
	 * @see com.badlogic.gdx.Screen#pause()
	 */
	@Override public final void pause()
	{}
	
	/**
	 * @see com.badlogic.gdx.Screen#resume()
	 */
	@Override public final void resume()
	{}

	/**
	 * @see com.badlogic.gdx.Screen#dispose()
	 */
	@Override public final void dispose()
	{
		if (this.splashTexture!=null)
		{
			this.splashTexture.dispose();
			this.splashTexture = null;
		}
		else
		{
			Gdx.app.log( "matchcard", "SplashScreen: trying to dispose a null texture." );
		}
	}
}
