/*
 * Click listener that requests STATE_MENU with tap feedback.
 */
package com.pelbevex.matchcard.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelbevex.matchcard.GameButton;

/** Opens the menu unless the board is still resolving.
 */

final class OpenMenuListener extends ClickListener
{
	final GameScreen screen;
	
	OpenMenuListener( GameScreen screen )
	{
		this.screen = screen;
	}
	
	public final void clicked( InputEvent event, float x, float y )
	{
    	// While resolving is true the click is dropped entirely, with no tap feedback and no state
    	// change.
    	if (!screen.resolving)
    	{
            GameButton.onTap();            
            screen.nextState = GameScreen.STATE_MENU;
    	}
	}
};
