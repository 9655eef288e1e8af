package com.pelbevex.matchcard.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelbevex.matchcard.GameButton;

/** Closes the popup and switches the screen to STATE_NEW_GAME.
 */

final class DismissDialogLevelListener extends ClickListener
{
	final GameScreen screen;
	
	DismissDialogLevelListener( GameScreen screen )
	{
		this.screen = screen;
	}
	
	/**
	 * Closes the popup before setting STATE_NEW_GAME for the screen.
	 */
	public final void clicked( InputEvent event, float x, float y )
	{
        GameButton.onTap();
        screen.popup.remove();
        screen.clearPopup();

        screen.nextState = GameScreen.STATE_NEW_GAME;
	}
};
