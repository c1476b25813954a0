package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;

/**
 * Stand-in for the cocos2d-android engine: blinks a node for a duration. Nothing is drawn, so it
 * only takes its time.
 */
public class CCBlink extends CCAction
{
	private CCBlink(float duration)
	{
		super(duration);
	}

	public static CCBlink action(float duration)
	{
		return new CCBlink(duration);
	}
}
