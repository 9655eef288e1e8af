package com.pelbevex.matchcard.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelbevex.matchcard.GameButton;

/** Go back to main menu listener.
 */

final class ReturnToMenuListener extends ClickListener
{
	final GameScreen screen;
	
	/**
	 * Keeps the screen whose state this click sets.
	 */
	ReturnToMenuListener( GameScreen screen )
	{
		this.screen = screen;
	}
	
	public final void clicked( InputEvent event, float x, float y )
	{
        // Tap feedback comes first; the screen acts on STATE_CLOSE_POPUP later.
        GameButton.onTap();
        screen.nextState = GameScreen.STATE_CLOSE_POPUP;
	}
};
