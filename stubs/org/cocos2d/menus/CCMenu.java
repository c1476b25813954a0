package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/**
 * Stand-in for the cocos2d-android engine: a touch-enabled layer of buttons. A touch that begins on
 * an enabled button is claimed, and its end presses that button.
 */
public class CCMenu extends CCLayer
{
	private CCMenuItemImage pressed;

	public static CCMenu menu(CCMenuItemImage... items)
	{
		CCMenu menu = new CCMenu();
		for (CCMenuItemImage item : items)
		{
			menu.addChild(item);
		}
		menu.setIsTouchEnabled(true);
		return menu;
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event)
	{
		CGPoint touch = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		for (CCNode child : getChildren())
		{
			CCMenuItemImage item = (CCMenuItemImage) child;
			if (item.contains(touch))
			{
				pressed = item;
				item.isSelected = true;
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		CCMenuItemImage item = pressed;
		if (item == null)
		{
			return false;
		}
		pressed = null;
		item.isSelected = false;
		CCNode.call(item.target, item.selector, item);
		return true;
	}
}
