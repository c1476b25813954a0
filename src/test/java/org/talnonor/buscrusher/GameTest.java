package org.talnonor.buscrusher;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * What the game does, run as a player would: the activities built by Robolectric on a 1280x800
 * landscape screen, touches sent to the game's view, time run on the main Looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class GameTest
{
	/**
	 * Kept so that tests can drive later lifecycle steps (pause, resume, stop, restart); activity
	 * is the instance it built.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void startGame()
	{
		// a new process: no Back pressed, no sounds loaded
		MainActivity.backPress = false;
		SoundEngine.sharedEngine().realesAllSounds();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private GameLayer game()
	{
		// Takes the GameLayer to be the running scene's first child, and reads it on each call
		// because the director may hold a new scene by then.
		return (GameLayer) CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	private void idle(long millis)
	{
		// The director posts one frame at a time on the main Looper, so idling runs the frames due
		// in that span; with a 16 ms period, idle(100) runs six frames.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** A touch at a game point, y up. */
	private void touch(int action, float x, float y)
	{
		// The view is y down on an 800 high screen, so a game point at y=100 is sent at view
		// y=700, and CCMenu's convertToGL flips it back with the display height.
		activity._glSurfaceView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 800 - y, 0));
	}

	private void tap(float x, float y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	private void pressBack()
	{
		// Both halves of the key press are sent, and the idle lets any work posted while Back is
		// handled run before the test checks.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(100);
	}

	/** The slapping hand on the board, if any. */
	private CCSprite hand()
	{
		for (CCNode node : game().getChildren())
		{
			// The hand is found only by its image name, so the result is null once the hand has
			// left the board.
			if (node instanceof CCSprite && "buster.png".equals(((CCSprite) node).getDisplayFrame()))
			{
				return (CCSprite) node;
			}
		}
		return null;
	}

	private ShadowSoundPool sounds() throws Exception
	{
		// Reads SoundEngine's soundPool field by reflection to reach the Robolectric shadow that
		// records which resources were played.
		Field soundPool = SoundEngine.class.getDeclaredField("soundPool");
		soundPool.setAccessible(true);
		return shadowOf((android.media.SoundPool) soundPool.get(SoundEngine.sharedEngine()));
	}

	@Test
	public void playStartsTheGame()
	{
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		start.findViewById(R.id.play).performClick();
		// getNextStartedActivity returns the intent recorded by the click's startActivity call.
		assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void gameScreenShowsTheBoard() throws Exception
	{
		int flags = activity.getWindow().getAttributes().flags;
		assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				flags & (WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
		// The GL view must be the content view itself, the first child of android.R.id.content.
		assertSame(activity._glSurfaceView, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		// background, escape markers, slapped icon, score
		assertEquals(4, game().getChildren().size());
		assertEquals(4, game().menu.getChildren().size());
		assertEquals("0", game().score.getString());
		assertTrue(sounds().wasResourcePlayed(R.raw.starting));
	}

	@Test
	public void aFlyFlapsAcrossTheScreen()
	{
		idle(1250);
		assertEquals(1, game()._flies.size());
		CCSprite fly = game()._flies.get(0);
		Set<String> frames = new HashSet<String>();
		// Sampling every 100 ms for 2.9 s collects each frame the flapping shows, and the set must
		// be exactly the two fly images.
		for (int i = 0; i < 29; i++)
		{
			idle(100);
			frames.add(fly.getDisplayFrame());
		}
		// no crossing is shorter than 3 s
		assertEquals(Set.of("Flies.png", "Flies2.png"), frames);
		assertTrue(game()._flies.contains(fly));
		// nor longer than 5 s
		idle(2200);
		assertFalse(game()._flies.contains(fly));
		CGPoint end = fly.getPosition();
		// A fly that escapes ends outside the 1280x800 screen on at least one side.
		assertTrue(end.x < 0 || end.x > 1280 || end.y < 0 || end.y > 800);
	}

	@Test
	public void aSlapHitsOnlyTheFlyUnderTheHand() throws Exception
	{
		idle(2200);
		CCSprite fly = game()._flies.get(0);
		CGPoint at = fly.getPosition();
		// Moves 300 points toward the middle so the miss stays on screen: a fly at x=1000 gives
		// 700, one at x=200 gives 500.
		float missX = at.x < 640 ? at.x + 300 : at.x - 300;
		tap(missX, at.y);
		assertTrue(sounds().wasResourcePlayed(R.raw.slap));
		// two fingers: lifting the first slaps nothing
		sounds().clearPlayed();
		touch(MotionEvent.ACTION_DOWN, missX, at.y);
		// The view hands POINTER_DOWN to the layers as a begin and POINTER_UP as an end, so this
		// checks that the game ignores the first lift.
		touch(MotionEvent.ACTION_POINTER_DOWN, missX, at.y);
		touch(MotionEvent.ACTION_POINTER_UP, missX, at.y);
		assertFalse(sounds().wasResourcePlayed(R.raw.slap));
		touch(MotionEvent.ACTION_UP, missX, at.y);
		assertEquals("0", game().score.getString());
		assertTrue(game()._flies.contains(fly));

		idle(200);
		// The fly keeps moving, so its position is read again just before the hit.
		at = fly.getPosition();
		tap(at.x, at.y);
		assertEquals("1", game().score.getString());
		assertFalse(game()._flies.contains(fly));
		assertEquals(at.x, hand().getPosition().x, 0.01);
		assertEquals(at.y, hand().getPosition().y, 0.01);
		// the boom, then the fly and the hand are gone
		idle(500);
		assertFalse(game().getChildren().contains(fly));
		assertNull(hand());
	}

	@Test
	public void fourEscapesLose()
	{
		// 6300 ms lets the first fly escape but not the second, so the markers read escaped.png
		// then escape.png; 30 s more lets all four escape.
		idle(6300);
		List<CCNode> markers = game().menu.getChildren();
		assertEquals("escaped.png", ((CCMenuItemImage) markers.get(0)).getShownImage().getDisplayFrame());
		assertEquals("escape.png", ((CCMenuItemImage) markers.get(1)).getShownImage().getDisplayFrame());
		idle(30000);
		for (CCNode marker : markers)
		{
			assertEquals("escaped.png", ((CCMenuItemImage) marker).getShownImage().getDisplayFrame());
		}
		assertEquals(GameLayer.GAME_PAUSE, game().gameStatus);
		assertEquals("dialog_lose.png", game().status.getDisplayFrame());
		// The lose dialog has two children, while the pause dialog has three.
		assertEquals(2, game().gameDialog.getChildren().size());
		assertTrue(game()._flies.isEmpty());
	}

	@Test
	public void backPausesTheGame()
	{
		idle(2000);
		CCSprite fly = game()._flies.get(0);
		pressBack();
		// Back is taken by the game and does not finish the activity.
		assertFalse(activity.isFinishing());
		assertEquals(GameLayer.GAME_PAUSE, game().gameStatus);
		assertEquals("dialog_pause.png", game().status.getDisplayFrame());
		assertEquals(3, game().gameDialog.getChildren().size());
		CGPoint at = fly.getPosition();
		idle(3000);
		assertSame(at, fly.getPosition());
	}

	@Test
	public void resumeGoesOnWhereTheGameWas() throws Exception
	{
		idle(2000);
		CCSprite fly = game()._flies.get(0);
		pressBack();
		CGPoint at = fly.getPosition();
		// a touch while paused slaps nothing and is not counted
		tap(at.x, at.y);
		assertFalse(sounds().wasResourcePlayed(R.raw.slap));

		// As these tests use them, the dialog buttons sit at x=640: y=450 resumes, 350 replays and
		// 250 quits.
		tap(640, 450);
		assertTrue(sounds().wasResourcePlayed(R.raw.toggle));
		assertEquals(GameLayer.GAME_RUNNING, game().gameStatus);
		assertFalse(game().getChildren().contains(game().gameDialog));
		assertSame(at, fly.getPosition());
		tap(at.x, at.y);
		assertEquals("1", game().score.getString());
		// the layer's own Back handler pauses it too
		game().onBackPressed();
		idle(100);
		assertEquals(GameLayer.GAME_PAUSE, game().gameStatus);
	}

	@Test
	public void replayStartsAFreshGame() throws Exception
	{
		idle(2000);
		GameLayer old = game();
		pressBack();
		// Clears the plays recorded so far, so the starting sound must come from the replay and
		// not from the first start.
		sounds().clearPlayed();
		tap(640, 350);
		assertNotSame(old, game());
		assertTrue(game()._flies.isEmpty());
		assertTrue(sounds().wasResourcePlayed(R.raw.starting));
		// The fresh game reports running only after a frame has run.
		idle(100);
		assertEquals(GameLayer.GAME_RUNNING, game().gameStatus);
	}

	@Test
	public void quitReturnsToTheMenu()
	{
		pressBack();
		tap(640, 250);
		Intent menu = shadowOf(activity).getNextStartedActivity();
		assertEquals(StartActivity.class.getName(), menu.getComponent().getClassName());
		// The flags must be exactly CLEAR_TOP, so that the menu already in the task is brought
		// back rather than a second menu stacked on top.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, menu.getFlags());
		assertFalse(MainActivity.backPress);
	}

	@Test
	public void lifecycleRunsAndEndsTheGameClock()
	{
		// While paused, no fly appears even after 2 s; after resume, 1300 ms brings exactly one,
		// as in a game that was never paused.
		controller.pause();
		idle(2000);
		assertTrue(game()._flies.isEmpty());
		controller.resume();
		idle(1300);
		assertEquals(1, game()._flies.size());
		GameLayer old = game();
		controller.pause().stop();
		// Stopping ends the director, so no scene is left running.
		assertNull(CCDirector.sharedDirector().getRunningScene());
		controller.restart();
		assertNotSame(old, game());
	}

	@Test
	public void onlyTheInvokeBroadcastGoesToEnhance()
	{
		// MainActivity is expected to keep the com.fgl.INVOKE action out of the application's
		// broadcast list and to pass any other action on.
		activity.sendBroadcast(new Intent("com.fgl.INVOKE"));
		activity.sendBroadcast(new Intent("org.talnonor.buscrusher.OTHER"));
		List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
		assertEquals(1, sent.size());
		assertEquals("org.talnonor.buscrusher.OTHER", sent.get(0).getAction());
	}
}
