/*
 * Runs one round of a tap-to-slap game on a cocos2d layer. A tick every 1.2 seconds spawns a fly
 * only when none is on screen and sends it along a random edge-to-edge path, while a per-frame
 * update polls shared flags. A single-finger touch drops a hand sprite, hit-tests it against the
 * live flies, adds hits to the score label and plays a short effect before removing each sprite. A
 * fly that finishes its path marks one of four escape icons, and the fourth escape opens the lose
 * dialog. The activity's back flag opens the pause dialog; both dialogs freeze the layer and its
 * flies until resume, restart or quit is picked.
 */
package org.talnonor.buscrusher;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Random;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCBlink;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class GameLayer extends CCLayer
{
	/**
	 * Builds a scene holding a fresh layer and plays the start sound; used both at activity start
	 * and on restart.
	 */
	public static CCScene scene(MainActivity context)
	{
		CCScene scene = CCScene.node();
		scene.addChild(new GameLayer(context));
		SoundEngine.sharedEngine().playSound(context, R.raw.starting, false);
		return scene;
	}

	// This layer adds a fly every 1.2sec when none is flying and moves it
	CGSize winSize = CCDirector.sharedDirector().displaySize();
	/**
	 * Flies still in play: addTarget spawns only when this is empty, and the hit test and the
	 * escape callback both remove from it.
	 */
	protected ArrayList<CCSprite> _flies;
	/**
	 * Bounds in seconds for one fly crossing; addTarget shrinks both as the score grows.
	 */
	float minDuration = 3.0f;
	float maxDuration = 6.0f;
	/**
	 * Next escape icon to mark, from 0 to 3; update compares it with 4 to end the round.
	 */
	private int escaped = 0;
	/* counts active touches so that only a single touch slaps */
	private int touchNumber = 0;
	private int slapped = 0;
	CCSprite slappedSprite;

	private CCMenuItemImage[] escapeCount = new CCMenuItemImage[4];
	CCMenu gameDialog, menu;
	int gameStatus; // 0 means running, 1 means paused or lost, 2 means stopped
	public static final int GAME_RUNNING = 0, GAME_PAUSE = 1, GAME_STOP = 2;
	CCSprite status;
	CCLabel score;
    private MainActivity context;
	public GameLayer(MainActivity context)
	{
		super(); 
		this.context = context;
		float width = winSize.width;
		float height = winSize.height;
		// Scale factors against a 1280x800 reference layout: on a 1920x1080 display rateX is 1.5
		// and rateY 1.35, and every sprite and hard-coded position below is multiplied by them.
		rate = (width*height)/(1280.0f*800.0f);
		rateX = winSize.width/1280.0f;
		rateY = winSize.height/800.0f;

		setIsTouchEnabled(true);

		_flies = new ArrayList<CCSprite>();
		// Background
		CCSprite sp = CCSprite.sprite("bg.png");
		
		sp.setScaleX(rateX);
		sp.setScaleY(rateY);

		sp.setPosition(winSize.width / 2, winSize.height / 2);
		addChild(sp);

		// Escape rectangles
		int i = 0;
		for (int j=0;j<=3;j++)
		{
			escapeCount[j] = CCMenuItemImage.item("escape.png","escape.png");
			// The icon stays disabled so its disabled image is what shows; spriteMoveFinished
			// swaps that image to mark an escape.
			escapeCount[j].setIsEnabled(false);
			escapeCount[j].setScaleX(rateX);
			escapeCount[j].setScaleY(rateY);
			// Reference x positions are 1000, 1075, 1150 and 1225 at y 750, so the first escape
			// marks the leftmost icon.
			escapeCount[j].setPosition((1000+i)*rateX, 750*rateY);
			i += 75;
		}
		menu = CCMenu.menu(escapeCount[0], escapeCount[1], escapeCount[2], escapeCount[3]);
		menu.setPosition(0.0f, 0.0f);
		addChild(menu, 1);
		
		// Init some important values
		gameStatus = GAME_RUNNING;
		// Game logic starting
		schedule("gameLogic", 1.2f);
		// Updating game 
		schedule("update");
		
		// Slapped icon
		slappedSprite = CCSprite.sprite("slapped.png");
		slappedSprite.setPosition(winSize.width / 2 -100*rateX,
				750*rateY);
		addChild(slappedSprite);
		
		// Score board
		score = CCLabel.makeLabel(Integer.toString(slapped), "fonts/fly.otf",
				95);
		score.setPosition(winSize.width / 2, 750*rateY);
		score.setScaleX(rateX);
		score.setScaleY(rateY);
		addChild(score);
		
	}

	public void gameLogic(float dt) {
		addTarget();
	}

	// Flies are spreading
	protected void addTarget() 
	{
		// At most one fly is on screen at a time; ticks while one is flying do nothing.
		if (_flies.size() == 0)
		{
			Random rand = new Random();
			
			CCSprite target = CCSprite.sprite("Flies.png");
			target.setScaleX(rateX);
			target.setScaleY(rateY);
			
			// Find the Flies border
			borderX = (int) (target.getContentSize().width / 2);
			// Half the unscaled sprite size; findRoad uses it to start and end the path just off
			// screen.
			borderY = (int) (target.getContentSize().height / 2);
			
			// set start and end point
			findRoad();
			
			target.setPosition(fromX, fromY);
			addChild(target);
			
			target.setTag(1);
			_flies.add(target);
	
			// increasing speed
			int range = (int) (maxDuration - minDuration);
			// range is taken before the cut: at first it is 3, so nextInt gives 0 to 2 and
			// duration is 3 to 5 seconds. Each spawn then subtracts slapped*0.01 (0.1 at a score
			// of 10), and the cuts add up while minDuration stays above 1.5 and maxDuration above
			// 3.
			if(minDuration>1.5) minDuration -= slapped*0.01;
			if(maxDuration>3) maxDuration -= slapped*0.01;
			float duration = rand.nextInt(range) + minDuration;
			
			// move the target
			CCSequence actions = CCSequence.actions(CCMoveTo.action(duration,
					CGPoint.ccp(toX, toY)), CCCallFuncN.action(this,
							"spriteMoveFinished"));
			
			// Animation for Fly
			CCAnimation anim = new CCAnimation("change", duration / 10);
			// Two frames, each shown for a tenth of the crossing time, so faster flies flap
			// faster.
			anim.addFrame("Flies.png");
			anim.addFrame("Flies2.png");
	
			target.runAction(CCRepeatForever.action(CCAnimate.action(anim, true)));
			// Both actions run together: the endless frame swap and the move, whose end calls
			// spriteMoveFinished.
			target.runAction(actions);
		}
	}

	int fromX, fromY, toX, toY, borderX, borderY;
	float rate, rateX, rateY;
	
	// Finding start and end point of every Fly randomly
	public void findRoad()
	{
		// Picks one of four edges; the start lies a border outside that edge and the end a border
		// outside the opposite one, at random offsets along them, and the result lands in the
		// fields addTarget reads right after.
		Random rand = new Random();
		int i = rand.nextInt(4);
		switch (i)
		{
		// On 1280x800 with borders of 50, this gives a start of (0..1279 - 50, 850) and an end of
		// (0..1279 + 50, -50).
		case 0:
			// top to bottom
			fromX = rand.nextInt((int) winSize.width) - borderX;
			fromY = (int) winSize.height + borderY;
			
			toX = rand.nextInt((int) winSize.width) + borderX;
			toY = - borderY;
			break;
		case 1:
			// right to left
			fromX = (int) winSize.width + borderX;
			fromY = rand.nextInt((int) winSize.height) - borderY;
			
			toX = - borderX;
			toY = rand.nextInt((int) winSize.height) + borderY;
			break;
		case 2:
			// bottom to top
			fromX = rand.nextInt((int) winSize.width) - borderX;
			fromY = - borderY;
			
			toX = rand.nextInt((int) winSize.width) + borderX;
			toY = (int) winSize.height + borderY;
			break;
		case 3:
			// left to right 
			fromX = - borderX;
			fromY = rand.nextInt((int) winSize.height) - borderY;
			
			toX = (int) winSize.width + borderX;
			toY = rand.nextInt((int) winSize.height) + borderY;
			break;
		}
	}

	/**
	 * Reached only when a fly's move completes; a slapped fly has its actions stopped first, so it
	 * is never counted as an escape.
	 */
	public void spriteMoveFinished(Object sender)
	{
		escapeCount[escaped].setDisabledImage(CCSprite.sprite("escaped.png")); // true escaped image
		escaped++;
		
		CCSprite sprite = (CCSprite) sender;
		_flies.remove(sprite);
	}
	
	/* counts active touches so that only a single touch slaps */
	@Override
	public boolean ccTouchesBegan(MotionEvent event)
	{
		// Touches during pause or loss are not counted, so they cannot slap.
		if(gameStatus != GAME_RUNNING)
		{
			return true;	
		}
		
		touchNumber++;
		return super.ccTouchesBegan(event);
	}
	
	CGPoint location;
	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		// Slaps only when exactly one finger is down, so a multi-touch gesture does nothing.
		if(touchNumber == 1)
		{	
			SoundEngine.sharedEngine().playEffect(context, R.raw.slap);
			
			final CCSprite hand = CCSprite.sprite("buster.png");
			hand.setScaleX(rateX);
			hand.setScaleY(rateY);
			
			location = CCDirector.sharedDirector().convertToGL(
					CGPoint.ccp(event.getX(), event.getY()));
			hand.setPosition(location.x, location.y);
			addChild(hand);
			
			// Hand rectangle centred on the touch and sized to the scaled sprite; fly rectangles
			// below are built the same way from each fly's position.
			CGRect handRect = CGRect.make(location.x - hand.getContentSize().width*rateX / 2,
					location.y - hand.getContentSize().height*rateY / 2,	
					hand.getContentSize().width*rateX,
					hand.getContentSize().height*rateY);
			
			ArrayList<CCSprite> targetsToDelete = new ArrayList<CCSprite>();
			for (CCSprite target : _flies)
			{
				CGRect targetRect = CGRect.make(target.getPosition().x
						- target.getContentSize().width*rateX / 2,
						target.getPosition().y - target.getContentSize().height*rateY / 2,
						target.getContentSize().width*rateX,
						target.getContentSize().height*rateY);
				
				// Every overlapping fly is hit, so one slap can count several flies.
				if (CGRect.intersects(handRect, targetRect)) 
				{
					targetsToDelete.add(target);
					// Stopping the move here is what keeps spriteMoveFinished from firing for this
					// fly.
					target.stopAllActions();
					slapped++;
					updateScore();
				}
			}
			
			// Removal happens after the scan because removing from _flies while iterating it would
			// throw ConcurrentModificationException.
			for (CCSprite target : targetsToDelete)
			{	
				// Add custom animation to target
				_flies.remove(target);
				CCAnimation anim = new CCAnimation("sink", 0.15f);
				anim.addFrame("Boom.png");
				// Shows the hit frame while blinking for 0.15 seconds, then removeFly detaches the
				// sprite.
				target.runAction(CCSequence.actions(CCSpawn.actions(CCAnimate
						.action(anim),
						CCBlink.action(0.15f)), 							
						CCCallFuncN.action(this, "removeFly")));
			}
			
			CCAnimation anim = new CCAnimation("sink", 0.1f);
			anim.addFrame("buster.png");	
			hand.runAction(CCSequence.actions(CCSpawn.actions(CCAnimate
					.action(anim), CCBlink.action(0.15f)), 
					CCCallFuncN.action(this, "removeHand")));
		}
		// Runs for every ended touch, matching the increment in ccTouchesBegan.
		touchNumber--;
		return true;
	}

	public void updateScore() {
		
		// The old label is dropped and a new one built with the same font, size, position and
		// scale.
		score.removeSelf();
		score = CCLabel.makeLabel(Integer.toString(slapped), "fonts/fly.otf",
				95);
		score.setPosition(winSize.width / 2, 750*rateY);
		score.setScaleX(rateX);
		score.setScaleY(rateY);
		addChild(score);
	}

	
	public void removeHand(Object sender)
	{
		CCSprite target = (CCSprite) sender;
		removeChild(target, true);
	}

	public void removeFly(Object sender) {
		CCSprite target = (CCSprite) sender;
		removeChild(target, true);
	}
	
	public void onBackPressed() 
	{
        // Raises the shared flag only while a GameLayer is in the running scene; update acts on
        // it.
        for(CCNode node : CCDirector.sharedDirector().getRunningScene().getChildren())
        {
           if (GameLayer.class.isInstance(node))
           {
                MainActivity.backPress = true;
           }
        }
    }
	
    public void update(float dt)
	{
    	// Polled every frame. loseGame and pause both pause this layer's scheduler, which stops
    	// update too, so each dialog is built only once.
    	if(escaped==4)
    	{
    		loseGame();
    	}
    	
    	if(MainActivity.backPress)
    	{
    		pause();
    	}
    	
    	if(gameStatus!=GAME_RUNNING)
    	{
    		return;
    	}
	}
	
	public void loseGame()
	{
		// mark the game as not running
    	gameStatus = GAME_PAUSE;
		
    	// pause all fly and game logic
		for (CCSprite target : _flies)
		{
			target.pauseSchedulerAndActions();
		}
		pauseSchedulerAndActions();
    	
		// set lose dialog
    	status = CCSprite.sprite("dialog_lose.png");
    	status.setScaleX(rateX);
    	status.setScaleY(rateY);
		status.setPosition(winSize.width / 2, (winSize.height / 2)+(60*rateY));
		addChild(status);
		
    	// Menu items call restartGame and quitGame on this layer by method name.
    	CCMenuItemImage restartGame = CCMenuItemImage.item("btn_replay.png", "btn_replay_2.png", "btn_replay_2.png", this, "restartGame");
    	CCMenuItemImage quitGame = CCMenuItemImage.item("btn_quit.png", "btn_quit_2.png", "btn_quit_2.png", this, "quitGame");
    	
    	restartGame.setScaleX(rateX);
    	restartGame.setScaleY(rateY);
    	quitGame.setScaleX(rateX);
    	quitGame.setScaleY(rateY);
    	
    	restartGame.setPosition(winSize.width/2, 450*rateY);
    	quitGame.setPosition(winSize.width/2, 350*rateY);
    	
    	gameDialog = CCMenu.menu(restartGame, quitGame);
    	gameDialog.setPosition(0.0f, 0.0f);
		addChild(gameDialog, 1);
	}
	
    public void restartGame(Object sender)
	{
		// A new layer and scene replace this one; resume is then run on the old layer to drop its
		// dialog and clear the back flag.
		CCScene scene = GameLayer.scene(context);
    	CCDirector.sharedDirector().replaceScene(scene);
    	this.resume(0);
	}
    
    public void quitGame(Object sender)
   	{
       SoundEngine.sharedEngine().realesAllSounds();	
       // Clears the back flag so a later game does not open paused.
       gameStatus = GAME_STOP;
   	   MainActivity.backPress = false;
   	   context.quit();
   	}
	
	public void resume(Object sender)
	{
		SoundEngine.sharedEngine().playEffect(context, R.raw.toggle);
		
		// Removes the dialog and status sprite built by pause or loseGame.
		this.removeChild(gameDialog, true);
	    this.removeChild(status, true);
	
		gameStatus = GAME_RUNNING;
		MainActivity.backPress = false;
		
		for (CCSprite target : _flies)
		{
			target.resumeSchedulerAndActions();	
		}
		// Resets the touch count so touches counted before the pause do not carry over.
		touchNumber = 0;
		this.resumeSchedulerAndActions();
	}
	
	public void pause()
	{
	 	gameStatus = GAME_PAUSE;
		
		for (CCSprite target : _flies)
		{
			target.pauseSchedulerAndActions();
			
		}
		this.pauseSchedulerAndActions();
	
    	// The pause dialog offers resume as well, unlike the lose dialog.
    	status = CCSprite.sprite("dialog_pause.png");
    	status.setScaleX(rateX);
    	status.setScaleY(rateY);
		status.setPosition(winSize.width / 2, winSize.height / 2);
		addChild(status);
		
    	CCMenuItemImage resume = CCMenuItemImage.item("btn_resume.png", "btn_resume_2.png", "btn_resume_2.png", this, "resume");
    	CCMenuItemImage restartGame = CCMenuItemImage.item("btn_replay.png", "btn_replay_2.png", "btn_replay_2.png", this, "restartGame");
    	CCMenuItemImage quitGame = CCMenuItemImage.item("btn_quit.png", "btn_quit_2.png", "btn_quit_2.png", this, "quitGame");
    	
    	resume.setScaleX(rateX);
    	resume.setScaleY(rateY);
    	restartGame.setScaleX(rateX);
    	restartGame.setScaleY(rateY);
    	quitGame.setScaleX(rateX);
    	quitGame.setScaleY(rateY);
    	
    	restartGame.setPosition(winSize.width/2, 350*rateY);
    	resume.setPosition(winSize.width/2, 450*rateY);
    	quitGame.setPosition(winSize.width/2, 250*rateY);
    	
    	gameDialog = CCMenu.menu(restartGame, resume, quitGame);
		gameDialog.setPosition(0.0f, 0.0f);
		addChild(gameDialog, 1);
	}
}
