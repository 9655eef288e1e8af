/*
 * Pairs an actor with an integer tag fixed at construction, which ActorBag collects through
 * getTag.
 */
package com.pelbevex.matchcard.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;

public final class ActorHolder
{
	private int tag;
	public Actor actor;

	public ActorHolder(int tag)
	{
		this.tag = tag;
	}

	public final int getTag()
	{
		return tag;
	}
}
