/*
 * Button built with no skin, whose static onTap plays the tick sound effect through the sound
 * manager and then triggers a short vibration.
 */
package com.pelbevex.matchcard;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public final class GameButton extends Button
{

	protected GameButton()
	{
		super((Skin)null);
	}

	public static void onTap()
	{
		MatchCardGame.getSoundManager().playEffect(Assets.tickSound);
		MatchCardGame.getHaptics();
		Haptics.vibrate();
	}
}
