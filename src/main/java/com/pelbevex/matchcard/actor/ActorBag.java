/*
 * Wraps a libGDX Array of ActorHolder entries, ignoring null adds and comparing by identity in
 * indexOf and remove, and can draw a random holder out of the bag.
 */
package com.pelbevex.matchcard.actor;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

public final class ActorBag
{
	private Array<ActorHolder> actors = new Array();

	public ActorBag()
	{
	}

	public final void add(ActorHolder holder)
	{
		if (holder != null)
			actors.add(holder);
	}

	public final void clear()
	{
		actors.clear();
	}

	/**
	 * Returns null instead of throwing when i is at or past the end.
	 */
	public final ActorHolder get(int i)
	{
		if (i < actors.size)
			return actors.get(i);
		return null;
	}

	public final int[] getTags()
	{
		int ai[] = new int[actors.size];
		for (int i = 0; i < actors.size; i++)
			ai[i] = actors.get(i).getTag();

		return ai;
	}

	public final int indexOf(ActorHolder holder)
	{
		if (holder != null)
			return actors.indexOf(holder, true);
		return -1;
	}

	public final boolean remove(ActorHolder holder)
	{
		if (holder != null)
			return actors.removeValue(holder, true);
		return false;
	}

	public final ActorHolder removeRandom()
	{
		ActorHolder holder = null;
		if (actors.size > 0)
		{
			// MathUtils.random(n) includes n, so size - 1 can pick any index from 0 to the last;
			// with one entry it always removes index 0.
			int i = MathUtils.random(actors.size - 1);
			holder = actors.removeIndex(i);
		}
		return holder;
	}

	public final int size()
	{
		return actors.size;
	}
}
