package com.pelbevex.matchcard.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelbevex.matchcard.GameButton;
import com.pelbevex.matchcard.MatchCardGame;

/** Shares the score, then leaves the board.
 */

final class ShareScoreListener extends ClickListener
{
	final GameScreen screen;
	
	ShareScoreListener( GameScreen screen )
	{
		this.screen = screen;
	}
	
	/**
	 * Level is sent one-based, as the board listener sends it, before the screen moves to STATE_CLOSE_POPUP.
	 */
	public final void clicked( InputEvent event, float x, float y )
	{
        GameButton.onTap();
        MatchCardGame.getHost().shareScore( screen.score, screen.level + 1 );
        screen.nextState = GameScreen.STATE_CLOSE_POPUP;
	}
};
