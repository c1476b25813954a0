package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

/**
 * Stand-in for the cocos2d-android engine: restarts an action whenever it ends, and never ends.
 */
public class CCRepeatForever extends CCAction
{
	private final CCAction action;

	private CCRepeatForever(CCAction action)
	{
		super(0);
		this.action = action;
	}

	public static CCRepeatForever action(CCAction action)
	{
		return new CCRepeatForever(action);
	}

	@Override
	public void start(CCNode node)
	{
		super.start(node);
		action.start(node);
	}

	@Override
	public boolean step(float dt)
	{
		if (action.step(dt))
		{
			action.start(target);
		}
		return false;
	}
}
