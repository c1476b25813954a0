package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

/**
 * Stand-in for the cocos2d-android engine: shows a sprite's animation frames in turn, and with
 * restore its first image again at the end.
 */
public class CCAnimate extends CCAction
{
	private final CCAnimation animation;
	private final boolean restore;
	private String original;

	private CCAnimate(CCAnimation animation, boolean restore)
	{
		super(animation.frames.size() * animation.delay);
		this.animation = animation;
		this.restore = restore;
	}

	public static CCAnimate action(CCAnimation animation)
	{
		return new CCAnimate(animation, false);
	}

	public static CCAnimate action(CCAnimation animation, boolean restore)
	{
		return new CCAnimate(animation, restore);
	}

	@Override
	public void start(CCNode node)
	{
		super.start(node);
		original = ((CCSprite) node).getDisplayFrame();
	}

	@Override
	protected void update(float t)
	{
		int count = animation.frames.size();
		String frame = restore && t >= 1 ? original : animation.frames.get(Math.min((int) (t * count), count - 1));
		((CCSprite) target).setDisplayFrame(frame);
	}
}
