/*
 * Click listener that inverts Settings.heyzapHighScores and marks settings dirty; two clicks
 * restore the flag.
 */
package com.pelbevex.matchcard.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelbevex.matchcard.GameButton;
import com.pelbevex.matchcard.Settings;

/** Toggles a setting and saves it.
 */
final class PostHighScoresToggleListener extends ClickListener
{
	final GameScreen screen;
	
	PostHighScoresToggleListener( GameScreen screen )
	{
		this.screen = screen;
	}
	
	public final void clicked( InputEvent event, float x, float y )
	{
	    Settings.heyzapHighScores = !Settings.heyzapHighScores;
	    
        GameButton.onTap();            
	    Settings.markDirty();
	}
};
