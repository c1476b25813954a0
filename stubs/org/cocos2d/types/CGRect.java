package org.cocos2d.types;

/**
 * Stand-in for the cocos2d-android engine: a rectangle from its lower left corner.
 */
public class CGRect
{
	private float x, y, width, height;

	public static CGRect make(float x, float y, float width, float height)
	{
		CGRect rect = new CGRect();
		rect.x = x;
		rect.y = y;
		rect.width = width;
		rect.height = height;
		return rect;
	}

	public static boolean intersects(CGRect a, CGRect b)
	{
		return a.x < b.x + b.width && b.x < a.x + a.width && a.y < b.y + b.height && b.y < a.y + a.height;
	}
}
