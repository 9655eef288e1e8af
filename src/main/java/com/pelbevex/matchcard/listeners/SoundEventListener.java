/*
 * Tween callback that plays the penalty sound on every event, whatever the type or source.
 */
package com.pelbevex.matchcard.listeners;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.pelbevex.matchcard.Assets;
import com.pelbevex.matchcard.MatchCardGame;

/** Tween sound event.
 */
final class SoundEventListener implements TweenCallback
{
	final GameScreen screen;
	
	SoundEventListener( GameScreen screen )
	{
		this.screen = screen;
	}
	
	public final void onEvent( int type, BaseTween<?> source )
	{	
		MatchCardGame.getSoundManager().playEffect(Assets.penaltySound);
	}	
};
