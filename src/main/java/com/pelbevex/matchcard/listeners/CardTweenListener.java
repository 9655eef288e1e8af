/*
 * Tween callback for card holders passed as tween user data. On BEGIN it counts a card leaving the
 * draw deck and updates or removes the deck label, and on COMPLETE it gives the card's inner
 * "image" the drawable for its tag or clears it. A holder whose actor is already null is logged
 * and skipped, as happens once a matched card has been pooled.
 */
package com.pelbevex.matchcard.listeners;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.pelbevex.matchcard.Assets;
import com.pelbevex.matchcard.Colors;
import com.pelbevex.matchcard.MatchCardGame;
import com.pelbevex.matchcard.actor.ActorHolder;

/** Card action listener for dealing draw deck cards / showing hidden card faces.
 */
final class CardTweenListener implements TweenCallback
{
	final GameScreen screen;
	
	CardTweenListener( GameScreen screen )
	{
		this.screen = screen;
	}
	
	public final void onEvent( int type, BaseTween<?> source )
	{
		final ActorHolder holder = (ActorHolder)source.getUserData();
		if (holder == null || holder.actor == null)
		{
			Gdx.app.log( "MatchCard", "Tween: null object detected!" );
			return;
		}
		
		switch(type)
		{
			case TweenCallback.BEGIN:
				// A BEGIN counts as a deal only when the card still sits at X 100 and the same Y
				// the deck label below uses; tweens starting elsewhere change nothing.
				if (holder.actor.getX() == 100 && holder.actor.getY() ==screen.stage.getHeight()-500-52-60)
				{	// take a card from the deck to the board
					Actor deckCards = null;
					
	    			// Decremented before the test, so with totalCards at 1 this deal takes the
	    			// last card and both deck actors are removed instead of showing x 0.
	    			screen.totalCards --;
	    			
					if (screen.totalCards>0)
					{
						MatchCardGame.getSoundManager().playEffect(Assets.dealSound);
						
				        deckCards = screen.stage.getRoot().findActor( "drawdecklabel" );						
				        // The label is built the first time, then only its text changes.
				        if (deckCards == null)
				        {				            
				        	deckCards = new Label( "x "+screen.totalCards, Assets.skin, "numbers");
				        	deckCards.setName("drawdecklabel");
				        	deckCards.setColor(Colors.orange);
				            ((Label)deckCards).setWidth(240);
				            ((Label)deckCards).setHeight(100);
				            deckCards.setX(200);
				            deckCards.setY(screen.stage.getHeight()-500-52-60);

				            screen.stage.addActor( deckCards );
				        }
				        else
				        {
				        	((Label)deckCards).setText( "x "+screen.totalCards );
				        }
					}
					else
					{
						deckCards = screen.stage.getRoot().findActor( "drawdeck" );
						if (deckCards!=null)
						{
							deckCards.remove();
						}
						deckCards = screen.stage.getRoot().findActor( "drawdecklabel" );
						if (deckCards!=null)
						{
							deckCards.remove();
						}
					}
				}
				break;
				
			case TweenCallback.COMPLETE:
    				final Button button = (Button)holder.actor;
    				
    				Image imageActor = (Image)button.findActor("image");
					if (imageActor!=null)
					{
		    			// Tags at or past the drawable count leave the image with no drawable.
		    			if (holder.getTag()<Assets.cardDrawables.length)
		    			{	// face texture
		    				imageActor.setDrawable( Assets.cardDrawables[holder.getTag()] );
			        		// Centring example: a 200 wide button and a 120 wide region give X =
			        		// 100 - 60 = 40; the region half uses integer division.
			        		imageActor.setX(button.getWidth()/2-Assets.cardDrawables[holder.getTag()].getRegion().getRegionWidth()/2);
			        		imageActor.setY(button.getHeight()/2-Assets.cardDrawables[holder.getTag()].getRegion().getRegionHeight()/2);
			        		imageActor.setWidth(Assets.cardDrawables[holder.getTag()].getRegion().getRegionWidth());
			        		imageActor.setHeight(Assets.cardDrawables[holder.getTag()].getRegion().getRegionHeight());
		    			}
		    			else
		    			{	// back texture
		    				imageActor.setDrawable( null );
		    			}
					}
				break;
		}
	}	
};
