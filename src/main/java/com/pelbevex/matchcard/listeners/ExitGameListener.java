/*
 * Click listener that gives tap feedback and sets STATE_EXIT as the screen's next state, leaving
 * the popup in place.
 */
package com.pelbevex.matchcard.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelbevex.matchcard.GameButton;

/** Popup listener that switches the screen to STATE_EXIT.
 */

final class ExitGameListener extends ClickListener
{
	final GameScreen screen;
	
	ExitGameListener( GameScreen screen )
	{
		this.screen = screen;
	}

	public final void clicked( InputEvent event, float x, float y )
	{
        GameButton.onTap();
        screen.nextState = GameScreen.STATE_EXIT;
	}
};
