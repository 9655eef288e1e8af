/*
 * Reacts to a selection in the deck list. A new index is stored in Settings and marked dirty, and
 * the theme is reapplied. After that, every board card's image is resized and recentred from its
 * tag's drawable. Picking the index already stored does nothing.
 */
package com.pelbevex.matchcard.listeners;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.pelbevex.matchcard.Assets;
import com.pelbevex.matchcard.GameButton;
import com.pelbevex.matchcard.Settings;
import com.pelbevex.matchcard.actor.ActorHolder;

/** Select deck events.
 */
final class DeckStyleChangeListener extends ChangeListener
{
	final GameScreen screen;
	
	DeckStyleChangeListener( GameScreen screen )
	{
		this.screen = screen;
	}
	
	public final void changed( ChangeEvent event, Actor actor )
	{
		int newSet = ((List)actor).getSelectedIndex();
		if (newSet != Settings.userCardSet)
		{	
			Settings.userCardSet = newSet;
		    Settings.markDirty();
            GameButton.onTap();
            // The loop below reads Assets.cardDrawables after this call, so sizes come from
            // whatever applyTheme leaves there.
            Assets.applyTheme();
            
            // re-layout every card image for the new card set
            for (int n=0; n<screen.board.size(); n++)
            {
            	final ActorHolder holder = screen.board.get(n);
            	final Button button = ((Button)holder.actor);
        		// A holder without a button or image aborts with an exception rather than being
        		// skipped.
        		if (button == null)
        		{
        			throw new RuntimeException( "Invalid button!" );
        		}

        		Image imageActor = (Image)button.findActor("image");
        		if (imageActor == null)
        		{
        			throw new RuntimeException( "Invalid image!" );
        		}

        		imageActor.setX(button.getWidth()/2-Assets.cardDrawables[holder.getTag()].getRegion().getRegionWidth()/2);
        		imageActor.setY(button.getHeight()/2-Assets.cardDrawables[holder.getTag()].getRegion().getRegionHeight()/2);
        		imageActor.setWidth(Assets.cardDrawables[holder.getTag()].getRegion().getRegionWidth());
        		imageActor.setHeight(Assets.cardDrawables[holder.getTag()].getRegion().getRegionHeight());
        		imageActor.invalidateHierarchy();
            }
		}
	}
};
