/*
 * Handles taps on the board. The first tapped card button gets the shared focus overlay, and a
 * second tap on another card either just clears it or removes the pair. A pair is removed when
 * both cards share a tag, are adjacent and neither is tweening, and the screen is then asked for a
 * refill. The current focus is found only through the stage actor named "focus", which is a child
 * of the focused button, so its parent is the focused card. Other actors are told apart by name
 * and either clear focus, call the host or get logged.
 */
package com.pelbevex.matchcard.listeners;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelbevex.matchcard.Assets;
import com.pelbevex.matchcard.GameButton;
import com.pelbevex.matchcard.Haptics;
import com.pelbevex.matchcard.MatchCardGame;
import com.pelbevex.matchcard.actor.ActorHolder;

/** Board button controls.
 */
final class BoardClickListener extends ClickListener
{
	/**
	 * Owning screen; its stage, board list, tweens, button pool and state fields are read or
	 * written here.
	 */
	final GameScreen screen;
	
	BoardClickListener( GameScreen screen )
	{
		this.screen = screen;
	}
	
	@Override public final void clicked(InputEvent event, float x, float y)
	{
	    // Listener actor rather than target, so a tap on a card's inner image still resolves to
	    // the button this listener is attached to.
	    final Actor actor = event.getListenerActor();
		if (actor != null)
		{			
			if (actor instanceof ImageButton)
			{
				MatchCardGame.getHaptics();
				Haptics.vibrate();

			    final Actor focus = screen.stage.getRoot().findActor( "focus" );
			    if (focus != null)
			    {
			    	final Group fparent = focus.getParent();
			    	if (fparent != null)
			    	{
			    		if (fparent == actor)
			    		{	// pressed on focussed button
			    			MatchCardGame.getSoundManager().playEffect(Assets.focusSound);
			    	        fparent.removeActor( focus );
			    		}
			    		else
			    		{
			    			ActorHolder faceA = null;
			    			ActorHolder faceB = null;
			    			
			    			// One pass finds both holders; if either card is not in board, the
			    			// match test below fails and the tap only clears focus.
			    			for (int n=0; n<screen.board.size(); n++)
			    			{
			    				if (screen.board.get(n).actor == actor)
			    				{	// the pressed card
			    			    	faceA = screen.board.get(n);
			    				}
			    				
			    				if (screen.board.get(n).actor == fparent)
			    				{	// the focussed card
			    			    	faceB = screen.board.get(n);
			    				}
			    			}
			    			
			    			// Cards still under a tween cannot match.
			    			if ( faceA != null && faceB != null					    			    		
			    				&& faceA.getTag() == faceB.getTag()
			    					&& !screen.tweens.containsTarget(faceA.actor) && !screen.tweens.containsTarget(faceB.actor) && screen.areAdjacent(faceA, faceB) )
			    			{	// matches
			    				
			    				MatchCardGame.getSoundManager().playEffect(Assets.matchSound);
			    				
			    		        // The overlay is detached before its button goes back to the pool,
			    		        // since screen.focusButton is added again on the next focus.
			    		        fparent.removeActor( focus );

			                    fparent.remove();
			                    actor.remove();

			    				screen.buttonPool.free(fparent);
			    				screen.buttonPool.free(actor);

			    				// Holders drop their actors before leaving board, so a tween
			    				// callback that still holds one sees null and returns early.
			    				faceA.actor = null;
			    				faceB.actor = null;

			    				screen.board.remove(faceA);
			    				screen.board.remove(faceB);

			    				screen.nextState = GameScreen.STATE_REFILL;
			    			}
			    			else
			    			{	// doesn't match
			    				MatchCardGame.getSoundManager().playEffect(Assets.focusSound);

			    				fparent.removeActor( focus );
			    			}
			    		}
			    	}
			    }
			    else
			    {	// no focussed button - focus button
	    			MatchCardGame.getSoundManager().playEffect(Assets.focusSound);
			    	
				    // The cast holds because ImageButton extends Group; the overlay is sized to
				    // the button before it becomes its child.
				    Group btn = (Group)actor;
				    
				    // resize the overlay
				    
				    screen.focusButton.setWidth(btn.getWidth());
				    screen.focusButton.setHeight(btn.getHeight());
				    
				    btn.addActor( screen.focusButton );
			    }
			}
			else	if (actor.getName().equalsIgnoreCase("background"))
			{
			    final Actor focus = screen.stage.getRoot().findActor( "focus" );
			    if (focus != null)
			    {
			    	final Group fparent = focus.getParent();
			    	if (fparent!=null)
			    	{
				        fparent.removeActor( focus );
		    			MatchCardGame.getSoundManager().playEffect(Assets.focusSound);			    		

				    	MatchCardGame.getHaptics();
				    	Haptics.vibrate();
			    	}
			    }
			}
			else if (actor.getName().equalsIgnoreCase("heyzap"))
			{
		        GameButton.onTap();		            
		        MatchCardGame.getHost().shareScore( screen.score, screen.level + 1 );
			}
			else if (actor.getName().equalsIgnoreCase("swarm"))
			{
		        GameButton.onTap();		            
		        MatchCardGame.getHost().openSwarm();
			}
			else
			{
				Gdx.app.log( "Matchcard", "Unhandled button press: "+actor.getName() );
			}
		}
	}
};
