package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Stand-in for the cocos2d-android engine: a node of the scene tree with its timers and actions,
 * which the director ticks once a frame. Nothing is drawn.
 */
public class CCNode
{
	private CCNode parent;
	private int z;
	private final List<CCNode> children = new ArrayList<CCNode>();
	private final List<CCAction> actions = new ArrayList<CCAction>();
	/* selector -> {interval, seconds since it last ran} */
	private final Map<String, float[]> timers = new LinkedHashMap<String, float[]>();
	private boolean paused;
	protected CGPoint position = CGPoint.ccp(0, 0);
	protected CGSize contentSize = CGSize.make(0, 0);
	protected float scaleX = 1, scaleY = 1;
	private int tag;

	public void addChild(CCNode child)
	{
		addChild(child, 0);
	}

	public void addChild(CCNode child, int z)
	{
		// by z, then in the order added
		int i = children.size();
		while (i > 0 && children.get(i - 1).z > z)
		{
			i--;
		}
		child.z = z;
		child.parent = this;
		children.add(i, child);
	}

	public void removeChild(CCNode child, boolean cleanup)
	{
		children.remove(child);
		child.parent = null;
		if (cleanup)
		{
			child.actions.clear();
			child.timers.clear();
		}
	}

	public void removeSelf()
	{
		if (parent != null)
		{
			parent.removeChild(this, true);
		}
	}

	public List<CCNode> getChildren()
	{
		return children;
	}

	public void setPosition(float x, float y)
	{
		position = CGPoint.ccp(x, y);
	}

	public CGPoint getPosition()
	{
		return position;
	}

	public void setScaleX(float scaleX)
	{
		this.scaleX = scaleX;
	}

	public void setScaleY(float scaleY)
	{
		this.scaleY = scaleY;
	}

	public void setTag(int tag)
	{
		this.tag = tag;
	}

	public CGSize getContentSize()
	{
		return contentSize;
	}

	public void runAction(CCAction action)
	{
		action.start(this);
		actions.add(action);
	}

	public void stopAllActions()
	{
		actions.clear();
	}

	/** Calls the public method selector(float dt) every frame. */
	public void schedule(String selector)
	{
		schedule(selector, 0);
	}

	/** Calls the public method selector(float dt) every interval seconds. */
	public void schedule(String selector, float interval)
	{
		timers.put(selector, new float[] {interval, 0});
	}

	/** Pauses this node's own timers and actions, not its children's. */
	public void pauseSchedulerAndActions()
	{
		paused = true;
	}

	public void resumeSchedulerAndActions()
	{
		paused = false;
	}

	/** Adds this node and all below it, in drawing order. */
	void collect(List<CCNode> nodes)
	{
		nodes.add(this);
		for (CCNode child : children)
		{
			child.collect(nodes);
		}
	}

	/** One frame of dt seconds: runs the timers that are due and steps the actions. */
	void tick(float dt)
	{
		if (paused)
		{
			return;
		}
		for (Map.Entry<String, float[]> timer : timers.entrySet())
		{
			float[] time = timer.getValue();
			float elapsed = time[1] += dt;
			if (elapsed >= time[0])
			{
				time[1] = 0;
				call(this, timer.getKey(), elapsed);
			}
		}
		for (CCAction action : new ArrayList<CCAction>(actions))
		{
			if (actions.contains(action) && action.step(dt))
			{
				actions.remove(action);
			}
		}
	}

	/** Calls target's public one-argument method named selector, as the engine's callbacks do. */
	public static void call(Object target, String selector, Object argument)
	{
		for (Method method : target.getClass().getMethods())
		{
			if (method.getName().equals(selector) && method.getParameterTypes().length == 1)
			{
				try
				{
					method.invoke(target, argument);
					return;
				}
				catch (InvocationTargetException e)
				{
					throw new RuntimeException(e.getCause());
				}
				catch (IllegalAccessException e)
				{
					throw new RuntimeException(e);
				}
			}
		}
		throw new IllegalArgumentException(selector + " not found");
	}
}
