/*
 * Builds buttons from the shared skin, tinted with a given color and optionally holding a
 * centered, wrapping label in its own text color. Touch is disabled in every constructor, so
 * neither the button nor its label receives touch input and they serve as display elements.
 */
package com.pelbevex.matchcard;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

public final class LabelledButton extends Button
{

	/**
	 * Plain tinted button in the glossybutton style with no label.
	 */
	public LabelledButton(Color color)
	{
		super(Assets.skin, "glossybutton");
		setTouchable(Touchable.disabled);
		setColor(color);
	}

	public LabelledButton(String text, Color textColor, Color buttonColor)
	{
		super(Assets.skin, "glossybutton");
		// Bottom padding is cleared both on the table defaults and on the label cell, so no extra
		// space is added below the text.
		defaults().padBottom(0.0F);
		setTouchable(Touchable.disabled);
		setColor(buttonColor);
		Label label = new Label(text, Assets.skin);
		add(label).fill().expandX().padBottom(0.0F);
		label.setWrap(true);
		// Wrapping lets long text break within the button width.
		label.setAlignment(Align.center);
		label.setColor(textColor);
	}

	/**
	 * Same as the two-color constructor but with a caller-chosen skin style; here only the table
	 * defaults clear bottom padding, not the label cell.
	 */
	public LabelledButton(String text, Color textColor, Color buttonColor, String style)
	{
		super(Assets.skin, style);
		defaults().padBottom(0.0F);
		setTouchable(Touchable.disabled);
		setColor(buttonColor);
		Label label = new Label(text, Assets.skin);
		add(label).fill().expandX();
		label.setWrap(true);
		label.setAlignment(Align.center);
		label.setColor(textColor);
	}
}
