package com.pelbevex.matchcard.actor;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Tween accessor for Actors: 1 is x, 2 is y, 3 is x and y, 4 is x, y and rotation, 5 is alpha.
 */
public class ActorTweenAccessor
	implements TweenAccessor
{

	public ActorTweenAccessor()
	{
	}

	/**
	 * Returns how many values were written into af; the caller's array must hold at least three
	 * for type 4.
	 */
	public final int getValues(Object obj, int i, float af[])
	{
		int count = 1;
		Actor actor = (Actor)obj;
		switch (i)
		{
			case 1:
				af[0] = actor.getX();
				break;

			case 2:
				af[0] = actor.getY();
				break;

			case 3:
				af[0] = actor.getX();
				af[1] = actor.getY();
				count = 2;
				break;

			case 4:
				af[0] = actor.getX();
				af[1] = actor.getY();
				af[2] = actor.getRotation();
				count = 3;
				break;

			case 5:
				af[0] = actor.getColor().a;
				break;

			// Unknown types return -1 when assertions are disabled.
			default:
				assert false;
				count = -1;
				break;
		}
		return count;
	}

	/**
	 * Positions are truncated to whole pixels, while rotation and alpha keep their fractions.
	 */
	public final void setValues(Object obj, int i, float af[])
	{
		Actor actor = (Actor)obj;
		switch (i)
		{
			case 1:
				actor.setX((int)af[0]);
				break;

			case 2:
				actor.setY((int)af[0]);
				break;

			case 3:
				actor.setX((int)af[0]);
				actor.setY((int)af[1]);
				break;

			case 4:
				actor.setX((int)af[0]);
				actor.setY((int)af[1]);
				actor.setRotation(af[2]);
				break;

			case 5:
				actor.getColor().a = af[0];
				break;

			default:
				assert false;
				break;
		}
	}
}
