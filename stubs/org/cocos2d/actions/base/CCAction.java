package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

/**
 * Stand-in for the cocos2d-android engine: the base of every action. An action runs on one node for
 * its duration in seconds and is stepped once a frame.
 */
public class CCAction
{
	protected CCNode target;
	protected final float duration;
	private float elapsed;

	protected CCAction(float duration)
	{
		this.duration = duration;
	}

	public void start(CCNode node)
	{
		target = node;
		elapsed = 0;
	}

	/** Advances by dt seconds and tells whether the action is done. */
	public boolean step(float dt)
	{
		elapsed += dt;
		update(duration > 0 ? Math.min(1, elapsed / duration) : 1);
		return elapsed >= duration;
	}

	/** Shows the action at t, from 0 (start) to 1 (done). */
	protected void update(float t)
	{
	}
}
