package com.pelbevex.matchcard.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelbevex.matchcard.GameButton;

/** Closes the popup and opens the online menu.
 */

final class ShowOnlineMenuListener extends ClickListener
{
	final GameScreen screen;
	
	ShowOnlineMenuListener( GameScreen screen )
	{
		this.screen = screen;
	}
	
	/**
	 * The popup leaves the stage before its reference is cleared, then the online menu opens.
	 */
	public final void clicked( InputEvent event, float x, float y )
	{
        GameButton.onTap();
        // Assumes a popup is showing; the online menu replaces it rather than stacking on top of
        // it.
        screen.popup.remove();
        screen.clearPopup();

        screen.showOnlineMenu();
	}
};
