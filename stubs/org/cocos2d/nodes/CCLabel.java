package org.cocos2d.nodes;

import android.graphics.Typeface;

/**
 * Stand-in for the cocos2d-android engine: a line of text in a font asset. Nothing is drawn.
 */
public class CCLabel extends CCNode
{
	private String string;

	public static CCLabel makeLabel(String string, String fontAsset, float fontSize)
	{
		// throws when the font asset is missing
		Typeface.createFromAsset(CCDirector.sharedDirector().view.getContext().getAssets(), fontAsset);
		CCLabel label = new CCLabel();
		label.string = string;
		return label;
	}

	public String getString()
	{
		return string;
	}
}
