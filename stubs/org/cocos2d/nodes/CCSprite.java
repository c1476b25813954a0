package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.types.CGSize;

/**
 * Stand-in for the cocos2d-android engine: a sprite of an asset image, as big as the image. Nothing
 * is drawn; the frame is the image shown now.
 */
public class CCSprite extends CCNode
{
	private String frame;

	public static CCSprite sprite(String file)
	{
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		try (InputStream image = CCDirector.sharedDirector().view.getContext().getAssets().open(file))
		{
			BitmapFactory.decodeStream(image, null, bounds);
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
		CCSprite sprite = new CCSprite();
		sprite.contentSize = CGSize.make(bounds.outWidth, bounds.outHeight);
		sprite.frame = file;
		return sprite;
	}

	public void setDisplayFrame(String file)
	{
		frame = file;
	}

	public String getDisplayFrame()
	{
		return frame;
	}
}
