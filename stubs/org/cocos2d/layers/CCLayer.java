package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCNode;

/**
 * Stand-in for the cocos2d-android engine: a node that, once touch-enabled, is handed the touches
 * of the view. A handler that returns true claims the touch from the layers below.
 */
public class CCLayer extends CCNode
{
	private boolean isTouchEnabled;

	public void setIsTouchEnabled(boolean enabled)
	{
		isTouchEnabled = enabled;
	}

	public boolean getIsTouchEnabled()
	{
		return isTouchEnabled;
	}

	public boolean ccTouchesBegan(MotionEvent event)
	{
		return false;
	}

	public boolean ccTouchesEnded(MotionEvent event)
	{
		return false;
	}
}
