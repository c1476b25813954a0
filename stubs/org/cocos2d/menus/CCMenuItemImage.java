package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

/**
 * Stand-in for the cocos2d-android engine: a button of a CCMenu with its normal, pressed and disabled
 * images; pressing it calls target.selector(item). Nothing is drawn.
 */
public class CCMenuItemImage extends CCNode
{
	private CCSprite normal, selected, disabled;
	Object target;
	String selector;
	private boolean isEnabled = true;
	boolean isSelected;

	public static CCMenuItemImage item(String normal, String selected)
	{
		return item(normal, selected, null, null, null);
	}

	public static CCMenuItemImage item(String normal, String selected, String disabled, Object target, String selector)
	{
		CCMenuItemImage item = new CCMenuItemImage();
		item.normal = CCSprite.sprite(normal);
		item.selected = CCSprite.sprite(selected);
		if (disabled != null)
		{
			item.disabled = CCSprite.sprite(disabled);
		}
		item.target = target;
		item.selector = selector;
		item.contentSize = item.normal.getContentSize();
		return item;
	}

	public void setIsEnabled(boolean enabled)
	{
		isEnabled = enabled;
	}

	public void setDisabledImage(CCSprite image)
	{
		disabled = image;
	}

	/** The image shown now. */
	public CCSprite getShownImage()
	{
		if (!isEnabled && disabled != null)
		{
			return disabled;
		}
		return isSelected ? selected : normal;
	}

	/** Whether an enabled item's box, its content size times its scale about its position, holds the point. */
	boolean contains(CGPoint point)
	{
		return isEnabled && Math.abs(point.x - position.x) * 2 <= contentSize.width * scaleX
				&& Math.abs(point.y - position.y) * 2 <= contentSize.height * scaleY;
	}
}
