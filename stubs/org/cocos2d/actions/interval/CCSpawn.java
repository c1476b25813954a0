package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

/**
 * Stand-in for the cocos2d-android engine: runs actions together, done with the longest.
 */
public class CCSpawn extends CCAction
{
	private final CCAction[] actions;

	private CCSpawn(CCAction[] actions)
	{
		super(0);
		this.actions = actions;
	}

	public static CCSpawn actions(CCAction... actions)
	{
		return new CCSpawn(actions);
	}

	@Override
	public void start(CCNode node)
	{
		super.start(node);
		for (CCAction action : actions)
		{
			action.start(node);
		}
	}

	@Override
	public boolean step(float dt)
	{
		boolean done = true;
		for (CCAction action : actions)
		{
			// Done actions keep stepping; callbacks refire every frame, unlike the engine.
			done &= action.step(dt);
		}
		return done;
	}
}
