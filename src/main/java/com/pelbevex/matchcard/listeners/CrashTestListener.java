/*
 * Click listener whose every click throws a RuntimeException out of scene2d input handling.
 */
package com.pelbevex.matchcard.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/** Crash test runtime exception.
 */
final class CrashTestListener extends ClickListener
{
	final GameScreen screen;
	
	CrashTestListener( GameScreen screen )
	{
		this.screen = screen;
	}
	
	public final void clicked(InputEvent event, float x, float y)
	{		
		throw new RuntimeException( "ForcedRunTimeExceptionThrown!" );
	}
};
