package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

/**
 * Stand-in for the cocos2d-android engine: the view that the director runs in. It draws nothing
 * and hands its touches to the running scene.
 */
public class CCGLSurfaceView extends View
{
	public CCGLSurfaceView(Context context)
	{
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int action = event.getActionMasked();
		boolean began = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN;
		CCScene scene = CCDirector.sharedDirector().getRunningScene();
		if (scene != null && (began || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP))
		{
			dispatch(scene, event, began);
		}
		return true;
	}

	/** Hands the touch to the touch-enabled layers, top-most first, until one claims it. */
	private static boolean dispatch(CCNode node, MotionEvent event, boolean began)
	{
		List<CCNode> children = node.getChildren();
		for (int i = children.size() - 1; i >= 0; i--)
		{
			if (dispatch(children.get(i), event, began))
			{
				return true;
			}
		}
		if (!(node instanceof CCLayer) || !((CCLayer) node).getIsTouchEnabled())
		{
			return false;
		}
		CCLayer layer = (CCLayer) node;
		return began ? layer.ccTouchesBegan(event) : layer.ccTouchesEnded(event);
	}
}
