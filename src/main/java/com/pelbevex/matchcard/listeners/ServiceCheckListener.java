package com.pelbevex.matchcard.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelbevex.matchcard.GameButton;
import com.pelbevex.matchcard.MatchCardGame;

/** Exit popup listener.
 */

final class ServiceCheckListener extends ClickListener
{
	final GameScreen screen;
	
	ServiceCheckListener( GameScreen screen )
	{
		this.screen = screen;
	}
	
	/**
	 * The host result goes unused; this click only taps and sets STATE_CLOSE_POPUP.
	 */
	public final void clicked( InputEvent event, float x, float y )
	{
        GameButton.onTap();
        MatchCardGame.getHost();

        screen.nextState = GameScreen.STATE_CLOSE_POPUP;
	}
};
