package com.pelbevex.matchcard.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelbevex.matchcard.GameButton;

/** Closes the popup and asks whether to start a new game.
 */

final class ShowNewGameListener extends ClickListener
{
	final GameScreen screen;
	
	ShowNewGameListener( GameScreen screen )
	{
		this.screen = screen;
	}
	
	/**
	 * The popup leaves the stage before its reference is cleared, then the new game popup opens.
	 */
	public final void clicked( InputEvent event, float x, float y )
	{
        GameButton.onTap();
        screen.popup.remove();
        screen.clearPopup();

        // Only the confirmation popup opens here; the board stays unchanged until the player
        // answers Yes.
        screen.showNewGamePopup();
	}
};
