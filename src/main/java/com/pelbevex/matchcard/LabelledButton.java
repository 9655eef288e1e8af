package com.pelbevex.matchcard;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Skinned button used for display only; touch is disabled in every constructor, so it never takes
 * input.
 */
public final class LabelledButton extends Button
{

	/**
	 * Colour-only variant with no label.
	 */
	public LabelledButton(Color color)
	{
		super(Assets.skin, "glossybutton");
		setTouchable(Touchable.disabled);
		setColor(color);
	}

	/**
	 * The first colour tints the label text and the second tints the button.
	 */
	public LabelledButton(String s, Color color, Color color1)
	{
		super(Assets.skin, "glossybutton");
		defaults().padBottom(0.0F);
		setTouchable(Touchable.disabled);
		setColor(color1);
		Label label = new Label(s, Assets.skin);
		add(label).fill().expandX().padBottom(0.0F);
		label.setWrap(true);
		// 1 is the centre alignment value, and wrapping lets long text break within the button
		// width.
		label.setAlignment(1);
		label.setColor(color);
	}

	/**
	 * Same as the three-argument form but uses the named skin style instead of "glossybutton".
	 */
	public LabelledButton(String s, Color color, Color color1, String s1)
	{
		super(Assets.skin, s1);
		defaults().padBottom(0.0F);
		setTouchable(Touchable.disabled);
		setColor(color1);
		Label label = new Label(s, Assets.skin);
		add(label).fill().expandX();
		label.setWrap(true);
		label.setAlignment(1);
		label.setColor(color);
	}
}
