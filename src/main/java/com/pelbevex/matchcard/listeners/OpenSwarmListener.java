package com.pelbevex.matchcard.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelbevex.matchcard.GameButton;
import com.pelbevex.matchcard.MatchCardGame;

/** Opens Swarm, then leaves the board.
 */

final class OpenSwarmListener extends ClickListener
{
	final GameScreen screen;
	
	OpenSwarmListener( GameScreen screen )
	{
		this.screen = screen;
	}
	
	/**
	 * Opens Swarm first, then sets STATE_CLOSE_POPUP for the screen's next update.
	 */
	public final void clicked( InputEvent event, float x, float y )
	{
        GameButton.onTap();
        // The host is looked up on each tap rather than stored, so whichever host is current at
        // tap time gets the call.
        MatchCardGame.getHost().openSwarm();
        screen.nextState = GameScreen.STATE_CLOSE_POPUP;
	}
};
