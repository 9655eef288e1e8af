/*
 * Lets the Universal Tween Engine read and write actor properties by tween type. Type 1 is x, 2 is
 * y, 3 is x and y, 4 adds rotation, and 5 is the color's alpha. getValues copies the current
 * values into the engine's array, and setValues writes interpolated values back. Any other type
 * returns -1.
 */
package com.pelbevex.matchcard.actor;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActorTweenAccessor
	implements TweenAccessor
{

	public ActorTweenAccessor()
	{
	}

	/**
	 * Returns how many entries were written into values; the caller's array must hold at least
	 * three for type 4.
	 */
	public final int getValues(Object target, int tweenType, float[] values)
	{
		int count = 1;
		Actor actor = (Actor)target;
		switch (tweenType)
		{
			case 1:
				values[0] = actor.getX();
				break;

			case 2:
				values[0] = actor.getY();
				break;

			case 3:
				values[0] = actor.getX();
				values[1] = actor.getY();
				count = 2;
				break;

			case 4:
				values[0] = actor.getX();
				values[1] = actor.getY();
				values[2] = actor.getRotation();
				count = 3;
				break;

			case 5:
				values[0] = actor.getColor().a;
				break;

			default:
				assert false;
				count = -1;
				break;
		}
		return count;
	}

	/**
	 * The int casts truncate positions to whole pixels, so a tween of x from 0 to 1 keeps x at 0
	 * until the value reaches 1.0; rotation and alpha are set without rounding.
	 */
	public final void setValues(Object target, int tweenType, float[] values)
	{
		Actor actor = (Actor)target;
		switch (tweenType)
		{
			case 1:
				actor.setX((int)values[0]);
				break;

			case 2:
				actor.setY((int)values[0]);
				break;

			case 3:
				actor.setX((int)values[0]);
				actor.setY((int)values[1]);
				break;

			case 4:
				actor.setX((int)values[0]);
				actor.setY((int)values[1]);
				actor.setRotation(values[2]);
				break;

			case 5:
				actor.getColor().a = values[0];
				break;

			default:
				assert false;
				break;
		}
	}
}
