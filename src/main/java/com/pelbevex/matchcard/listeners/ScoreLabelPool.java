/*
 * Pool of centred labels in the skin's numbers style, each named "scorelabel" so it can be found
 * on the stage by name.
 */
package com.pelbevex.matchcard.listeners;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.pelbevex.matchcard.Assets;

/** Pool of score labels.
 */
final class ScoreLabelPool extends Pool<Label>
{
	final GameScreen screen;
	
	@Override protected final Label newObject()
	{
		Label label = new Label("", Assets.skin, "numbers");
		label.setName("scorelabel");
		label.setAlignment(Align.center);		
		return label;
	}
	
	public ScoreLabelPool( GameScreen screen )
	{
		// Initial capacity of 20 labels.
		super(20);		
		this.screen = screen;
	}
};
