/*
 * Builds a full-screen modal panel with a heading, scrolling content and a Dismiss button that
 * runs the caller's listener.
 */
package com.pelbevex.matchcard;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class PopupDialog extends Table {

	public PopupDialog(String heading, Actor content, ClickListener listener) {
		this(heading, content, listener, false);
	}
	
	public PopupDialog(String heading, Actor content, ClickListener listener, boolean padCenter) {
		debug();

		setWidth(480);
		setHeight(800);
		// Table defaults to passing touches to its children only; enabling it lets taps on its 480
		// by 800 area land here instead of on actors beneath.
		setTouchable(Touchable.enabled);

		Table table = new Table();
		table.setBackground(Assets.skin.getDrawable("default-trans-blk"));
		// The 420 by 600 panel at (30, 100) leaves 30-pixel side margins and 100-pixel top and
		// bottom margins inside 480 by 800.
		table.setX(30);
		table.setY(100);
		table.setWidth(420);
		table.setHeight(600);
		table.defaults().fillX().expand();

		table.row();
		table.add(new LabelledButton(heading, Colors.headingColor, Colors.bodyColor)).top();
		table.row();
		ScrollPane pane;
		if (padCenter) {
			pane = new ScrollPane(content, Assets.skin);
			pane.setFadeScrollBars(false);
		} else
			pane = new ScrollPane(content);
		table.add(pane);
		table.row();
		LabelledButton button = new LabelledButton("Dismiss", Colors.dismissTextColor, Colors.dismissBackgroundColor);
		button.setTouchable(Touchable.enabled);
		button.addListener(listener);
		table.add(button).bottom();

		addActor(table);
	}
}
