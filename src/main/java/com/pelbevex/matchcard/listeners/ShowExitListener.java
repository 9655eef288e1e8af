/*
 * Click listener that closes the current popup and opens the exit popup.
 */
package com.pelbevex.matchcard.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelbevex.matchcard.GameButton;

/** Closes the popup and opens the exit popup.
 */

final class ShowExitListener extends ClickListener
{
	final GameScreen screen;
	
	ShowExitListener( GameScreen screen )
	{
		this.screen = screen;
	}
	
	public final void clicked( InputEvent event, float x, float y )
	{
        GameButton.onTap();

        // Removal reads screen.popup, so it runs before clearPopup; the exit popup is shown only
        // after both.
        screen.popup.remove();
        screen.clearPopup();
        
        screen.showExitPopup();
	}
};
