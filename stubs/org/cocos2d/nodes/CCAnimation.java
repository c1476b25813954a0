package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the cocos2d-android engine: the frames of an animation, each shown for delay seconds.
 */
public class CCAnimation
{
	public final List<String> frames = new ArrayList<String>();
	public final float delay;

	public CCAnimation(String name, float delay)
	{
		this.delay = delay;
	}

	public void addFrame(String file)
	{
		frames.add(file);
	}
}
