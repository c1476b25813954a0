package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

/**
 * Stand-in for the cocos2d-android engine: calls callee.selector(node) once.
 */
public class CCCallFuncN extends CCAction
{
	private final Object callee;
	private final String selector;

	private CCCallFuncN(Object callee, String selector)
	{
		super(0);
		this.callee = callee;
		this.selector = selector;
	}

	public static CCCallFuncN action(Object callee, String selector)
	{
		return new CCCallFuncN(callee, selector);
	}

	@Override
	protected void update(float t)
	{
		CCNode.call(callee, selector, target);
	}
}
