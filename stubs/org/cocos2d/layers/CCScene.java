package org.cocos2d.layers;

import org.cocos2d.nodes.CCNode;

/**
 * Stand-in for the cocos2d-android engine: the root of the tree that the director runs.
 */
public class CCScene extends CCNode
{
	public static CCScene node()
	{
		return new CCScene();
	}
}
