package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/**
 * Stand-in for the cocos2d-android engine: moves a node in a straight line to a point.
 */
public class CCMoveTo extends CCAction
{
	private final CGPoint to;
	private CGPoint from;

	private CCMoveTo(float duration, CGPoint to)
	{
		super(duration);
		this.to = to;
	}

	public static CCMoveTo action(float duration, CGPoint to)
	{
		return new CCMoveTo(duration, to);
	}

	@Override
	public void start(CCNode node)
	{
		super.start(node);
		from = node.getPosition();
	}

	@Override
	protected void update(float t)
	{
		target.setPosition(from.x + (to.x - from.x) * t, from.y + (to.y - from.y) * t);
	}
}
