package com.pelbevex.matchcard.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelbevex.matchcard.GameButton;

/** Exit popup listener.
 */

final class ExitToMenuAltListener extends ClickListener
{
	final GameScreen screen;
	
	ExitToMenuAltListener( GameScreen screen )
	{
		this.screen = screen;
	}
	
	/**
	 * Same result as the other exit listeners: a tap, then STATE_CLOSE_POPUP.
	 */
	public final void clicked( InputEvent event, float x, float y )
	{
        GameButton.onTap();

        screen.nextState = GameScreen.STATE_CLOSE_POPUP;
	}
};
