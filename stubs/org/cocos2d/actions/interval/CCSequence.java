package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

/**
 * Stand-in for the cocos2d-android engine: runs actions one after another.
 */
public class CCSequence extends CCAction
{
	private final CCAction[] actions;
	private int index;

	private CCSequence(CCAction[] actions)
	{
		super(0);
		this.actions = actions;
	}

	public static CCSequence actions(CCAction... actions)
	{
		return new CCSequence(actions);
	}

	@Override
	public void start(CCNode node)
	{
		super.start(node);
		index = 0;
		actions[0].start(node);
	}

	@Override
	public boolean step(float dt)
	{
		// The next action gets no leftover time; the engine's sequence carries it over.
		while (index < actions.length && actions[index].step(dt))
		{
			if (++index < actions.length)
			{
				actions[index].start(target);
			}
			dt = 0;
		}
		return index == actions.length;
	}
}
