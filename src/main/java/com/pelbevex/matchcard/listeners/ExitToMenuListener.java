package com.pelbevex.matchcard.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelbevex.matchcard.GameButton;

/** Exit popup listener.
 */

final class ExitToMenuListener extends ClickListener
{
	final GameScreen screen;
	
	ExitToMenuListener( GameScreen screen )
	{
		this.screen = screen;
	}
	
	/**
	 * Only sets STATE_CLOSE_POPUP; the popup stays on the stage for the screen to handle.
	 */
	public final void clicked( InputEvent event, float x, float y )
	{
        GameButton.onTap();
        screen.nextState = GameScreen.STATE_CLOSE_POPUP;
	}
};
