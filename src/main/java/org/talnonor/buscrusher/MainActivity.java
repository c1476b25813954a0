/*
 * Hosts the game: builds a full-screen OpenGL view, preloads three sounds and, on each start,
 * attaches the cocos2d director to the view and runs a fresh game scene. Lifecycle callbacks
 * pause, resume or end the director and pass each event to the Enhance library. The static context
 * and backPress fields are shared with the game layer, whose per-frame update turns backPress into
 * its pause dialog. quit hands control to StartActivity through the overridden startActivity,
 * which lets Enhance intercept intents first.
 */
package org.talnonor.buscrusher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import co.enhance.Enhance;

import com.fgl.enhance.injection.tools.Inject;
import com.fgl.enhance.injection.tools.InjectionMethod;
import com.fgl.enhance.injection.tools.InjectionUtils;
import com.fgl.enhance.injection.tools.InsertionLocation;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;

/**
 * This main class creates the CCGLSurfaceView and inits our layer. To add more
 * screens, create other layers
 */
public class MainActivity extends Activity
{
    boolean isReady = Enhance.isInterstitialReady();

	protected CCGLSurfaceView _glSurfaceView;
    /**
     * Set by the back key, cleared by the layer's resume and quit; read each frame by
     * GameLayer.update.
     */
    public static boolean backPress;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		com.fgl.enhance.Enhance.onActivityCreate(this, savedInstanceState);
		
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
		_glSurfaceView = new CCGLSurfaceView(this);
		setContentView(_glSurfaceView);
		// Must be set before onStart, which passes it to the game scene.
		context = this;
		
		// Preload sounds
        SoundEngine.sharedEngine().preloadSound(context, R.raw.slap);
        SoundEngine.sharedEngine().preloadSound(context, R.raw.starting);
        SoundEngine.sharedEngine().preloadSound(context, R.raw.toggle);
        // Its result is not stored.
        Enhance.isInterstitialReady();
	}

    public static MainActivity context;
    
    @Override
	public void onStart()
	{
		super.onStart();
		
		com.fgl.enhance.Enhance.onActivityStart(this);
		
		// attach the OpenGL view to a director
		CCDirector.sharedDirector().attachInView(_glSurfaceView);

		// for landscape mode
		CCDirector.sharedDirector().setDeviceOrientation(2);
		
		// Display FPS
		CCDirector.sharedDirector().setDisplayFPS(false);

		// 60 frames per second
		CCDirector.sharedDirector().setAnimationInterval(1.0f / 60.0f);

		// A new scene is built on every start because onStop ends the director.
		CCScene scene = GameLayer.scene(MainActivity.context);

		// Make the Scene active
		CCDirector.sharedDirector().runWithScene(scene);
	}
	
    public void quit() {
        Intent menuActivity = new Intent(this, StartActivity.class);
        // Clears activities above StartActivity if it is already in the task.
        menuActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(menuActivity);
     }

    @Override
	public void onPause()
	{
		super.onPause();
		CCDirector.sharedDirector().pause();
		
		com.fgl.enhance.Enhance.onActivityPause(this);
	}

	@Override
	@Inject(insertion = InsertionLocation.START_OF_METHOD, method = InjectionMethod.INSERT_OR_APPEND)
	@SuppressWarnings("unused")
	protected void onDestroy() {
		// Injection markers bracket the Enhance call added at the start of the method.
		InjectionUtils.START_INJECTION();
		com.fgl.enhance.Enhance.onActivityDestroy(this);
		InjectionUtils.END_INJECTION();
		super.onDestroy();
	}

	@Override
	public void onResume() 
    {
		super.onResume();
		CCDirector.sharedDirector().resume();
		
		com.fgl.enhance.Enhance.onActivityResume(this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		
		com.fgl.enhance.Enhance.onActivityStop(this);
		// Ending the director is why onStart rebuilds the scene.
		CCDirector.sharedDirector().end();
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
           event.getRepeatCount();
        }
        return super.onKeyDown(keyCode,event);
    }
    
    @Override
    @Inject(insertion = InsertionLocation.BEFORE_SUPER, method = InjectionMethod.INSERT_OR_APPEND)
    @SuppressWarnings("unused")
    public void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
    	InjectionUtils.START_INJECTION();
        com.fgl.enhance.Enhance.onActivityResult(this, _requestCode, _resultCode, _data);
        InjectionUtils.END_INJECTION();
        super.onActivityResult(_requestCode, _resultCode, _data);
    }
    
    @Override
    public void onBackPressed() 
    {
    	// super.onBackPressed is not called; instead the flag is raised for the game layer to
    	// pause on its next frame.
    	Enhance.showInterstitialAd();
    	backPress = true;
		
		com.fgl.enhance.Enhance.onActivityBackPressed(this);
    }
    
    @Override
    @Inject(insertion = InsertionLocation.START_OF_METHOD, method = InjectionMethod.INSERT_OR_APPEND)
    @SuppressWarnings("unused")
    public void sendBroadcast(Intent intent)
    {
	    InjectionUtils.START_INJECTION();

    	// Intents with the library's invoke action go to Enhance as an emulated receipt and are
    	// not broadcast.
    	if ("com.fgl.INVOKE".equals(intent.getAction()))
    	{
    		com.fgl.enhance.Enhance.emulateBroadcastReceive(this, intent);
    	}
    	else
    	{
    		InjectionUtils.END_INJECTION();
    		super.sendBroadcast(intent);
    	}
    }
    
    @Override
	@Inject(insertion = InsertionLocation.START_OF_METHOD, method = InjectionMethod.INSERT_OR_APPEND)
	@SuppressWarnings("unused")
	public void startActivity(Intent intent) {
		InjectionUtils.START_INJECTION();
			
		// If Enhance takes the intent, the activity is not started; quit's intent also passes
		// through here.
		if (com.fgl.enhance.Enhance.interceptIntent(this, intent))
		{
			return;
		}
		else
		{
			InjectionUtils.END_INJECTION();
			super.startActivity(intent);
			return;
		}
	}
}
