package org.cocos2d.nodes;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Stand-in for the cocos2d-android engine: the director runs one scene and ticks its whole tree
 * once a frame on the main Looper. Nothing is drawn.
 */
public class CCDirector
{
	private static final CCDirector director = new CCDirector();
	private final Handler handler = new Handler(Looper.getMainLooper());
	/* the attached view: its Context serves the assets */
	View view;
	private CCScene runningScene;
	private int orientation;
	private boolean displayFPS;
	/* the frame period in milliseconds */
	private long period = 16;
	private final Runnable frame = new Runnable()
	{
		public void run()
		{
			handler.postDelayed(this, period);
			// a copy, so that callbacks may add and remove nodes
			List<CCNode> nodes = new ArrayList<CCNode>();
			((CCNode) runningScene).collect(nodes);
			for (CCNode node : nodes)
			{
				node.tick(period / 1000f);
			}
		}
	};

	public static CCDirector sharedDirector()
	{
		return director;
	}

	public void attachInView(View view)
	{
		this.view = view;
	}

	public void setDeviceOrientation(int orientation)
	{
		this.orientation = orientation;
	}

	public void setDisplayFPS(boolean displayFPS)
	{
		this.displayFPS = displayFPS;
	}

	public void setAnimationInterval(double interval)
	{
		period = Math.round(interval * 1000);
	}

	public void runWithScene(CCScene scene)
	{
		runningScene = scene;
		resume();
	}

	/** The stand-in keeps no scene stack, so the new scene simply takes the running one's place. */
	public void replaceScene(CCScene scene)
	{
		runWithScene(scene);
	}

	public CCScene getRunningScene()
	{
		return runningScene;
	}

	public void pause()
	{
		handler.removeCallbacks(frame);
	}

	/** Keeps exactly one frame pending while a scene runs. */
	public void resume()
	{
		pause();
		if (runningScene != null)
		{
			handler.postDelayed(frame, period);
		}
	}

	public void end()
	{
		pause();
		runningScene = null;
	}

	public CGSize displaySize()
	{
		if (view.getWidth() > 0)
		{
			return CGSize.make(view.getWidth(), view.getHeight());
		}
		DisplayMetrics metrics = view.getResources().getDisplayMetrics();
		return CGSize.make(metrics.widthPixels, metrics.heightPixels);
	}

	/** Turns a point of the view, y down, into y up. */
	public CGPoint convertToGL(CGPoint point)
	{
		return CGPoint.ccp(point.x, displaySize().height - point.y);
	}
}
